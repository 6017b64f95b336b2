package unnamed;

import engine.base.Settings;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Paged message inbox with a name header row above the list.
 */
public final class MessageListScreen extends TitleScreen {

	private static int pageCount;
	private static int currentPage;
	/**
	 * Pages start at 1, with 10 messages each.
	 */
	private static int pageNo = 1;
	private static int pageSize = 10;
	public ItemList list;
	public static Vector messages;
	public IconItem header;
	public static ListItem selected = null;
	/**
	 * Messages whose count equals this value are shown as unread.
	 */
	private static int unreadFlag = 1;
	/**
	 * Maps a message name to its record id in the local unread store.
	 */
	private static Hashtable unreadRecords;
	private int listTop;

	public MessageListScreen() {
		MessageListScreen page = this;
		MessageListScreen.loadMessages();
		page.font = Theme.smallFont;
		page.listTop = page.clipY;
		page.header = new MsgHeaderItem(page.listTop, page.clipWidth);
		page.addItem(page.header);
		// The icon must be set before buildReplyRow, because layoutIn reads the icon width.
		page.header.setIcon(UiUtils.loadImageQuiet(GameMain.iconPath));

		page.buildReplyRow();
		page.listTop += page.header.height;
		page.addLabel("信息", 25, page.listTop, 6);
		page.listTop += 25;

		page.buildMessageList();
		page.addItem(page.list);
		page.list.active = true;
		page.list.selectFirst();
	}

	public final void buildReplyRow() {
		WrappedText rowText = new WrappedText();
		rowText.font2 = Theme.smallFont;
		rowText.paddingTop = 15;
		TextItem nameItem = rowText.addAligned(GameMain.currentUser.userName,
				4158986);
		TextItem editItem = new TextItem(4158986, "(修改)");
		editItem.x = nameItem.x + nameItem.width;
		editItem.y = nameItem.y;
		editItem.height = nameItem.height;
		editItem.width = rowText.font2.stringWidth("(修改)");
		rowText.items.addElement(editItem);
		rowText.navItems.addElement(editItem);
		rowText.active = false;
		rowText.fitViewHeight();
		this.header.layoutIn(rowText);
	}

	/**
	 * Each message becomes a row with its own action bar. When there are messages, the final row
	 * is the pagination row, which update and onEvent check for.
	 */
	private void buildMessageList() {
		this.list = new KeyNavigationList();
		this.list.setOuterWidth(this.panelHeight);
		this.list.wrapAround = true;
		this.list.active = false;
		this.list
				.setBounds(0, this.listTop, this.clipWidth, this.clipHeight
						- (this.listTop - this.clipY));
		int count = messages.size();
		for (int i = 0; i < count; ++i) {
			ListItem m = (ListItem) messages.elementAt(i);
			TextRowItem m2 = new TextRowItem();
			m2.width = this.list.contentWidth;
			WrappedText lineBar;
			(lineBar = new WrappedText()).paddingRight = (byte) (this.panelHeight / 40);
			lineBar.paddingBottom = 2;
			lineBar.paddingTop = 2;
			lineBar.font2 = Theme.smallFont;
			lineBar.clipEnabled = false;
			m2.layout(lineBar);
			// Unread rows offer view, reply and delete at cursor 0, 1 and 2. Read rows offer only
			// view and delete at 0 and 1, and onEvent depends on that mapping.
			if (m.count == unreadFlag) {
				lineBar.addAligned(m.sender, 4158986);
				lineBar.addAligned("时间:" + UiUtils.firstWord(m.dateline), 0);
				ImageItem2 iconPart = new ImageItem2(0,
						ProfileHeaderItem.unreadMsgIcon);
				lineBar.placeAfterLast(iconPart);
				lineBar.addAligned(UiUtils.truncateText(m.content,
						(this.clipWidth * 3) / 4, lineBar.font2), 0);
				TextItem viewButton = lineBar
						.addAligned("查看", 4158986);
				lineBar.navItems.addElement(viewButton);
				TextItem replyButton = new TextItem(4158986, "回复",
						lineBar.font2);
				lineBar.placeAfterLast(replyButton);
				replyButton.x += 10;
				lineBar.navItems.addElement(lineBar.items.lastElement());
				TextItem deleteButton = new TextItem(4158986, "删除",
						lineBar.font2);
				lineBar.placeAfterLast(deleteButton);
				deleteButton.x += 10;
				lineBar.navItems.addElement(lineBar.items.lastElement());
			} else {
				lineBar.addAligned(m.sender, 4158986);
				lineBar.addAligned("时间:" + UiUtils.firstWord(m.dateline), 0);
				lineBar.addAligned(UiUtils.truncateText(m.content,
						(this.clipWidth * 3) / 4, lineBar.font2), 0);

				TextItem viewButton = lineBar
						.addAligned("查看", 4158986);
				lineBar.navItems.addElement(viewButton);
				TextItem deleteButton = new TextItem(4158986, "删除",
						lineBar.font2);
				lineBar.placeAfterLast(deleteButton);
				deleteButton.x += 10;
				lineBar.navItems.addElement(lineBar.items.lastElement());
			}
			lineBar.active = false;
			lineBar.selectIndex(0);
			m2.layout(lineBar);
			this.list.addItem(m2);
			m2.layout(lineBar);
		}
		// An empty page gets a placeholder row instead of pagination.
		if (count == 0) {
			this.list.addItem(UiUtils.createPage(this.list.contentWidth,
					(byte) (this.panelHeight / 40)));
		} else {
			UiUtils.buildPagination(this.list, this.panelHeight, pageCount,
					currentPage);
		}
	}

