/*
 * Shows one page of player search results. Each row holds a user name plus "添加好友" and "查看"
 * buttons, and a last row holds page buttons or an empty-page item. Search terms and paging state
 * are static; setSearchParams must run before the screen is built. fetchResults asks GameMain for
 * a page and copies back its page count and current page. Page buttons change pageIndex and start
 * a RefreshSearchTask, which refetches and rebuilds the rows on another thread.
 */
package unnamed;

import engine.base.Settings;
import java.util.Vector;

public final class SearchResultScreen extends TitleScreen {

	public static void setSearchParams(final String nickname, final String phone) {

		searchKeyword = nickname;
		searchPhone = phone;
		// Each new search starts again from page 1.
		pageIndex = 1;
	}

	public ItemList resultList;
	private int rowHeight;

	/*
	 * 构造搜索结果页面
	 */
	public SearchResultScreen() {

		this.rowHeight = 25;

		// 标题
		addLabel("搜索结果", this.rowHeight, this.clipY, 10);

		fetchResults();

		buildResultRows();

		this.addItem(this.resultList);

		this.resultList.active = true;
		this.resultList.selectIndex(0);
	}

	/**
	 * 构造了结果条目
	 */
	private void buildResultRows() {

		this.resultList = new KeyNavigationList();
		this.resultList.setOuterWidth(panelHeight);
		this.resultList.wrapAround = true;
		this.resultList.setBounds(clipX, clipY + this.rowHeight, clipWidth, clipHeight - this.rowHeight);

		for (int i = 0; i < results.size(); i++) {

			final UserProfile feedItem = (UserProfile) results.elementAt(i);
			final IconItem rowItem = new IconItem();
			rowItem.highlighted = true;
			rowItem.width = this.resultList.contentWidth;
			rowItem.setIcon(ProfileHeaderItem.selectedHeadImage);

			// Right padding is one twelfth of panelHeight, e.g. 240 gives 20.
			final int len = this.panelHeight / 12;

			final WrappedText text2 = new WrappedText();
			text2.paddingRight = (byte) len;
			text2.paddingBottom = 2;
			text2.paddingTop = 2;
			text2.font2 = Theme.smallFont;

			text2.clipEnabled = false;

			rowItem.layoutIn(text2);

			// 用户名
			text2.addAligned(feedItem.userName, 0);

			// 添加好友按钮....

			final TextItem addItem = text2.addAligned("添加好友", 0x3f760a);
			// "添加好友" is navigation target 0 of the row text; onEvent treats selection index 0 as
			// add friend and anything else as view.
			text2.navItems.addElement(addItem);

			// 查看页面按钮.

			final TextItem linkItem = new TextItem(0x3f760a, "查看", text2.font2);
			text2.placeAfterLast(linkItem);
			linkItem.x += 10;
			text2.navItems.addElement(text2.items.lastElement());
			text2.active = false;
			// Starts each row with the add button selected.
			text2.selectIndex(0);// 默认选中添加按钮.

			// 创建行
			rowItem.layoutIn(text2);

			// 布置条目行
			this.resultList.addItem(rowItem);
			rowItem.layoutIn(text2);

		}

		// With no results, a single placeholder item is added; otherwise the pagination row is
		// added last, which onEvent relies on.
		if (this.results.size() == 0) {

			// Size argument is panelHeight / 40, e.g. 240 gives 6.
			this.resultList.addItem(UiUtils.createPage(this.resultList.contentWidth, (byte) (panelHeight / 40)));
		} else {

			UiUtils.buildPagination(this.resultList, panelHeight, pageCount, currentPage);
		}
	}

	/**
	 * 重新加载当前页
	 */
	private void reloadPage() {

		GameMain.showLoading();
		new RefreshSearchTask(this).start();
	}

	/**
	 * 读取搜索结果
	 */
	private static void fetchResults() {

		results = GameMain.findPlayers(searchKeyword, searchPhone, pageIndex, pageSize);

		pageCount = GameMain.pageCount;

		// pageIndex takes the page the server returned, so later steps of +1 or -1 start from the
		// page actually shown.
		currentPage = pageIndex = GameMain.currentPage;

	}

	/**
	 * 刷新页面
	 */
	static void refreshResults() {

		fetchResults();

	};

	/**
	 * 刷新页面
	 */
	static void rebuildRows(final SearchResultScreen s) {

		s.buildResultRows();

	};

	public final void update() {

		super.update();

		if (Settings.pressedKey == 98) {

			GameMain.instance.nextState = 7;

		} else if (Settings.pressedKey == 99) {

			GameMain.resumeDisplay();
		}

		if (this.resultList.active) {
			switch (Settings.keyHeld) {

			case 1:// 上

				if (this.resultList.cursor == 0) {
					// Holding key 1 on the first row wraps the cursor to the last item, the
					// pagination row.
					this.resultList.cursor = (short) (this.resultList.items.size() - 1);
				}
				break;

			}
		}

		// The list is forced active on every update, whatever happened above.
		this.resultList.active = true;
		this.resultList.update();
	}

	public final void onEvent(final Object event, final int eventId) {

		super.onEvent(event, eventId);

		if (event == resultList) {// 如果事件来自条目

			final TextItem rowItem = this.resultList.getSelectedItem();

			if (resultList.cursor == resultList.items.size() - 1) {// 最后的按钮翻页

				final WrappedText pageItem = ((TextRowItem) rowItem).text2;
				final TextItem pageButtonItem = (TextItem) pageItem.navItems.elementAt(pageItem.cursor);

				// Any button other than "上一页" is treated as next page.
				if (pageButtonItem.text.equals("上一页")) {

					System.out.println("...prePage"); // 前一页

					pageIndex--;
					reloadPage();

				} else {// "下一页"

					System.out.println("...nextPage"); // 后一页
					pageIndex++;

					reloadPage();

				}

			} else {

				if (((IconItem) resultList.getSelectedItem()).bar.cursor == 0) {
					
					// The cursor indexes results directly, because rows were added in results
					// order ahead of the pagination row.
					GameMain.acceptFriend(((UserProfile) results.elementAt(resultList.cursor)).userId);
					
				} else {

					PlayerFeedPage.userId = ((UserProfile) results.elementAt(resultList.cursor)).userId;// 传过去用户ID
					PlayerFeedPage.heading = ((UserProfile) results.elementAt(resultList.cursor)).userName;

					// Sets the target user's id and name on PlayerFeedPage, then switches to state
					// 54.
					GameMain.instance.nextState = 54;

				}

			}

		}

	}

	private static String searchPhone;
	private static String searchKeyword;
	private static int pageSize = 10; // size 为每页数
	private static int pageIndex = 1; // index 为第多少页
	private static int pageCount;
	private static int currentPage;
	private static Vector results;

}
