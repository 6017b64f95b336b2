/*
 * Builds the ranking screen: a header with the player's nick and, when known, their own score and
 * rank, then a 25-pixel tab row switching between overall and friend rankings. Each tab is a paged
 * KeyNavigationList of UserProfile rows with a challenge action, followed by a pagination row.
 * Rankings sit in static caches; friend rankings are fetched only when that tab first opens, on an
 * ItemRemoveTask thread. Page changes adjust a page counter and reload on ListRefreshTask or
 * ItemSwapTask threads. Choosing a player sets ChallengeSetupScreen.opponentId and GameMain's
 * nextState to 32.
 */
package unnamed;

import java.util.Vector;

import engine.base.Settings;

public final class RankingPage extends TitleScreen
{
	/**
	 * Friend-tab paging: friendPage is the page to request, starting at 1, with ten entries per
	 * page; friendRankTotal and friendPageSaved take GameMain.pageCount and GameMain.currentPage
	 * from the last fetch and feed the pagination row.
	 */
	private static int friendPage = 1;
	private static int friendPageSize = 10;
	private static int friendRankTotal;
	private static int friendPageSaved;
	/**
	 * The same four values for the overall tab.
	 */
	private static int topPage = 1;
	private static int topPageSize = 10;
	private static int topRankTotal;
	private static int topPageSaved;
	/**
	 * Static caches shared by every instance; friendRankings stays null until first needed.
	 */
	public static Vector friendRankings;
	public static Vector topRankings;
	public ItemList topRankingList;
	public ItemList friendRankingList;
	private ItemList tabs;
	private IconItem header;
	/**
	 * The current player's own entry, set only when they head the fetched overall list; the header
	 * shows its score and rank.
	 */
	public static UserProfile myRanking;
	private int yOffset;

	public RankingPage ()
	{
		this.yOffset = 0;
		// Overall rankings must be loaded before buildTopList reads them below.
		RankingPage.loadTopRankings ();
		this.font = Theme.smallFont;
		yOffset = clipY;
		{
			header = new SubHeaderItem (yOffset, clipWidth);
			addItem (header);
			header.setIcon (UiUtils.loadImageQuiet (GameMain.iconPath));
			WrappedText row = new WrappedText ();
			row.font2 = Theme.smallFont;
			row.paddingTop = 2;
			row.addAligned (GameMain.currentNick, 0x3f760a);
			if (RankingPage.myRanking != null)
			{
				row.addAligned ("分数:" + RankingPage.myRanking.score, 0);
				row.addAligned ("总排行:" + RankingPage.myRanking.rank, 0);
			}
			header.layoutIn (row);
			yOffset += header.height;
		}
		// The tab row is 25 pixels tall, which the increment below must match.
		tabs = addOptionRow ("总排名", "好友排名", 25, yOffset);
		tabs.listener = this;
		tabs.active = false;
		yOffset += 25;
		buildTopList ();
		addItem (topRankingList);
		topRankingList.listener = this;
		topRankingList.active = true;
		topRankingList.selectFirst ();
	}

	/**
	 * One row per cached entry, in order, then a pagination row; onEvent relies on row index
	 * equalling entry index.
	 */
	private void buildFriendList ()
	{
		friendRankingList = new KeyNavigationList ();
		friendRankingList.setOuterWidth (panelHeight);
		friendRankingList.wrapAround = true;
		friendRankingList.active = false;
		friendRankingList.listener = this;
		friendRankingList.setBounds (0, this.yOffset, this.clipWidth, this.clipHeight
				- (this.yOffset - this.clipY));
		int num = friendRankings.size ();
		for (int i = 0; i < num; i++)
		{
			UserProfile profile = (UserProfile) RankingPage.friendRankings.elementAt (i);
			{
				IconItem row = new IconItem ();
				row.highlighted = true;
				row.width = this.friendRankingList.contentWidth;
				row.setIcon (ProfileHeaderItem.selectedHeadImage);
				WrappedText text = new WrappedText ();
				// Right padding is panelHeight / 12, e.g. 320 gives 26.
				text.paddingRight = (byte) (panelHeight / 12);
				text.paddingBottom = 2;
				text.paddingTop = 2;
				text.font2 = Theme.smallFont;
				text.clipEnabled = false;
				row.layoutIn (text);
				text.addAligned (profile.userName, 0);
				{
					text.addInline ("排名:" + profile.rank, 0);
					text.addAligned ("最高分:" + profile.score, 0);
				}
				{
					text.addAligned ("发起挑战", 0x3f760a);
					// Registering the challenge label in navItems makes it the focusable part of
					// the row.
					text.navItems.addElement (text.items.lastElement ());
				}
				row.layoutIn (text);
				this.friendRankingList.addItem (row);
				row.layoutIn (text);
			}
		}
		// With no entries the list gets one placeholder page and no pagination row.
		if (num == 0)
		{
			this.friendRankingList.addItem (UiUtils.createPage (this.friendRankingList.contentWidth, (byte) (panelHeight / 40)));
		}
		else
		{
			UiUtils.buildPagination (this.friendRankingList, panelHeight, RankingPage.friendRankTotal, RankingPage.friendPageSaved);
		}
	}