	/**
	 * Fetches only when messages is null, so the cached page is reused otherwise. The page number
	 * is taken from the server's answer.
	 */
	private static void loadMessages() {
		if (messages == null) {
			MessageListScreen.messages = GameMain.getMessageList(pageNo, pageSize);
			pageCount = GameMain.pageCount;
			pageNo = currentPage = GameMain.currentPage;
			Vector msgs = MessageListScreen.messages;
			Settings.debugInfo = "handleMsgs...1";
			System.out.println("......handleMsgs..........1");
			unreadRecords = UiUtils.loadAllRecords();
			System.out.println("......handleMsgs..........2:"
					+ unreadRecords.size());
			int i = 0;
			int count = msgs.size();
			for (; i < count; ++i) {
				ListItem m = (ListItem) msgs.elementAt(i);
				// New unread messages are written to the local store. Messages the server reports
				// as read but that are still in the store stay unread, so unread state lasts until
				// markRead.
				if (m.count == unreadFlag) {
					System.out.println("write...1:" + m.name);
					UiUtils.addRecord(m.name);
					System.out.println("write...2");
				} else if (unreadRecords.containsKey(m.name)) {
					System.out.println("xiugai chng unread:" + unreadRecords.size());
					m.count = unreadFlag;
				}
			}
			// Reloaded so the map holds record ids for the records just written.
			unreadRecords = UiUtils.loadAllRecords();
			Settings.debugInfo = "handleMsgs...2";
		}
	}

	public final void update() {
		super.update();

		if (Settings.pressedKey == 98) {
			GameMain.instance.nextState = 0;
		} else if (Settings.pressedKey == 99) {
			GameMain.resumeDisplay();
		}

		// While the header bar has focus, key 6 moves focus to the list, key 8 opens the name
		// editor, and the list ignores the press.
		if (this.header.bar.active) {
			switch (Settings.pressedKey) {
			case 6:
				this.header.bar.active = false;
				this.list.active = true;
				this.list.selectIndex(0);
				break;
			case 8:
				GameMain.getInputBox().showMode((byte) 1);
				break;
			}
			return;
		}

		// Key 1 on the first row moves focus up to the header.
		if (this.list.cursor == 0 && Settings.pressedKey == 1) {
			this.list.active = false;
			TextRowItem r = (TextRowItem) this.list.getSelectedItem();
			r.text2.active = false;
			r.text2.selectIndex(-1);
			this.header.bar.active = true;
			this.list.selectIndex(-1);
			this.header.bar.cursor = 0;
		} else if (this.list.cursor == this.list.items.size() - 1
				&& Settings.pressedKey == 6) {
			// moving down from the last (pagination) row does nothing
		} else {
			this.list.update();
		}
	}

