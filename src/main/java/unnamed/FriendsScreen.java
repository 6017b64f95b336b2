/*
 * Shows the user's friends as a paged list under a header row, two buttons (add friend and request
 * list) and a search field with a search button. The current page is fetched into the static
 * friends vector, and shownFriends holds whichever subset the list shows, either that page or the
 * matches of a search. Search rebuilds the list from shownFriends, while page buttons fetch
 * another page on a worker thread. update moves key focus through the header, the buttons, the
 * search controls and the list, and onEvent turns selections into screen changes or a delete
 * confirmation.
 */
package unnamed;

import engine.base.Settings;

import java.util.Vector;

public final class FriendsScreen extends TitleScreen {
    public ItemList friendList;
    /**
     * Current page of friends as fetched, shared by all instances; search filters this vector and
     * does not fetch.
     */
    public static Vector friends;
    /**
     * Friends behind the rows of the current list, in row order, so a row index can be used as an
     * index here.
     */
    public Vector shownFriends;
    private IconItem menuRow;
    public Button2 addFriendButton;
    public ValueField searchField;
    private Button2 searchButton;
    private Button2 requestsButton;
    /**
     * Friend picked for removal, set just before the confirmation dialog is shown.
     */
    public static UserProfile selectedFriend;
    /**
     * Y at which the next widget is placed while the constructor runs; buildFriendList uses it as
     * the list's top.
     */
    private int listTop;
    /**
     * Paging state shared by instances: friendPage is the page to request, while pageCount and
     * currentPage are what GameMain reported for the last fetch.
     */
    private static int friendPageSize;
    private static int friendPage;
    private static int pageCount;
    private static int currentPage;

    static {
        FriendsScreen.friendPageSize = 10;
        FriendsScreen.friendPage = 1;
        FriendsScreen.pageCount = 0;
        FriendsScreen.currentPage = 0;
        FriendsScreen.selectedFriend = null;
    }

    public FriendsScreen() {
        // The friend page is fetched on the calling thread before any layout, because
        // buildFriendList at the end reads friends and pageCount.
        loadFriends();
        this.font = Theme.smallFont;
        this.listTop = this.clipY;
        this.menuRow = new ProfileHeaderItem(this.listTop, this.clipWidth);
        this.addItem(this.menuRow);
        this.menuRow.setIcon(UiUtils.loadImageQuiet(GameMain.iconPath));
        this.buildHeader();
        this.listTop += this.menuRow.height;
        // Gap between and before the two buttons, e.g. panelHeight 240 gives 240 / 3 / 3 = 26.
        final int offsetSpace = this.panelHeight / 3 / 3;
        this.listTop += 4;
        this.addFriendButton = new Button2("添加好友", Theme.smallFont, this.panelHeight / 3);
        this.addFriendButton.x = offsetSpace;
        this.addFriendButton.y = this.listTop;
        this.addFriendButton.height = 21;
        this.addFriendButton.selected = false;
        this.addItem(this.addFriendButton);
        this.requestsButton = new Button2("请求列表", Theme.smallFont, this.panelHeight / 3);
        // The second button starts one gap after the first, e.g. gap 26 and first width 80 put it
        // at x 132.
        this.requestsButton.x = offsetSpace + this.addFriendButton.x + this.addFriendButton.width;
        this.requestsButton.y = this.listTop;
        this.requestsButton.height = 21;
        this.requestsButton.selected = false;
        this.addItem(this.requestsButton);
        this.listTop = this.addFriendButton.y + this.addFriendButton.height;
        this.listTop += 4;
        final TextItem label = this.addLabel("我的好友", 25, this.listTop, 6);
        this.searchButton = Button2.create("查找", Theme.smallFont);
        this.searchButton.height = 21;
        // Shift is applied before addition, so (25 - 21) >> 1 = 2 centres the 21-pixel button in
        // the 25-pixel row.
        this.searchButton.y = this.listTop + (25 - this.searchButton.height >> 1);
        this.searchButton.x = this.panelHeight - 6 - this.searchButton.width;
        this.addItem(this.searchButton);
        // the search field fills the space between the label and the search button
        final int fieldX = Theme.smallFont.stringWidth(label.text) + 6 + label.x + 6;
        final int fieldWidth = this.searchButton.x - fieldX;
        this.searchField = new ValueField(null, Theme.smallFont, fieldWidth);
        this.searchField.x = fieldX;
        // The value area starts at the field's left edge and spans its full width.
        this.searchField.valueX = 0;
        this.searchField.valueWidth = this.searchField.width;
        this.searchField.height = 21;
        this.searchField.y = this.listTop + (25 - this.searchButton.height >> 1);
        this.addItem(this.searchField);
        this.listTop += 25;
        this.buildFriendList(FriendsScreen.friends);
    }

