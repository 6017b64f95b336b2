/*
 * Shows the static comment's content as wrapped text under a heading naming the speaker. Callers
 * must set comment and mode before construction. Mode 0 uses the author name, or the current
 * user's name when it is null. Mode 1 uses "我", and any other mode leaves only "说:". Key 98 goes
 * to state 4, and key 99 resumes the display.
 */
package unnamed;

import engine.base.Settings;

public final class IntroScreen extends TitleScreen {

	public static TextRecord comment;
	public static int mode;
	private WrappedText contentList;

	/*
	 * 显示某人所说的内容
	 */
	public IntroScreen() {

		String title = "";

		if (mode == 0) {

			title = comment.authorName == null ? GameMain.currentUser.userName : comment.authorName;

		} else if (mode == 1) {

			title = "我";
		}

		title += "说:";

		super.addLabel(title, 25, this.clipY, 10);

		// Text wraps at 10/11 of the clip width, e.g. 220 gives 200.
		this.contentList = WrappedText.createPlain(comment.content, this.clipWidth * 10 / 11, 0);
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
