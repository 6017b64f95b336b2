/*
 * Builds the achievement screen: a header panel with the player's nick, a 25-pixel two-tab row,
 * and below it the player's achievement list, unlocked entries first and locked ones after. The
 * achievement split and the friend data live in static vectors, so they are fetched once and
 * reused by every later instance. Picking the second tab swaps in a friend list, fetched first on
 * a FriendListLoader thread if needed. Picking a friend stores their id and name on
 * FriendAchieveScreen and sets GameMain's nextState to 10.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

import engine.base.Settings;

public final class AchievementPage extends TitleScreen
{
	public ItemList achievementList;
	public ItemList friendList;
	/**
	 * Static caches shared by every instance: the first two hold AchievementInfo split by unlock
	 * state, and friendAchievements holds UserProfile entries and stays null until
	 * FriendListLoader fills it.
	 */
	public static Vector unlockedAchievements;
	public static Vector lockedAchievements;
	public static Vector friendAchievements;
	private Image starIcon = null;
	private Image lockIcon = null;
	/**
	 * Running top coordinate for stacking items; it starts at clipY and grows by the height of
	 * each header and tab row added.
	 */
	private int yOffset;
	private IconItem tabBar;
	private ItemList tabs;

	public AchievementPage ()
	{
		this.starIcon = UiUtils.loadImageQuiet ("/res/star.png");
		this.lockIcon = UiUtils.loadImageQuiet ("/res/lock-open.png");
		// The split runs only while either cache is null, so later pages reuse it without asking
		// GameMain again.
		if ((AchievementPage.lockedAchievements == null)
				|| (AchievementPage.unlockedAchievements == null))
		{
			Vector achievements = GameMain.getAchievementList ();
			int num = achievements.size ();
			AchievementPage.lockedAchievements = new Vector ();
			AchievementPage.unlockedAchievements = new Vector ();
			for (int i = 0; i < num; i++)
			{
				AchievementInfo info = (AchievementInfo) achievements.elementAt (i);
				if (!info.unlocked)
				{
					AchievementPage.lockedAchievements.addElement (info);
				}
				else
				{
					AchievementPage.unlockedAchievements.addElement (info);
				}
			}
		}
		font = Theme.smallFont;
		yOffset = clipY;
		{
			tabBar = new ColoredPanel (yOffset, clipWidth);
			addItem (tabBar);
			tabBar.setIcon (UiUtils.loadImageQuiet (GameMain.iconPath));
			WrappedText row = new WrappedText ();
			row.font2 = Theme.mediumFontAlt;
			row.paddingTop = 20;
			row.addAligned (GameMain.currentNick, 0x3f760a);
			tabBar.layoutIn (row);
			yOffset += tabBar.height;
		}
		// The tab row is 25 pixels tall; the increment below must match that height or the list
		// would overlap the tabs.
		tabs = addOptionRow ("我的成就", "好友成就", 25, yOffset);
		tabs.listener = this;
		// Focus starts on the achievement list rather than on the tabs.
		tabs.active = false;
		yOffset += 25;
		buildAchievementList ();
		addItem (achievementList);
		achievementList.active = true;
		achievementList.selectFirst ();
	}

	/**
	 * Fills achievementList in cache order, unlocked then locked. The list takes the height left
	 * below the header and tabs: with clipY 20, yOffset 80 and clipHeight 280 it gets 280 - 60 =
	 * 220.
	 */
	private void buildAchievementList ()
	{
		achievementList = new ItemList ();
		achievementList.setOuterWidth (panelHeight);
		achievementList.active = false;
		achievementList.setBounds (0, this.yOffset, this.clipWidth, this.clipHeight
				- (this.yOffset - this.clipY));
		int num = AchievementPage.unlockedAchievements.size ();
		for (int i = 0; i < num; i++)
		{
			AchievementInfo info = (AchievementInfo) AchievementPage.unlockedAchievements
					.elementAt (i);
			{
				IconItem row = new IconItem ();
				row.highlighted = true;
				row.setIcon (ProfileHeaderItem.achieveIcon);
				row.width = this.achievementList.contentWidth;
				WrappedText text = new WrappedText ();
				// Right padding scales with panelHeight, e.g. 320 / 40 gives 8.
				text.paddingRight = (byte) (panelHeight / 40);
				text.paddingBottom = 2;
				text.paddingTop = 2;
				text.font2 = Theme.smallFont;
				text.clipEnabled = false;
				row.layoutIn (text);
				text.addAligned (info.title, 0).font = Theme.boldSmallFont;
				{
					// Unlocked rows add a star with the points, then after the description the
					// lock-open icon with the first word of unlockDate.
					text.addItem (new ImageItem2 (0, this.starIcon));
					text.addWrapped ("" + info.points, 0);
				}
				UiUtils.addWrappedText (text, info.description, text.contentWidth, 0);
				{
					text.addItem (new ImageItem2 (0, this.lockIcon));
					text.addWrapped (UiUtils.firstWord (info.unlockDate), 0);
				}
				// The inner text never takes focus itself, so the list moves between whole rows.
				text.active = false;
				text.selectIndex (0);
				// The row is laid out again once the text is filled and again after it joins the
				// list, so content has to be added before these calls.
				row.layoutIn (text);
				this.achievementList.addItem (row);
				row.layoutIn (text);
			}
		}
		num = AchievementPage.lockedAchievements.size ();
		for (int i = 0; i < num; i++)
		{
			AchievementInfo info = (AchievementInfo) AchievementPage.lockedAchievements
					.elementAt (i);
			{
				IconItem row = new IconItem ();
				row.highlighted = true;
				row.setIcon (ProfileHeaderItem.lockIcon);
				row.width = this.achievementList.contentWidth;
				WrappedText text = new WrappedText ();
				text.paddingRight = (byte) (panelHeight / 40);
				text.paddingBottom = 2;
				text.paddingTop = 2;
				text.font2 = Theme.smallFont;
				text.clipEnabled = false;
				row.layoutIn (text);
				// Locked rows show only the bold title and the description, under the lock icon.
				text.addAligned (info.title, 0).font = Theme.boldSmallFont;
				{
					UiUtils.addWrappedText (text, info.description, text.contentWidth, 0);
				}
				row.layoutIn (text);
				this.achievementList.addItem (row);
				row.layoutIn (text);
				text.active = false;
				text.selectIndex (0);
			}
		}
	}

	/**
	 * Rebuilds friendList from friendAchievements, which must already be non-null; each row shows
	 * a friend's name and their gameFeint value beside the star.
	 */
	private void buildFriendList ()
	{
		friendList = new ItemList ();
		friendList.listener = this;
		friendList.setOuterWidth (panelHeight);
		friendList.active = false;
		friendList.setBounds (0, this.yOffset, this.clipWidth, this.clipHeight
				- (this.yOffset - this.clipY));
		int num = AchievementPage.friendAchievements.size ();
		System.out.println ("..........num:" + num);
		for (int i = 0; i < num; i++)
		{
			UserProfile profile = (UserProfile) AchievementPage.friendAchievements.elementAt (i);
			{
				IconItem row = new IconItem ();
				row.highlighted = true;
				row.setIcon (ProfileHeaderItem.achieveIcon);
				row.width = this.friendList.contentWidth;
				WrappedText text = new WrappedText ();
				text.paddingRight = (byte) (panelHeight / 40);
				text.paddingBottom = 2;
				text.paddingTop = 2;
				text.font2 = Theme.smallFont;
				text.clipEnabled = false;
				row.layoutIn (text);
				text.addAligned (profile.userName, 0).font = Theme.boldSmallFont;
				System.out.println (profile.userName);
				{
					text.addItem (new ImageItem2 (0, this.starIcon));
					text.addWrapped ("" + profile.gameFeint, 0);
				}
				row.layoutIn (text);
				this.friendList.addItem (row);
				row.layoutIn (text);
				text.active = false;
				text.selectIndex (0);
			}
		}
		// With no friends the list gets one placeholder page; onEvent's size check keeps that row
		// from being read as a friend.
		if (num == 0)
		{
			this.friendList.addItem (UiUtils.createPage (this.friendList.contentWidth, (byte) (panelHeight / 40)));
		}
	}

	/**
	 * Keys 5 and 2 hand input to the tab row; then the list matching the tab cursor gets its own
	 * update on every frame.
	 */
	public final void update ()
	{
		super.update ();
		if ((Settings.pressedKey == 5)
				|| (Settings.pressedKey == 2))
		{
			tabs.active = true;
			tabs.update ();
		}
		if (this.tabs.cursor == 0)
		{
			this.achievementList.update ();
		}
		else
		{
			this.friendList.update ();
		}
		if (Settings.pressedKey == 98)
		{
			GameMain.instance.nextState = 0;
		}
		else if (Settings.pressedKey == 99)
		{
			GameMain.resumeDisplay ();
		}
	}

	public final void onEvent (Object source, int type)
	{
		super.onEvent (source, type);
		// The first tab swaps the achievement list back in; the second either starts a fetch or
		// swaps in a freshly built friend list.
		if (source == this.tabs)
		{
			if (this.tabs.cursor == 0)
			{
				this.children.removeElement (this.friendList);
				this.children.addElement (this.achievementList);
				this.friendList.active = false;
				this.achievementList.active = true;
			}
			else if (AchievementPage.friendAchievements == null)
			{
				GameMain.showLoading ();
				new FriendListLoader (this).start ();
			}
			else
			{
				// Cached friend data is rebuilt into a new list on each switch to this tab.
				this.buildFriendList ();
				this.children.removeElement (this.achievementList);
				this.children.addElement (this.friendList);
				this.friendList.active = true;
				this.achievementList.active = false;
				this.friendList.listener = this;
				this.friendList.selectFirst ();
			}
			// In every case focus leaves the tab row for the content.
			this.tabs.active = false;
		}
		else if (source == this.friendList && AchievementPage.friendAchievements.size () > 0)
		{
			System.out.println ("......1");
			UserProfile user = (UserProfile) AchievementPage.friendAchievements
					.elementAt (this.friendList.cursor);
			FriendAchieveScreen.friendId = user.userId;
			FriendAchieveScreen.friendNickname = user.userName;
			System.out.println ("......user");
			GameMain.instance.nextState = 10;
		}
	}

	/**
	 * Package-level access to the private builder, used by FriendListLoader.
	 */
	static void refreshFriendList (AchievementPage c)
	{
		c.buildFriendList ();
	}
}
