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
		final int half = this.areaY;

		if (mode == 0) {

			title = currentUser.content == null ? App.currentUser.content : currentUser.content;

		} else if (mode == 1) {

			title = "我";
		}

		title += "说:";

		super.addLabel(title, 25, half, 10);

		final WrappedText remarkItem = WrappedText.createPlain(currentUser.remark, this.areaWidth * 10 / 11, 0);
		this.contentList = remarkItem;
		contentList.font2 = Theme.smallFont;
		contentList.setBounds(super.areaX, this.areaY + 25, super.areaWidth, this.areaHeight);
		super.addItem(contentList);

		contentList.active = true;
		contentList.cursor = 0;
	}

	public final void update() {

		super.update();

		if (Settings.keyPressed == 98) {

			App.controller.state = 4;

		} else if (Settings.keyPressed == 99) {

			App.resumeDisplay();
		}

	}

}
