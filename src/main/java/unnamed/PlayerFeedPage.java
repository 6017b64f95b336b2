/*
 * Shows a user's activity feed: a tinted header with the GameMain.iconPath icon and the static
 * heading, a "玩家动态" label, then a paged list of CommentEntry messages from
 * GameMain.getUserMovementList for the static userId. loadData must run before buildList, since
 * the list and its pagination row use the fetched items, pageCount and currentPage. Paging changes
 * pageIndex, and reloadPage shows loading and starts an ItemRemover with this page; loadDataOf and
 * buildListOf expose the private load and build steps to such helpers.
 */
package unnamed;

import engine.base.Settings;
import java.util.Vector;

/** 玩家动态 */
public final class PlayerFeedPage extends TitleScreen {
	static private int pageIndex = 1;
	static private int pageSize = 10;

	/** 列表尾部项总页数 */
	static private int pageCount;
	/** 列表尾部项当前页 */
	static private int currentPage;

	/**
	 * Read by the constructor through loadData, so it, and heading, must be set before a page is
	 * constructed.
	 */
	public static String userId;
	public static String heading;

	public ItemList list;
	private Vector items;
	private IconItem header;
	private int headerY;

	public PlayerFeedPage() {
		loadData();
		font = Theme.smallFont;
		// headerY tracks the next free y: with clipY 30 and a 60 px header the label sits at 90
		// and the list starts at 115.
		headerY = clipY;
		header = new TintedItem(headerY, clipWidth);
		addItem(header);
		header.setIcon(UiUtils.loadImageQuiet(GameMain.iconPath));
		WrappedText text = new WrappedText();
		text.paddingTop = 20;
		text.font2 = Theme.smallFont;
		text.addAligned(heading, 4158986);
		header.layoutIn(text);
		headerY += header.height;
		addLabel("玩家动态", 25, headerY, 6);
		headerY += 25;
		buildList();
		addItem(list);
		list.active = true;
		list.selectFirst();
	}

	private void loadData() {
		items = new Vector();
		items = GameMain.getUserMovementList(userId, pageIndex, pageSize);
		pageCount = GameMain.pageCount;
		// pageIndex follows the page the fetch reports, so later paging counts from that page.
		currentPage = pageIndex = GameMain.currentPage;
	}

	private void buildList() {
		list = new KeyNavigationList();
		list.setOuterWidth(panelHeight);
		list.wrapAround = true;
		list.active = false;
		// The height keeps the list bottom at the clip bottom: clipY 30, clipHeight 290 and
		// headerY 115 give 205, ending at 320 = 30 + 290.
		list.setBounds(0, headerY, clipWidth, clipHeight - (headerY - clipY));

		int count = items.size();
		for (int i = 0; i < count; i++) {
			CommentEntry comment = (CommentEntry) items.elementAt(i);

			IconItem item = new IconItem();
			item.highlighted = true;
			item.width = list.contentWidth;
			item.setIcon(ProfileHeaderItem.selectedHeadImage);
			WrappedText text = new WrappedText();
			text.paddingRight = (byte) (panelHeight / 40);
			text.paddingBottom = 2;
			text.paddingTop = 2;
			text.font2 = Theme.smallFont;
			text.clipEnabled = false;
			item.layoutIn(text);
			// Each message is wrapped to the row text's content width.
			UiUtils.addWrappedText(text, comment.message, text.contentWidth, 0);
			item.layoutIn(text);
			list.addItem(item);
			item.layoutIn(text);
		}
		// An empty feed gets a placeholder item instead of a pagination row.
		if (count == 0) {
			list.addItem(UiUtils.createPage(list.contentWidth, (byte) (panelHeight / 40)));
		}
		else {
			UiUtils.buildPagination(list, panelHeight, pageCount, currentPage);
		}
	}

	private void reloadPage() {
		GameMain.showLoading();
		new ItemRemover(this).start();
	}

	public final void update() {
		super.update();
		if (Settings.pressedKey == 98) {
			GameMain.instance.nextState = 8;
		}
		else if (Settings.pressedKey == 99) {
			GameMain.resumeDisplay();
		}
		// The list is set active again after each update, so it keeps key focus every frame.
		list.update();
		list.active = true;
	}

	public final void onEvent(Object o, int i) {
		super.onEvent(o, i);
		if (o == list) {
			TextItem item = list.getSelectedItem();
			// 页操作
			if (list.cursor == list.items.size() - 1) {
				TextRowItem rowItem = (TextRowItem) item;
				if (((TextItem) rowItem.text2.navItems.elementAt(rowItem.text2.cursor)).text.equals("上一页")) {
					System.out.println("...prePage");
					pageIndex--;
					reloadPage();
				}
				else {
					System.out.println("...nextPage");
					pageIndex++;
					reloadPage();
				}
				return;
			}
		}
	}

	/** Reloads the feed data of the given page. */
	static void loadDataOf(PlayerFeedPage page) {
		page.loadData();
	}

	/** Rebuilds the feed list of the given page. */
	static void buildListOf(PlayerFeedPage page) {
		page.buildList();
	}
}