	public final void onEvent(Object trigger, int eventType) {
		super.onEvent(trigger, eventType);
		TextItem t2;
		// selected is reset on every event and set again only for a message row.
		selected = null;
		if (trigger == this.list) {
			t2 = this.list.getSelectedItem();
			// Last row is pagination. Its label picks the previous page, and any other label is
			// taken as next page.
			if (this.list.cursor == (this.list.items.size() - 1)) {
				TextRowItem r = (TextRowItem) t2;
				TextItem t = (TextItem) r.text2.navItems
						.elementAt(r.text2.cursor);
				if (t.text.equals("上一页")) {
					System.out.println("...prePage");
					pageNo--;
					reloadPage();
				} else {
					System.out.println("...nextPage");
					pageNo++;
					reloadPage();
				}
				return;
			}
			if (t2 instanceof TextRowItem) {
				TextRowItem r = (TextRowItem) this.list.getSelectedItem();
				// Row index equals message index, because the list holds only message rows before
				// pagination.
				selected = (ListItem) messages.elementAt(this.list.cursor);
				if (selected.count == unreadFlag) {
					if (r.text2.cursor == 0) {
						MessageListScreen.markRead(selected.name);
						selected.count = 0;
						MessageDetailScreen.currentMessage = selected;
						MessageDetailScreen.returnState = 6;
						GameMain.instance.nextState = 16;
					} else if (r.text2.cursor == 1) {
						MessageListScreen.markRead(selected.name);
						selected.count = 0;
						ComposeScreen.nextState = 6;
						GameMain.instance.nextState = 17;
					} else {
						confirmDelete();
					}
				} else {
					if (r.text2.cursor == 0) {
						MessageDetailScreen.currentMessage = selected;
						MessageDetailScreen.returnState = 6;
						GameMain.instance.nextState = 16;
					} else if (r.text2.cursor == 1) {
						confirmDelete();
					}
				}
			}
		}
	}

	private void reloadPage() {
		GameMain.showLoading();
		MessageListRefresher worker = new MessageListRefresher(this);
		worker.start();
	}

	/**
	 * The name must be in unreadRecords, or the Integer cast fails. It is called only for unread
	 * messages, which loadMessages recorded.
	 */
	private static void markRead(String messageUrl) {
		int rid = ((Integer) unreadRecords.get(messageUrl)).intValue();
		UiUtils.deleteRecord(rid);
		unreadRecords = UiUtils.loadAllRecords();
	}

	private void confirmDelete() {
		MsgDeleteAction action = new MsgDeleteAction(this);
		action.showMessage("确认删除?");
		GameMain.screens[1] = action;
	}

	public static void removeMessage(ListItem item) {
		if (messages == null) {
			return;
		}
		int n = messages.size();
		for (int i = 0; i < n; i++) {
			ListItem cur = (ListItem) messages.elementAt(i);
			if (item.name.equals(cur.name)) {
				messages.removeElementAt(i);
				break;
			}
		}
	}

	static void reloadMessages() {
		loadMessages();
	}

	static void detachList(MessageListScreen screen) {
		screen.children.removeElement(screen.list);
	}

	static void rebuildList(MessageListScreen screen) {
		screen.buildMessageList();
	}

	/**
	 * The server delete comes first. The message and row are removed locally only if it succeeds,
	 * and an unread message also drops its record.
	 */
	static void deleteSelected(MessageListScreen screen) {
		if (selected.count == unreadFlag) {
			boolean rst = GameMain.deleteMessage(selected.name);
			if (rst) {
				MessageListScreen.markRead(selected.name);
				messages.removeElement(selected);
				screen.list.removeSelected();
			}
		} else {
			boolean rst2 = GameMain.deleteMessage(selected.name);
			if (rst2) {
				messages.removeElement(selected);
				screen.list.removeSelected();
			}
		}
		// An emptied page is refetched rather than left blank.
		if (messages.size() == 0) {
			screen.reloadPage();
		}
	}
}
