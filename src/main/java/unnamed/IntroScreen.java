package unnamed;

import engine.base.Settings;

public final class IntroScreen extends TitleScreen {

	public static TextRecord currentUser;
	public static int mode;
	private WrappedText contentList;

	/*
	 * 显示某人所说的内容
	 */
	public IntroScreen() {

		String title = "";
		final int half = this.clipY;

		if (mode == 0) {

			title = currentUser.content == null ? GameMain.currentUser.userName : currentUser.content;

		} else if (mode == 1) {

			title = "我";
		}

		title += "说:";

		super.addLabel(title, 25, half, 10);

		final WrappedText remarkItem = WrappedText.createPlain(currentUser.remark, this.clipWidth * 10 / 11, 0);
		this.contentList = remarkItem;
		contentList.font2 = Theme.smallFont;
		contentList.setBounds(super.clipX, this.clipY + 25, super.clipWidth, this.clipHeight);
		super.addItem(contentList);

		contentList.active = true;
		contentList.cursor = 0;
	}

	public final void update() {

		super.update();

		if (Settings.pressedKey == 98) {

			GameMain.instance.nextState = 4;

		} else if (Settings.pressedKey == 99) {

			GameMain.resumeDisplay();
		}

	}

}