	/**
	 * Same layout as the friend list, built over topRankings.
	 */
	private void buildTopList ()
	{
		topRankingList = new KeyNavigationList ();
		topRankingList.setOuterWidth (panelHeight);
		topRankingList.wrapAround = true;
		topRankingList.active = false;
		topRankingList.listener = this;
		topRankingList.setBounds (0, this.yOffset, clipWidth, clipHeight
				- (this.yOffset - clipY));
		int num = topRankings.size ();
		for (int i = 0; i < num; i++)
		{
			UserProfile user = (UserProfile) topRankings.elementAt (i);
			{
				IconItem row = new IconItem ();
				row.highlighted = true;
				row.width = topRankingList.contentWidth;
				row.setIcon (ProfileHeaderItem.selectedHeadImage);
				WrappedText text = new WrappedText ();
				text.paddingRight = (byte) (panelHeight / 12);
				text.paddingBottom = 2;
				text.paddingTop = 2;
				text.font2 = Theme.smallFont;
				text.clipEnabled = false;
				row.layoutIn (text);
				// A missing or empty name becomes a placeholder plus the list index, e.g. index 3
				// gets the suffix 3; it is written into the cached profile, so it persists.
				if ((user.userName == null) || (user.userName.length () == 0))
				{
					user.userName = "游客" + i;
				}
				text.addAligned (user.userName, 0);
				{
					text.addInline ("排名:" + user.rank, 0);
					text.addAligned ("最高分:" + user.score, 0);
				}
				{
					text.addAligned ("发起挑战", 0x3f760a);
					text.navItems.addElement (text.items.lastElement ());
				}
				row.layoutIn (text);
				topRankingList.addItem (row);
				row.layoutIn (text);
			}
		}
		if (num == 0)
		{
			topRankingList.addItem (UiUtils.createPage (topRankingList.contentWidth, (byte) (panelHeight / 40)));
		}
		else
		{
			UiUtils.buildPagination (topRankingList, panelHeight, RankingPage.topRankTotal, RankingPage.topPageSaved);
		}
	}