    /**
     * Lays out the header row as the user's name followed by a "(修改)" link. The link is the only
     * navigable entry, and the text starts out inactive.
     */
    public final void buildHeader() {
        final WrappedText wt = new WrappedText();
        wt.font2 = Theme.smallFont;
        wt.paddingTop = 20;
        final TextItem nameItem = wt.addAligned(GameMain.currentUser.userName, 4158986);
        // The edit link is positioned by hand immediately right of the name, on the same line and
        // with the same height.
        final TextItem editItem = new TextItem(4158986, "(修改)");
        editItem.x = nameItem.x + nameItem.width;
        editItem.y = nameItem.y;
        editItem.height = nameItem.height;
        editItem.width = wt.font2.stringWidth("(修改)");
        wt.items.addElement(editItem);
        wt.navItems.addElement(editItem);
        wt.active = false;
        wt.fitViewHeight();
        this.menuRow.layoutIn(wt);
    }

    /**
     * Fetches on the calling thread and replaces friendPage with the page GameMain reports, so
     * later paging counts from it.
     */
    private static void loadFriends() {
        FriendsScreen.friends = GameMain.getFriendList(FriendsScreen.friendPage, FriendsScreen.friendPageSize);
        FriendsScreen.pageCount = GameMain.pageCount;
        FriendsScreen.friendPage = FriendsScreen.currentPage = GameMain.currentPage;
    }

