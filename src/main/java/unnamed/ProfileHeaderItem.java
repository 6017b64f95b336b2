/*
 * The profile row at the top of a screen: avatar icon, user name and an edit link. It uses the
 * current user, or a placeholder profile when no user is logged in. The shared icons are loaded
 * once when the class is first used. The avatar comes from GameMain.iconPath, and the default head
 * image is used if that load gives null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ProfileHeaderItem extends IconItem {

	private static Image defaultHeadImage = UiUtils
			.loadImageQuiet("/res/head.png");

	public static Image selectedHeadImage = UiUtils
			.loadImageQuiet("/res/head_s.png");

	public static Image achieveIcon = UiUtils
			.loadImageQuiet("/res/achieve_icon.png");

	public static Image unreadMsgIcon = UiUtils
			.loadImageQuiet("/res/unreadMsg.png");

	/**
	 * The lock icon is scaled by fitToIconSize; the other images are kept at their file size.
	 */
	public static Image lockIcon = UiUtils.fitToIconSize(UiUtils
			.loadImageQuiet("/res/lock.png"));

	private Image avatarImage;
	public UserProfile profile;

	public ProfileHeaderItem(int y, int width) {
		super(y, width);
		// Placeholder profile so the row can still be drawn with no logged-in user.
		if (GameMain.currentUser == null) {
			this.profile = new UserProfile();
			this.profile.userName = "叮当";
			this.profile.province = "江苏";
			this.profile.city = "南京";
			this.profile.signature = "开心";
		} else {
			this.profile = GameMain.currentUser;
		}
		this.avatarImage = UiUtils.loadImageQuiet(GameMain.iconPath);
		if (this.avatarImage == null) {
			this.avatarImage = defaultHeadImage;
		}
		// Must come before buildNameRow, because layoutIn reads the icon's width.
		this.setIcon(this.avatarImage);

		this.buildNameRow();
	}

	/**
	 * layoutIn runs twice. The first call gives the empty text bounds to lay items out in. The
	 * second call, after fitViewHeight, recomputes the row height and centring from the real
	 * content.
	 */
	public final WrappedText buildNameRow() {
		WrappedText rowText = new WrappedText();
		rowText.font2 = Theme.smallFont;
		layoutIn(rowText);
		rowText.paddingTop = 10;
		// The name and the edit link use the same colour value.
		TextItem nameItem = rowText.addAligned(this.profile.userName,
				4158986);
		TextItem editItem = new TextItem(4158986, "(修改)");
		// The edit link is placed by hand right after the name, on the same line and at the same
		// height.
		editItem.x = nameItem.x + nameItem.width;
		editItem.y = nameItem.y;
		editItem.height = nameItem.height;
		editItem.width = rowText.font2.stringWidth("(修改)");
		rowText.items.addElement(editItem);
		// Added to navItems as well as items, so it can be selected.
		rowText.navItems.addElement(editItem);
		rowText.active = false;
		rowText.fitViewHeight();
		layoutIn(rowText);
		return rowText;
	}

	public final void paintText(Graphics g) {
		this.fillBox(g, 15527148);
		super.paintText(g);
	}
}
