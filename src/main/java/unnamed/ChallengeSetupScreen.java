/*
 * Builds a challenge setup dialog where the player steps a duration through a fixed list with
 * previous and next markers, then confirms or cancels. The constructor registers four navigation
 * targets in order: previous marker, next marker, confirm and cancel. onEvent maps dialog cursor 0
 * to 3 onto those same actions, so the two orders must stay aligned. update handles key codes 98
 * and 99 and moves the cursor between the marker row and the button row. Confirm shows the loading
 * indicator and starts a LoadSearchThread, at most once per second.
 */
package unnamed;

import engine.base.Settings;

public final class ChallengeSetupScreen extends TitleScreen {

	public static String opponentId;

	public ChallengeSetupScreen() {

		super.addLabel("发起挑战", 25, clipY, 10);

		// 显示挑战细节
		dialog = new WrappedText();
		dialog.setBounds(clipX, clipY + 25, clipWidth, clipHeight - 8);
		dialog.highlightSelection = false;

		dialog.paddingTop = 6;
		dialog.itemSpacing = 8;

		// 较小的字体
		this.font = Theme.smallFont;

		// 计算行长度
		final int row_len = (dialog.contentWidth << 2) / 5;

		// 持续时间
		TextItem title = new TextItem(0, "持续时间：", Theme.mediumFont);// 标题
		dialog.addItem(title);

		dialog.addFlowing(prevMarker, 0x3f760a, Theme.mediumFontAlt);
		// The previous marker just added becomes navigation target 0, which onEvent treats as
		// decrement.
		dialog.navItems.addElement(dialog.items.lastElement());

		durationItem = new ValueField(null, this.font, row_len >> 2);
		// durationIndex starts at 0, so the field first shows "6".
		durationItem.text = durations[durationIndex];// 默认值
		dialog.placeAfterLast(durationItem);

		dialog.appendStyled(nextMarker, Theme.mediumFontAlt);

		// The next marker becomes navigation target 1, which onEvent treats as increment.
		dialog.navItems.addElement(dialog.items.lastElement());

		dialog.addFlowing("小时", 0, Theme.mediumFont);

		TextItem btn_ok;
		dialog.addItem(btn_ok = new TextItem(0x3f760a, "确定", dialog.font2));
		// Confirm is navigation target 2.
		dialog.navItems.addElement(dialog.items.lastElement());

		final TextItem btn_cancel = new TextItem(0x3f760a, "取消", dialog.font2);
		dialog.placeAfterLast(btn_cancel);
		btn_cancel.x += 10;
		// Cancel is navigation target 3.
		dialog.navItems.addElement(dialog.items.lastElement());

		super.addItem(dialog);

		dialog.selectIndex(0);
		super.addItem(dialog);
		dialog.active = true;
	}

	public final void onEvent(final Object event, final int eventId) {

		super.onEvent(event, eventId);

		if (event == dialog) {

			if (dialog.cursor == 0) {// 小于
				// Keeps durationIndex within 0 to durations.length - 1, so pressing previous at
				// "6" or next at "48" does nothing.
				if (durationIndex - 1 >= 0) {

					durationItem.text = durations[--durationIndex];

				}
			} else if (dialog.cursor == 1) {// 大于

				if (durationIndex + 1 <= durations.length - 1) {

					durationItem.text = durations[++durationIndex];

				}
			} else if (dialog.cursor == 2) {

				// 防止重复点击
				if (System.currentTimeMillis() - lastStartTime < 1000) {
					// A second confirm within 1000 ms, e.g. 400 ms later, is dropped;
					// lastStartTime is only reset by an accepted press.
					return;
				}
				lastStartTime = System.currentTimeMillis();

				GameMain.showLoading();
				new LoadSearchThread(this).start();

			} else if (dialog.cursor == 3) {
				GameMain.instance.nextState = 1;
			}
		}
	}

	public final void update() {

		super.update();

		if (Settings.pressedKey == 98) {

			GameMain.instance.nextState = 1;
		} else if (Settings.pressedKey == 99) {

			GameMain.resumeDisplay();

		} else {

			// Key 6 on either marker jumps down to confirm, and key 1 on either button jumps up to
			// the next marker.
			if (dialog.cursor <= 1 && Settings.pressedKey == 6) {
				dialog.cursor = 2;
				dialog.refresh();
			} else if (dialog.cursor > 1 && Settings.pressedKey == 1) {
				dialog.cursor = 1;
				dialog.refresh();
			}
		}

		dialog.update();
	}

	static int getUnit(final ChallengeSetupScreen s) {

		return s.unit;
	}

	// 设置项列表
	private WrappedText dialog;
	// 持续时间
	public ValueField durationItem;
	// 上一条、下一条标志
	private String nextMarker = "＞";
	private String prevMarker = "＜";
	// 持续时间选择
	private String[] durations = new String[] { "6", "12", "24", "48" };

	// 上一次挑战的时间
	private long lastStartTime = 0;

	private int unit = 1;
	private int durationIndex = 0; // 数组索引位置
}
