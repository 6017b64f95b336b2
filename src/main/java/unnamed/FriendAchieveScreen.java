/*
 * Builds a read-only screen of a friend's achievements: a header panel with an icon and the
 * friend's nickname, then a list with one row per achievement fetched for friendId. Both static
 * fields must be set before construction, because the constructor reads them directly. Unlocked
 * rows add a point count and an unlock date, while locked rows show only the title and
 * description.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import engine.base.Settings;

public final class FriendAchieveScreen extends TitleScreen
{
	public static String friendId;
	public static String friendNickname;
	private ItemList list;
	private Image starIcon = null;
	private Image lockIcon = null;
	private int yOffset;
	private IconItem tabBar;

	public FriendAchieveScreen ()
	{
		this.starIcon = UiUtils.loadImageQuiet ("/res/star.png");
		this.lockIcon = UiUtils.loadImageQuiet ("/res/lock-open.png");
		Vector achievements = GameMain.getFriendAchievements (friendId);
		font = Theme.smallFont;
		yOffset = clipY;
		{
			tabBar = new ColoredPanel (yOffset, clipWidth);
			addItem (tabBar);
			tabBar.setIcon (UiUtils.loadImageQuiet (GameMain.iconPath));
			WrappedText row = new WrappedText ();
			row.font2 = Theme.mediumFontAlt;
			row.paddingTop = 20;
			row.addAligned (friendNickname, 0x3f760a);
			tabBar.layoutIn (row);
			yOffset += tabBar.height;
		}
		list = new ItemList ();
		list.setOuterWidth (panelHeight);
		// Kept inactive while rows are added; it is reactivated and its first row selected once
		// the list is filled.
		list.active = false;
		// The list fills the space the header leaves: with clipY 20 and a 60 px header, yOffset is
		// 80 and the height is clipHeight minus 60.
		list.setBounds (0, this.yOffset, this.clipWidth, this.clipHeight
				- (this.yOffset - this.clipY));
		int num = achievements.size ();
		for (int i = 0; i < num; i++)
		{
			AchievementInfo info = (AchievementInfo) achievements.elementAt (i);
			IconItem row = new IconItem ();
			row.highlighted = true;
			row.setIcon (info.unlocked ? ProfileHeaderItem.achieveIcon : ProfileHeaderItem.lockIcon);
			row.width = this.list.contentWidth;
			WrappedText text = new WrappedText ();
			text.paddingRight = (byte) (panelHeight / 40);
			text.paddingBottom = 2;
			text.paddingTop = 2;
			text.font2 = Theme.smallFont;
			text.clipEnabled = false;
			row.layoutIn (text);
			text.addAligned (info.title, 0).font = Theme.boldSmallFont;
			if (info.unlocked)
			{
				text.addItem (new ImageItem2 (0, this.starIcon));
				text.addWrapped ("" + info.points, 0);
			}
			UiUtils.addWrappedText (text, info.description, text.contentWidth, 0);
			if (info.unlocked)
			{
				text.addItem (new ImageItem2 (0, this.lockIcon));
				text.addWrapped (UiUtils.firstWord (info.unlockDate), 0);
			}
			text.active = false;
			text.selectIndex (0);
			row.layoutIn (text);
			this.list.addItem (row);
			row.layoutIn (text);
		}
		// An empty result still gets a placeholder page, so the list is never blank.
		if (num == 0)
		{
			this.list.addItem (UiUtils.createPage (this.list.contentWidth, (byte) (panelHeight / 40)));
		}
		addItem (list);
		list.active = true;
		list.selectFirst ();
	}

	public final void update ()
	{
		super.update ();
		this.list.update ();
		// Key 98 sets next state 2; key 99 calls resumeDisplay instead.
		if (Settings.pressedKey == 98)
		{
			GameMain.instance.nextState = 2;
		}
		else if (Settings.pressedKey == 99)
		{
			GameMain.resumeDisplay ();
		}
	}
}
