/*
 * Shows one page of pending friend requests from GameMain.getFriendApplyList, each row offering
 * accept ("同意") and reject ("拒绝"), followed by a pagination row or, when empty, a placeholder
 * item. Accepting calls GameMain.acceptFriend and reloads; rejecting opens an IgnoreConfirmAction
 * that later calls ignoreFriend with the static selectedFriend. Paging and request state are
 * static, so they carry over to later instances. reloadPage drops the list, shows loading and
 * starts a ReloadThreadTask with this page.
 */
package unnamed;

import engine.base.Settings;
import java.util.Vector;

/** 好友 */
public final class FriendRequestPage extends TitleScreen {
	/**
	 * Page to ask for next; buildPage overwrites it with GameMain.currentPage after each fetch.
	 */
	static private int pageIndex = 1;
	static private int pageSize = 10;

	/** 列表尾部项总页数 */
	static private int pageCount;

	/** 列表尾部项当前页 */
	static private int currentPage;

	/**
	 * Set when a request row is chosen and read later by IgnoreConfirmAction, so it must still
	 * name that request when the dialog confirms.
	 */
	public static UserProfile selectedFriend = null;

	private ItemList pageList;
	/**
	 * onEvent indexes this by pageList.cursor, which works because rows are added in the same
	 * order as the requests.
	 */
	private static Vector requests;
	private int margin = 25;

	public FriendRequestPage() {
		addLabel("好友请求", margin, clipY, 10);
		buildPage();
	}

	public final void buildPage() {
		requests = GameMain.getFriendApplyList(pageIndex, pageSize);
		pageCount = GameMain.pageCount;
		currentPage = pageIndex = GameMain.currentPage;
		pageList = new KeyNavigationList();
		pageList.setOuterWidth(panelHeight);
		pageList.wrapAround = true;
		pageList.setBounds(clipX, clipY + margin, clipWidth, clipHeight - margin - Theme.smallFont.getHeight());
		for (int i = 0; i < requests.size(); i++) {
			UserProfile user = (UserProfile) requests.elementAt(i);

			IconItem item = new IconItem();
			item.highlighted = true;
			item.width = pageList.contentWidth;
			item.setIcon(ProfileHeaderItem.selectedHeadImage);
			WrappedText text = new WrappedText();
			text.paddingRight = (byte) (panelHeight / 12);
			text.paddingBottom = 2;
			text.paddingTop = 2;
			text.font2 = Theme.smallFont;
			text.clipEnabled = false;
			item.layoutIn(text);
			text.addAligned(String.valueOf(user.userName) + " 想添加你为好友", 0).font = Theme.smallFont;
			// The accept option is the first nav item, index 0; onEvent treats index 0 as accept
			// and any other index as reject.
			text.navItems.addElement(text.addAligned("同意", 4158986));
			TextItem modeItem = new TextItem(4158986, "拒绝", text.font2);
			// The reject option is placed after the last item and shifted 10 px right, then
			// registered as the second nav item.
			text.placeAfterLast(modeItem);
			modeItem.x = modeItem.x + 10;
			text.navItems.addElement(text.items.lastElement());
			text.active = false;
			// Each row starts with accept selected.
			text.selectIndex(0);
			item.layoutIn(text);
			pageList.addItem(item);
			item.layoutIn(text);
		}
		// With no requests a placeholder replaces the pagination row.
		if (requests.size() == 0) {
			pageList.addItem(UiUtils.createPage(pageList.contentWidth, (byte) (panelHeight / 40)));
		}
		else {
			UiUtils.buildPagination(pageList, panelHeight, pageCount, currentPage);
		}
		addItem(pageList);
		pageList.selectFirst();
		pageList.active = true;
	}

	private void reloadPage() {
		children.removeElement(pageList);
		GameMain.showLoading();
		new ReloadThreadTask(this).start();
	}

	public final void update() {
		super.update();
		if (Settings.pressedKey == 98) {
			GameMain.instance.nextState = 5;
		}
		else if (Settings.pressedKey == 99) {
			GameMain.resumeDisplay();
		}
		// With the list active on row 0 and key 1 pressed, the update is skipped, so the
		// wrap-around list stays on row 0 for that key.
		if (pageList.active & pageList.cursor == 0 && Settings.pressedKey == 1) {
			pageList.cursor = 0;
			pageList.active = true;
			return;
		}
		else {
			pageList.active = true;
			pageList.update();
		}
	}

	public final void onEvent(Object o, int i) {
		super.onEvent(o, i);
		if (o == pageList) {
			TextItem item = pageList.getSelectedItem();
			// 页操作
			if (pageList.cursor == pageList.items.size() - 1) {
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
			else {
				IconItem item2 = (IconItem) pageList.getSelectedItem();
				// List rows above the pagination row map one to one onto requests.
				selectedFriend = (UserProfile) requests.elementAt(pageList.cursor);
				if (item2.bar.cursor == 0) {
					GameMain.acceptFriend(selectedFriend.userId);
					reloadPage();
					return;
				}
				else {
					IgnoreConfirmAction dialog = new IgnoreConfirmAction(this);
					dialog.showMessage("确认忽略?");
					GameMain.screens[1] = dialog;
					return;
				}
			}
		}
	}

	/** 忽略好友 */
	static void ignoreFriend(FriendRequestPage page, UserProfile user) {
		GameMain.ignoreFriend(user.userId);
		page.reloadPage();
	}

}
