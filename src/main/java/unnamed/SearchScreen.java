/*
 * Friend search form: a title label, then a wrap-around list holding nickname and phone fields and
 * a search button. Choosing an entry fires onEvent with the form as trigger, and the cursor index
 * picks the action, so the order of the three addItem calls fixes that mapping.
 */
package unnamed;

import engine.base.Settings;

public final class SearchScreen extends TitleScreen {

	public ValueField nameField;
	public ValueField phoneField;
	private Button2 searchButton;
	private ItemList form;

	public SearchScreen() {
		this.font = Theme.smallFont;
		this.addLabel("添加好友", 25, this.clipY, 10);
		// The form starts 6 px under the 25 px label; with clipY 20 and clipHeight 300, axisY is
		// 51 and the form is 269 px tall.
		int axisY = this.clipY + 25 + 6;

		this.form = new ItemList();
		this.form.itemSpacing = 6;
		this.form.paddingLeft = 6;
		this.form.highlightSelection = false;
		this.form.setBounds(0, axisY, this.clipWidth, this.clipHeight - axisY
				+ this.clipY);
		this.form.setOuterWidth(this.panelHeight);
		this.form.wrapAround = true;

		this.nameField = new ValueField("昵称:", this.font, this.form.contentWidth);
		this.form.addItem(this.nameField);
		this.phoneField = new ValueField("手机号:", this.font, this.form.contentWidth);
		this.form.addItem(this.phoneField);
		this.searchButton = new Button2("查找", this.font);
		this.form.addItem(this.searchButton);
		this.form.selectIndex(0);

		this.addItem(this.form);
	}

	public final void onEvent(Object trigger, int eventType) {
		super.onEvent(trigger, eventType);
		if (trigger == this.form) {
			if (this.form.cursor == 0) {
				GameMain.getInputBox().showMode((byte) 6);
			} else if (this.form.cursor == 1) {
				GameMain.getInputBox().showMode((byte) 3);
			} else if (this.form.cursor == 2) {
				// The typed texts are handed over before nextState 8 is set.
				SearchResultScreen.setSearchParams(this.nameField.text, this.phoneField.text);
				GameMain.instance.nextState = 8;
			}
		}
	}

	public final void update() {
		super.update();
		this.form.update();

		if (Settings.pressedKey == 98) {
			GameMain.instance.nextState = 5;
		} else if (Settings.pressedKey == 99) {
			GameMain.resumeDisplay();
		}
	}
}
