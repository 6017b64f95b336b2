/*
 * Builds a compose form whose label, keyboard mode and send target all depend on the static mode
 * (9, 17 or 42), and which sends either a message or a comment. The constructor lays out a label
 * above an ItemList. The list holds the text field at index 0, a send button at index 1 and a
 * reset button at index 2. onEvent acts on the list cursor when the list fires, and update
 * overrides the list's key handling on the button row. Callers must set mode, nextState and, for
 * mode 9, userInfo before construction.
 */
package unnamed;

import engine.base.Settings;

public final class ComposeScreen extends TitleScreen {

	/**
	 * Recipient for mode 9; its userName goes into the label and its userId is the send target.
	 */
	public static UserProfile userInfo;

	/**
	 * 9, 17 or 42 choose the label text, the input box mode and the send call; any other value
	 * gives an empty label and makes send do nothing.
	 */
	public static int mode;
	public MessageBox inputField;
	/**
	 * State written to GameMain after a send, or when pressedKey is 98.
	 */
	public static int nextState;
	private Button2 sendButton;
	private Button2 resetButton;
	private ItemList menu;

	public ComposeScreen() {
		this.font = Theme.smallFont;
		// Layout cursor, starting 6 pixels below the clip top and moved down past the label.
		int axisY = this.clipY + 6;
		String labelText = "";
		if (mode == 9) {
			labelText = "你想对" + userInfo.userName + "讲:";
		} else if (mode == 17) {
			labelText = "回复:";
		} else if (mode == 42) {
			labelText = "我说:";
		}
		TextItem recipientLabel = new TextItem(labelText);
		recipientLabel.color = 0;
		recipientLabel.x = this.clipX + 6;
		recipientLabel.y = axisY;
		recipientLabel.height = this.font.getHeight();
		recipientLabel.font = this.font;
		recipientLabel.width = this.font.stringWidth(recipientLabel.text);
		this.addItem(recipientLabel);
		// Example: with clipY 20 and a font height of 12, axisY goes from 26 to 44.
		axisY = axisY + this.font.getHeight() + 6;

		this.menu = new ItemList();
		this.menu.itemSpacing = 6;
		this.menu.paddingLeft = 6;
		this.menu.highlightSelection = false;
		// The list height runs from axisY to the clip bottom; with clipY 20, clipHeight 200 and
		// axisY 44 it is 176, ending at 220.
		this.menu.setBounds(0, axisY, this.clipWidth, this.clipHeight - axisY
				+ this.clipY);
		this.menu.setOuterWidth(this.panelHeight);
		this.menu.wrapAround = true;

		// The field takes half the clip height and the list's content width.
		this.inputField = new MessageBox(this.menu.contentWidth,
				this.clipHeight >> 1);
		this.inputField.x = this.clipX;
		this.inputField.y = axisY;
		this.menu.addItem(this.inputField);

		this.sendButton = new Button2("发送", this.font);
		this.menu.addItem(this.sendButton);
		this.resetButton = new Button2("重置", this.font);
		this.menu.placeAfterLast(this.resetButton);

		// This x is set after placement so the reset button sits 20 pixels right of the send
		// button's width.
		this.resetButton.x = this.clipX + this.sendButton.width + 20;
		this.menu.selectIndex(0);

		this.addItem(this.menu);
	}

	/**
	 * The cursor index maps to the order the items were added: 0 is the field, 1 is send, 2 is
	 * reset.
	 */
	public final void onEvent(Object trigger, int eventType) {
		super.onEvent(trigger, eventType);
		if (trigger == this.menu) {
			if (this.menu.cursor == 0) {
				// Saves the current text before the input box opens, so the box can start from it.
				ChatState.pendingText = this.inputField.text;
				if (mode == 9) {
					GameMain.getInputBox().showMode((byte) 11);
				} else if (mode == 17) {
					GameMain.getInputBox().showMode((byte) 13);
				} else if (mode == 42) {
					GameMain.getInputBox().showMode((byte) 14);
				}
			} else if (this.menu.cursor == 1) {
				// enabled2 is cleared when a send starts and is not set again here, so further
				// presses on this screen are ignored.
				if (!this.sendButton.enabled2)
					return;
				else if (this.inputField.text == null
						|| "".equals(this.inputField.text.trim())) {
					GameMain.showPopup("不能为空!");
					return;
				} else if (UiUtils.containsAmpersand(this.inputField.text)) {
					GameMain.showPopup("含有特殊字符");
					return;
				}
				if (mode == 9) {
					Settings.debugInfo = "sending...begin";
					// The button is disabled before the call, so a second press during the send
					// hits the guard above.
					this.sendButton.enabled2 = false;
					GameMain.sendMessage(userInfo.userId, UiUtils
							.cleanText(this.inputField.text));
					Settings.debugInfo = "sending...end";
					GameMain.instance.nextState = nextState;
				} else if (mode == 17) {
					Settings.debugInfo = "sending...begin";
					this.sendButton.enabled2 = false;
					GameMain.sendMessage(MessageListScreen.selected.senderId,
							UiUtils.cleanText(this.inputField.text));
					Settings.debugInfo = "sending...end";
					GameMain.instance.nextState = nextState;
				} else if (mode == 42) {
					Settings.debugInfo = "sending...begin";
					this.sendButton.enabled2 = false;
					GameMain.sendComment(UiUtils.cleanText(this.inputField.text));
					Settings.debugInfo = "sending...end";
					GameMain.instance.nextState = nextState;
				}
			} else if (this.menu.cursor == 2) {
				this.inputField.setText("");
			}
		}
	}

	public final void update() {
		super.update();

		// These checks do not return, so the list handling below still runs in the same frame.
		if (Settings.pressedKey == 98) {
			GameMain.instance.nextState = nextState;
		} else if (Settings.pressedKey == 99) {
			GameMain.resumeDisplay();
		}
		if (this.menu.active) {
			// On the send button, key 1 goes back to the field, key 5 moves to reset, key 8 hands
			// over to the list, and other keys are dropped.
			if (this.menu.cursor == 1) {
				switch (Settings.pressedKey) {
				default:
					break;
				case 1:
					this.menu.selectIndex(0);
					break;
				case 5:
					this.menu.selectIndex(2);
					break;
				case 8:
					this.menu.update();
					break;
				}
			} else if (this.menu.cursor == 2) {
				switch (Settings.pressedKey) {
				default:
					break;
				case 1:
					this.menu.selectIndex(0);
					break;
				case 2:
					this.menu.selectIndex(1);
					break;
				case 8:
					this.menu.update();
					break;
				}
			} else {
				// On the field, the list handles keys normally and is kept active.
				this.menu.update();
				this.menu.active = true;
			}
		}
	}
}