	public final void update ()
	{
		super.update ();
		// At most one of the tabs, the overall list or the friend list handles keys on a given
		// frame.
		if (this.tabs.active == true)
		{
			switch (Settings.pressedKey)
			{
				case 2 :
				case 5 :
					tabs.update ();
					break;
				// Key 6 moves focus from the tabs into the list of the current tab and selects its
				// first row.
				case 6 :
					if (this.tabs.cursor == 0)
					{
						this.tabs.active = false;
						this.topRankingList.active = true;
						this.topRankingList.selectFirst ();
					}
					else if (this.tabs.cursor == 1)
					{
						this.tabs.active = false;
						this.friendRankingList.active = true;
						this.friendRankingList.selectFirst ();
					}
					break;
			}
		}
		else if (topRankingList.active == true)
		{
			// Key 1 on the first row hands focus back to the tabs, after clearing both the row's
			// inner bar selection and the list selection.
			if ((Settings.pressedKey == 1)
					&& (this.topRankingList.cursor == 0))
			{
				if ((this.topRankingList.getSelectedItem () instanceof IconItem) == true)
				{
					IconItem row = (IconItem) this.topRankingList.getSelectedItem ();
					row.bar.active = false;
					row.bar.selectIndex (-1);
				}
				tabs.active = true;
				topRankingList.active = false;
				this.topRankingList.selectIndex (-1);
			}
			else
			{
				this.topRankingList.update ();
			}
		}
		else if (this.friendRankingList.active == true)
		{
			if ((Settings.pressedKey == 1)
					&& (this.friendRankingList.cursor == 0))
			{
				System.out.println ("..............friendList.hasFocus");
				if ((this.friendRankingList.getSelectedItem () instanceof IconItem) == true)
				{
					IconItem row = (IconItem) this.friendRankingList.getSelectedItem ();
					row.bar.active = false;
					row.bar.selectIndex (-1);
				}
				tabs.active = true;
				friendRankingList.active = false;
				this.friendRankingList.selectIndex (-1);
			}
			else
			{
				this.friendRankingList.update ();
			}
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
		if (source == tabs)
		{
			System.out.println ("tab...");
			if (tabs.cursor == 0)
			{
				// The friend list is null until that tab has been opened once, hence the checks.
				if (this.friendRankingList != null)
				{
					this.children.removeElement (this.friendRankingList);
				}
				this.children.addElement (this.topRankingList);
				if (this.friendRankingList != null)
				{
					this.friendRankingList.active = false;
				}
				this.topRankingList.active = true;
				this.topRankingList.selectIndex (-1);
				return;
			}
			// Friend rankings are not fetched yet: ItemRemoveTask does that on its own thread.
			if (RankingPage.friendRankings == null)
			{
				GameMain.showLoading ();
				new ItemRemoveTask (this).start ();
				return;
			}
			// Cached friend rankings are rebuilt into a fresh list on each switch.
			this.buildFriendList ();
			this.children.removeElement (this.topRankingList);
			this.children.addElement (this.friendRankingList);
			this.friendRankingList.active = true;
			this.topRankingList.active = false;
			this.friendRankingList.selectIndex (-1);
			return;
		}
		if (source == friendRankingList)
		{
			TextItem item1 = (TextItem) this.friendRankingList.getSelectedItem ();
			// The last row is the pagination row; its inner cursor picks a nav item, and any label
			// other than the previous-page one counts as next. For example, choosing previous on
			// page 2 requests page 1.
			if (this.friendRankingList.cursor == (this.friendRankingList.items.size () - 1))
			{
				TextRowItem row1 = (TextRowItem) item1;
				TextItem item2 = (TextItem) row1.text2.navItems.elementAt (row1.text2.cursor);
				if (item2.text.equals ("上一页") == true)
				{
					System.out.println ("...prePage friends");
					this.friendPage--;
					loadFriendPage ();
					return;
				}
				System.out.println ("...nextPage friends");
				this.friendPage++;
				loadFriendPage ();
				return;
			}
			else if ((item1 instanceof IconItem) == true)
			{
				// Player rows map to friendRankings by the list cursor.
				ChallengeSetupScreen.opponentId = ((UserProfile) RankingPage.friendRankings
						.elementAt (this.friendRankingList.cursor)).userId;
				GameMain.instance.nextState = 32;
			}
		}
		else if (source == this.topRankingList)
		{
			TextItem item1 = (TextItem) this.topRankingList.getSelectedItem ();
			if (this.topRankingList.cursor == (this.topRankingList.items.size () - 1))
			{
				TextRowItem row1 = (TextRowItem) item1;
				TextItem item2 = (TextItem) row1.text2.navItems.elementAt (row1.text2.cursor);
				if (item2.text.equals ("上一页") == true)
				{
					System.out.println ("...prePage top10");
					this.topPage--;
					loadTopPage ();
					return;
				}
				System.out.println ("...nextPage top10");
				this.topPage++;
				loadTopPage ();
				return;
			}
			else if ((item1 instanceof IconItem) == true)
			{
				ChallengeSetupScreen.opponentId = ((UserProfile) RankingPage.topRankings
						.elementAt (this.topRankingList.cursor)).userId;
				GameMain.instance.nextState = 32;
			}
		}
	}

	/**
	 * Each page load runs behind the loading indicator on its own thread, after onEvent has
	 * changed the page counter.
	 */
	private void loadTopPage ()
	{
		GameMain.showLoading ();
		new ListRefreshTask (this).start ();
	}

	private void loadFriendPage ()
	{
		GameMain.showLoading ();
		new ItemSwapTask (this).start ();
	}

	/**
	 * Fetches only while friendRankings is null, so showing another page needs that cache cleared
	 * first. The server's current page overwrites both friendPage and friendPageSaved, and the
	 * player's own entry is dropped when it comes first.
	 */
	static void loadFriendRankings (RankingPage r)
	{
		if (RankingPage.friendRankings == null)
		{
			RankingPage.friendRankings = GameMain.getFriendScores (
					r.friendPage, r.friendPageSize);
			friendRankTotal = GameMain.pageCount;
			friendPage = (friendPageSaved = GameMain.currentPage);
			if ((RankingPage.friendRankings.size () > 0)
					&& ((((UserProfile) RankingPage.friendRankings
							.elementAt (0)).userId.equals (GameMain.currentUser.userId)) == true))
			{
				RankingPage.friendRankings.removeElementAt (0);
			}
		}
	}

	/**
	 * Package-level hooks that let the loader threads rebuild the private lists.
	 */
	static void refreshFriendList (RankingPage r)
	{
		r.buildFriendList ();
	}

	static void refreshTopList (RankingPage r)
	{
		r.buildTopList ();
	}

	private static void loadTopRankings ()
	{
		// Refetches while either cache is null. Because myRanking is set only when the current
		// player is first in the result, a result headed by someone else leaves it null, and the
		// next call fetches again.
		if ((RankingPage.topRankings == null) || (RankingPage.myRanking == null))
		{
			RankingPage.topRankings = GameMain.getHighScores (RankingPage.topPage,
					RankingPage.topPageSize);
			topRankTotal = GameMain.pageCount;
			topPage = (topPageSaved = GameMain.currentPage);
			UserProfile user;
			if ((topRankings.size () > 0)
					&& ((user = (UserProfile) RankingPage.topRankings.elementAt (0)).userId
							.equals (GameMain.currentUser.userId)) == true)
			{
				RankingPage.myRanking = user;
				RankingPage.topRankings.removeElementAt (0);
			}
		}
	}

	static void ensureLoaded ()
	{
		RankingPage.loadTopRankings ();
	}
}
