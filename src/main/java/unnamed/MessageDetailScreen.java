/*
 * Shows one message: a 25-pixel header with the sender on the left and the time on the right, and
 * the wrapped body below. The body ends in reply and delete options. The static currentMessage
 * must be set before construction. Choosing reply moves to state 17 with ComposeScreen returning
 * to state 16. Choosing delete opens a confirm dialog in GameMain.screens[1].
 */
package unnamed;

import engine.base.Settings;

public final class MessageDetailScreen extends TitleScreen {

	private WrappedText detailBar;
	public static ListItem currentMessage;
	/**
	 * State to go back to when pressedKey is 98.
	 */
	public static byte returnState;

	public MessageDetailScreen() {
		try {
			// Blocks the constructing thread for 600 ms before the layout is built.
			Thread.sleep(600L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		int axisY = this.clipY;
		String displayName = currentMessage.sender;
		// Only the first word of dateline is kept after the label text.
		String displayTime = "时间:" + UiUtils.firstWord(currentMessage.dateline);
		int cy = axisY;
		String itemLabel = displayTime;
		String itemText = displayName;
		MessageDetailScreen page = this;
		FilledContainer container = new FilledContainer();
		container.font2 = Theme.smallFont;
		// The header spans the full panel width and is 25 high. The body is placed at clipY + 25
		// so it starts under the header.
		container.setBounds(0, cy, page.panelHeight, 25);
		container.highlightSelection = false;
		TextItem nameItem = new TitleLabel(itemText, Theme.boldLargeFont, 10);
		nameItem.height = 25;
		nameItem.y = cy;
		container.addItem(nameItem);
		nameItem.x = 10;
		TextItem timeItem = new ColoredLabel(itemLabel, Theme.boldLargeFont, 10);
		timeItem.height = 25;
		timeItem.y = cy;
		container.placeRightAligned(timeItem);
		container.active = false;
		page.addItem(container);

		// The text wraps at ten elevenths of the clip width; for example, 220 gives 200.
		this.detailBar = WrappedText.createPlain(currentMessage.content,
				this.clipWidth * 10 / 11, 0);
		this.detailBar.font2 = Theme.smallFont;
		this.detailBar.setBounds(this.clipX, this.clipY + 25, this.clipWidth,
				this.clipHeight);
		TextItem replyOption = new TextItem(4158986, "回复",
				this.detailBar.font2);
		this.detailBar.addItem(replyOption);
		// Example: a clip width of 220 puts the reply option at x 82.
		replyOption.x = this.clipWidth * 3 / 8;
		// Adding to navItems makes the option selectable; navItems index 0 is reply and index 1 is
		// delete.
		this.detailBar.navItems.addElement(this.detailBar.items.lastElement());
		TextItem deleteOption = new TextItem(4158986, "删除",
				this.detailBar.font2);
		this.detailBar.placeAfterLast(deleteOption);
		// Moves delete 10 pixels further right of where placeAfterLast put it.
		deleteOption.x += 10;
		this.detailBar.navItems.addElement(this.detailBar.items.lastElement());
		this.addItem(this.detailBar);
		this.detailBar.active = true;
		this.detailBar.cursor = 0;
	}

	public final void update() {
		super.update();

		// These return early, so the body does not take the key in the same frame.
		if (Settings.pressedKey == 98) {
			GameMain.instance.nextState = returnState;
			return;
		} else if (Settings.pressedKey == 99) {
			GameMain.resumeDisplay();
			return;
		}

		if (this.detailBar.active) {
			this.detailBar.active = true;
			this.detailBar.update();
		}
	}

	public final void onEvent(Object trigger, int eventType) {
		super.onEvent(trigger, eventType);
		MessageDeleteConfirm actionDialog;
		if (trigger == this.detailBar)
			if (this.detailBar.cursor == 0) {
				ComposeScreen.nextState = 16;
				GameMain.instance.nextState = 17;
			} else {
				(actionDialog = new MessageDeleteConfirm(this))
						.showMessage("确认删除?");
				// Shown as an overlay in the same slot FramePanel.update clears.
				GameMain.screens[1] = actionDialog;
			}
	}
}