    @Override
    public final void update() {
        super.update();
        // These keys are handled without returning, so the focus logic below still runs this
        // frame.
        if (Settings.pressedKey == 98) {
            GameMain.instance.nextState = 0;
        } else if (Settings.pressedKey == 99) {
            GameMain.resumeDisplay();
        }
        // While the header bar has focus, key 6 moves focus down to the add-friend button and key
        // 8 opens the input box in mode 1.
        if (this.menuRow.bar.active) {
            if (Settings.pressedKey == 6) {
                this.menuRow.bar.active = false;
                this.addFriendButton.selected = true;
                return;
            }
            if (Settings.pressedKey == 8) {
                GameMain.getInputBox().showMode((byte) 1);
                return;
            }
        } else {
            if (this.addFriendButton.selected) {
                // The buttons form one row: key 5 or 2 moves between them, key 1 goes up to the
                // header, key 6 goes down to the search field, and key 8 is passed to the focused
                // button.
                switch (Settings.pressedKey) {
                    case 1: {
                        this.menuRow.bar.active = true;
                        this.menuRow.bar.selectIndex(0);
                        this.friendList.active = false;
                        this.addFriendButton.selected = false;
                        return;
                    }
                    case 5: {
                        this.addFriendButton.selected = false;
                        this.requestsButton.selected = true;
                        return;
                    }
                    case 6: {
                        this.addFriendButton.selected = false;
                        this.searchField.selected = true;
                        return;
                    }
                    case 8: {
                        this.addFriendButton.update();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            if (this.requestsButton.selected) {
                switch (Settings.pressedKey) {
                    case 1: {
                        this.menuRow.bar.active = true;
                        this.menuRow.bar.selectIndex(0);
                        this.friendList.active = false;
                        this.requestsButton.selected = false;
                        return;
                    }
                    case 2: {
                        this.addFriendButton.selected = true;
                        this.requestsButton.selected = false;
                        return;
                    }
                    case 6: {
                        this.requestsButton.selected = false;
                        this.searchField.selected = true;
                        return;
                    }
                    case 8: {
                        this.requestsButton.update();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            if (this.searchField.selected) {
                // From the search field, key 5 moves to the search button, key 1 goes up to the
                // add-friend button, and key 6 enters the list only if it has rows.
                switch (Settings.pressedKey) {
                    case 1: {
                        this.addFriendButton.selected = true;
                        this.searchField.selected = false;
                        return;
                    }
                    case 5: {
                        this.searchField.selected = false;
                        this.searchButton.selected = true;
                        return;
                    }
                    case 6: {
                        if (this.friendList.items.size() > 0) {
                            this.searchField.selected = false;
                            this.friendList.active = true;
                            this.friendList.selectIndex(0);
                            return;
                        }
                        return;
                    }
                    case 8: {
                        this.searchField.update();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            if (this.searchButton.selected) {
                switch (Settings.pressedKey) {
                    case 1: {
                        this.addFriendButton.selected = true;
                        this.searchButton.selected = false;
                        return;
                    }
                    case 2: {
                        this.searchField.selected = true;
                        this.searchButton.selected = false;
                        return;
                    }
                    case 6: {
                        if (this.friendList.items.size() > 0) {
                            this.searchButton.selected = false;
                            this.friendList.active = true;
                            this.friendList.selectIndex(0);
                            return;
                        }
                        return;
                    }
                    case 8: {
                        this.searchButton.update();
                        break;
                    }
                    default: {
                        break;
                    }
                }
                return;
            }
            if (this.friendList.active) {
                this.friendList.update();
                // When the list's own update deactivates it, focus returns to the search field.
                if (!this.friendList.active) {
                    this.searchField.selected = true;
                }
            }
        }
    }

    @Override
    public final void onEvent(final Object source, final int code) {
        super.onEvent(source, code);
        if (source == this.addFriendButton) {
            GameMain.instance.nextState = 7;
            return;
        }
        if (source == this.searchButton) {
            // A null query is treated as empty, and surrounding spaces are ignored.
            final String text = this.searchField.text == null ? "" : this.searchField.text.trim();
            final Vector matches = new Vector();
            Vector shown;
            // an empty query shows the whole list
            if (text != null && !"".equals(text)) {
                for (int i = 0; i < FriendsScreen.friends.size(); ++i) {
                    final UserProfile friend = (UserProfile) FriendsScreen.friends.elementAt(i);
                    // Matches are names containing the query as a substring, compared
                    // case-sensitively.
                    if (friend.userName.indexOf(text) >= 0) {
                        matches.addElement(friend);
                    }
                }
                shown = matches;
            } else {
                shown = FriendsScreen.friends;
            }
            final Vector vector2 = shown;
            // The old list is removed first, because buildFriendList adds a new list to children
            // on every call.
            this.removeFriendList();
            this.buildFriendList(vector2);
            return;
        }
        if (source == this.friendList) {
            // Friend rows are IconItems; any other row is the page row.
            if (this.friendList.getSelectedItem() instanceof IconItem) {
                // Link 0 (send message) passes the friend to ComposeScreen and switches to state
                // 9; the other link asks to confirm removal.
                if (((IconItem) this.friendList.getSelectedItem()).bar.cursor == 0) {
                    ComposeScreen.userInfo = (UserProfile) this.shownFriends.elementAt(this.friendList.cursor);
                    GameMain.instance.nextState = 9;
                    return;
                }
                FriendsScreen.selectedFriend = (UserProfile) this.shownFriends.elementAt(this.friendList.cursor);
                final RemoveItemAction removeItemAction = new RemoveItemAction(this);
                removeItemAction.showMessage("确认删除?");
                GameMain.screens[1] = removeItemAction;
                return;
            }
            final TextRowItem pageRow = (TextRowItem) this.friendList.getSelectedItem();
            final TextItem pageButton = (TextItem) pageRow.text2.navItems.elementAt(pageRow.text2.cursor);
            // Only "上一页" steps back; any other page button advances.
            if (pageButton.text.equals("上一页")) {
                --FriendsScreen.friendPage;
                this.reloadFriends();
                return;
            }
            ++FriendsScreen.friendPage;
            this.reloadFriends();
            return;
        }
        if (source == this.searchField) {
            // Selecting the search field opens the input box in mode 2.
            GameMain.getInputBox().showMode((byte) 2);
            return;
        }
        if (source == this.requestsButton) {
            GameMain.instance.nextState = 51;
        }
    }

    private void reloadFriends() {
        GameMain.showLoading();
        new ReloadThread(this).start();
    }

    /**
     * Replaces friendList with a new list built from the given vector, one row per friend followed
     * by a placeholder or page row, then resets focus to the add-friend button. Callers must first
     * remove the previous list, as the search handler does.
     */
    public final void buildFriendList(final Vector vector) {
        (this.friendList = new KeyNavigationList()).setOuterWidth(this.panelHeight);
        this.friendList.wrapAround = true;
        this.friendList.active = false;
        this.addItem(this.friendList);
        this.shownFriends = vector;
        for (int i = 0; i < vector.size(); ++i) {
            final UserProfile friend = (UserProfile) vector.elementAt(i);
            final IconItem iconItem = new IconItem();
            iconItem.highlighted = true;
            iconItem.width = this.friendList.contentWidth;
            iconItem.setIcon(ProfileHeaderItem.selectedHeadImage);
            final WrappedText wt = new WrappedText();
            wt.paddingRight = (byte) (this.panelHeight / 12);
            wt.paddingBottom = 2;
            wt.paddingTop = 2;
            wt.font2 = Theme.smallFont;
            wt.clipEnabled = false;
            iconItem.layoutIn(wt);
            wt.addAligned(friend.userName, 0);
            wt.navItems.addElement(wt.addAligned("发信息", 4158986));
            // The delete link is placed after the send-message link and then moved 10 pixels
            // right.
            final TextItem deleteItem = new TextItem(4158986, "删除", wt.font2);
            wt.placeAfterLast(deleteItem);
            final int x = deleteItem.x + 10;
            deleteItem.x = x;
            wt.navItems.addElement(wt.items.lastElement());
            // Each row's links start inactive with the first one selected.
            wt.active = false;
            wt.selectIndex(0);
            iconItem.layoutIn(wt);
            this.friendList.addItem(iconItem);
            iconItem.layoutIn(wt);
        }
        if (vector.size() == 0) {
            this.friendList.addItem(UiUtils.createPage(this.friendList.contentWidth, (byte) (this.panelHeight / 40)));
        } else {
            // Page numbers come from the last fetch even when the list shows search matches.
            UiUtils.buildPagination(this.friendList, this.panelHeight, FriendsScreen.pageCount, FriendsScreen.currentPage);
        }
        // Height clipHeight + 25 - listTop makes the list end where the bottom bar starts, e.g.
        // panelWidth 320 gives clipHeight 270, and listTop 120 gives height 175 ending at y 295.
        this.friendList.setBounds(0, this.listTop, this.panelHeight, this.clipHeight + 25 - this.listTop);
        this.addFriendButton.selected = true;
        this.searchButton.selected = false;
        this.friendList.active = false;
    }

    private void removeFriendList() {
        this.children.removeElement(this.friendList);
    }

    static void refreshFriends() {
        // Static entry point that re-fetches the current friend page into the shared vector.
        loadFriends();
    }

    static void clearFriendList(final FriendsScreen friendsScreen) {
        // Static entry point that lets other classes remove a screen's list from children.
        friendsScreen.removeFriendList();
    }
}
