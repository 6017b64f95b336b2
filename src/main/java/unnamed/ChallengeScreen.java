/*
 * Shows the current user's challenge record and two paged lists, ongoing challenges and challenge
 * history, switched by a two-tab row. The constructor fetches the first page synchronously and
 * stacks the info panel, the tabs and the list, with listY tracking the next free row. update
 * hands each key to the first active one of the tabs, the ongoing list and the history list, and
 * onEvent turns selections into tab switches, row actions or page changes. Page changes and the
 * first history fetch show the loading indicator and start a task thread. Paging state is static,
 * so it carries over to the next instance.
 */
package unnamed;

import java.util.Vector;

public final class ChallengeScreen extends TitleScreen {
    /**
     * movementPage is the page to request next; movementCurrentPage and movementPageCount hold
     * what the last fetch reported and feed the pagination row.
     */
    private static int movementPage = 1;
    private static int movementPageSize = 10;
    private static int movementPageCount;
    private static int movementCurrentPage;
    private static int historyPage = 1;
    private static int historyPageSize = 10;
    private static int historyPageCount;
    private static int historyCurrentPage;
    /**
     * The statistics strings shown in the info panel default to "0", but the constructor replaces
     * them with fetched values.
     */
    private String winCount = "0";
    private String loseCount = "0";
    private String winRate = "0";
    public ItemList movementList;
    public ItemList historyList;
    /**
     * Entries backing movementList, in row order, so a row's list index is also its index here;
     * the pagination row after them has no entry.
     */
    private Vector items;
    private Vector historyItems;
    private IconItem infoPanel;
    private ItemList menuTabs;
    /**
     * Running y coordinate for the next element: it starts at the clip top, grows by the info
     * panel height and the 25-pixel tab row, and becomes the top of whichever list is built.
     */
    private int listY;

    public ChallengeScreen() {
        // The stats array is read as wins, losses and win rate at indices 0, 1 and 2.
        String[] stats = GameMain.getUserChallenger();
        this.winCount = stats[0];
        this.loseCount = stats[1];
        this.winRate = stats[2];
        // Entries must be loaded before buildMovements runs, since it iterates items.
        this.loadItems();
        this.font = Theme.smallFont;
        this.listY = this.clipY;
        this.infoPanel = new HighlightBox(this.listY, this.clipWidth);
        this.addItem(this.infoPanel);
        this.infoPanel.setIcon(UiUtils.loadImageQuiet(GameMain.iconPath));
        WrappedText layout = new WrappedText();
        layout.font2 = Theme.smallFont;
        layout.paddingTop = 5;
        layout.addAligned(GameMain.currentNick, 0x3F760A);
        // The three labels read win, loss and win rate, each on its own line under the nick.
        layout.addAligned(new StringBuffer("胜:").append(this.winCount).toString(), 0);
        layout.addAligned(new StringBuffer("负:").append(this.loseCount).toString(), 0);
        layout.addAligned(new StringBuffer("胜率:").append(this.winRate).toString(), 0);
        this.infoPanel.layoutIn(layout);
        this.listY += this.infoPanel.height;
        // The tab height passed here must match the 25 added to listY below, or the list would not
        // sit directly under the tabs.
        this.menuTabs = this.addOptionRow("挑战动态", "挑战历史", 25, this.listY);
        this.menuTabs.listener = this;
        // Focus starts in the ongoing list, with the tabs and the info panel's bar inactive.
        this.menuTabs.active = false;
        this.listY += 25;
        this.buildMovements();
        this.addItem(this.movementList);
        this.movementList.selectIndex(0);
        this.infoPanel.bar.active = false;
        this.movementList.active = true;
    }

    /**
     * Replaces movementList with a new list filling the rest of the clip area: clipY 20,
     * clipHeight 300 and listY 105 give a height of 300 - 85 = 215. Each entry becomes a row of
     * wrapped body text followed by two navigable labels whose order defines the choices onEvent
     * reads, 0 for the action and 1 for cancel.
     */
    void buildMovements() {
        this.movementList = new KeyNavigationList();
        this.movementList.setOuterWidth(this.panelHeight);
        this.movementList.wrapAround = false;
        this.movementList.setBounds(0, this.listY, this.clipWidth, this.clipHeight - (this.listY - this.clipY));
        int size = this.items.size();
        for (int index = 0; index < size; ++index) {
            ContentEntry item = (ContentEntry)this.items.elementAt(index);
            TextRowItem row = new TextRowItem();
            row.width = this.movementList.contentWidth;
            WrappedText layout = new WrappedText();
            // Right padding scales with the panel: a panelHeight of 240 gives 6 pixels.
            layout.paddingRight = (byte) (this.panelHeight / 40);
            layout.paddingBottom = 2;
            layout.paddingTop = 2;
            layout.font2 = Theme.smallFont;
            layout.clipEnabled = false;
            row.layout(layout);
            UiUtils.addWrappedText(layout, item.body, layout.contentWidth, 0);
            TextItem actionItem;
            // An entry whose type differs from the current user's id gets the accept-challenge
            // label, otherwise the continue label; either becomes navigation index 0.
            if (!item.type.equals(GameMain.currentUser.userId)) {
                actionItem = layout.addAligned("应战", 0x3F760A);
                layout.navItems.addElement(layout.items.lastElement());
            } else {
                actionItem = layout.addAligned("继续", 0x3F760A);
                layout.navItems.addElement(layout.items.lastElement());
            }
            // The cancel label is added last, so it is navigation index 1.
            TextItem cancelItem = layout.addTrailing("取消");
            layout.navItems.addElement(layout.items.lastElement());
            // Places the action label 10 pixels left of cancel: cancel at x 200 and an action 30
            // wide put the action at 160.
            actionItem.x = cancelItem.x - actionItem.width - 10;
            row.layout(layout);
            this.movementList.addItem(row);
            row.layout(layout);
        }
        // An empty page gets a single placeholder item; otherwise a pagination row built from the
        // last reported page count and current page follows the entries.
        if (size == 0) {
            this.movementList.addItem(UiUtils.createPage(this.movementList.contentWidth, (byte) (this.panelHeight / 40)));
        } else UiUtils.buildPagination(this.movementList, this.panelHeight, movementPageCount, movementCurrentPage);
    }

    void loadItems() {
        // pageCount and currentPage are shared GameMain fields that loadHistory also reads, so
        // they are copied right after this fetch; the requested page is replaced by the reported
        // one.
        this.items = GameMain.getChallengerList(movementPage, movementPageSize);
        movementPageCount = GameMain.pageCount;
        movementPage = movementCurrentPage = GameMain.currentPage;
    }

    void loadHistory() {
        // Works like loadItems, but the history keeps its own page fields, separate from the
        // ongoing list's.
        this.historyItems = GameMain.getChallengerHistory(historyPage, historyPageSize);
        historyPageCount = GameMain.pageCount;
        historyPage = historyCurrentPage = GameMain.currentPage;
    }

    /**
     * Builds historyList like buildMovements, but its rows hold only the wrapped entry text, with
     * no action labels.
     */
    void buildHistory() {
        this.historyList = new KeyNavigationList();
        this.historyList.setOuterWidth(this.panelHeight);
        this.historyList.wrapAround = false;
        this.historyList.setBounds(0, this.listY, this.clipWidth, this.clipHeight - (this.listY - this.clipY));
        int size = this.historyItems.size();
        for (int index = 0; index < size; ++index) {
            ContentEntry item = (ContentEntry)this.historyItems.elementAt(index);
            TextRowItem row = new TextRowItem();
            row.width = this.movementList.contentWidth;
            WrappedText layout = new WrappedText();
            layout.paddingRight = (byte) (this.panelHeight / 40);
            layout.paddingBottom = 2;
            layout.paddingTop = 2;
            layout.font2 = Theme.smallFont;
            layout.clipEnabled = false;
            row.layout(layout);
            UiUtils.addWrappedText(layout, item.body, layout.contentWidth, 0);
            row.layout(layout);
            this.historyList.addItem(row);
            row.layout(layout);
        }
        if (size == 0) {
            this.historyList.addItem(UiUtils.createPage(this.historyList.contentWidth, (byte) (this.panelHeight / 40)));
            return;
        }
        UiUtils.buildPagination(this.historyList, this.panelHeight, historyPageCount, historyCurrentPage);
    }

    /**
     * The caller has already changed movementPage; the work runs on a separate thread started
     * after the loading indicator is shown.
     */
    private void reloadMovements() {
        GameMain.showLoading();
        new ShowPanelTask(this).start();
    }

    /**
     * Same as reloadMovements, but for historyPage and with its own task class.
     */
    private void reloadHistory() {
        GameMain.showLoading();
        new ReplaceCurrentTask(this).start();
    }

    public final void update() {
        super.update();
        if (this.menuTabs.active) {
            switch (engine.base.Settings.pressedKey) {
                // Keys 2 and 5 move between the two tabs.
                case 2:
                case 5: {
                    this.menuTabs.update();
                    break;
                }
                // Key 6 moves focus down into the list under the chosen tab; the history list can
                // only take focus once it has been built.
                case 6: {
                    if (this.menuTabs.cursor == 0) {
                        this.menuTabs.active = false;
                        this.movementList.active = true;
                        this.movementList.selectFirst();
                        break;
                    }
                    if (this.menuTabs.cursor == 1 && this.historyList != null) {
                        this.menuTabs.active = false;
                        this.historyList.active = true;
                        this.historyList.selectFirst();
                    }
                    break;
                }
            }
        } else if (this.movementList.active) {
            // Key 1 on the first row hands focus back to the tabs. It first clears the row's inner
            // selection or the button's selected flag so no highlight stays behind.
            if (engine.base.Settings.pressedKey == 1 && this.movementList.cursor == 0) {
                System.out.println("..............movementList.hasFocus");
                if (this.movementList.getSelectedItem() instanceof TextRowItem) {
                    TextRowItem row = (TextRowItem) this.movementList.getSelectedItem();
                    row.text2.active = false;
                    row.text2.selectIndex(-1);
                } else {
                    Button button = (Button) this.movementList.getSelectedItem();
                    button.selected = false;
                }
                this.menuTabs.active = true;
                this.movementList.active = false;
                this.movementList.selectIndex(-1);
            } else {
                this.movementList.update();
            }
        } else if (this.historyList.active) {
            // Key 1 on the first row returns focus to the tabs, clears the list cursor and
            // refreshes the list.
            if (engine.base.Settings.pressedKey == 1 && this.historyList.cursor == 0) {
                this.menuTabs.active = true;
                this.historyList.active = false;
                this.historyList.cursor = -1;
                this.historyList.refresh();
            } else {
                this.historyList.update();
            }
        }
        // Key 98 requests state 0 and returns before the key 99 check.
        if (engine.base.Settings.pressedKey == 98) {
            GameMain.instance.nextState = 0;
            return;
        }
        if (engine.base.Settings.pressedKey == 99) {
            GameMain.resumeDisplay();
        }
    }

    public final void onEvent(Object source, int code) {
        super.onEvent(source, code);
        if (source == this.menuTabs) {
            System.out.println("...menuAction...");
            switch (this.menuTabs.cursor) {
                case 0: {
                    // Switches the visible list by swapping it in children; the ongoing list keeps
                    // its rows and page.
                    this.children.removeElement(this.historyList);
                    this.children.addElement(this.movementList);
                    this.movementList.active = true;
                    this.movementList.selectIndex(-1);
                    if (this.historyList != null) this.historyList.active = false;
                    break;
                }
                case 1: {
                    // The history is fetched the first time its tab is chosen.
                    if (this.historyItems == null) {
                        // This branch breaks before the swap below, so the first choice of the
                        // history tab only starts the fetch.
                        GameMain.showLoading();
                        new OwnerSwapTask(this).start();
                        break;
                    }
                    this.children.removeElement(this.movementList);
                    this.children.addElement(this.historyList);
                    this.movementList.active = false;
                    this.historyList.active = true;
                    // The listener is set here, so page selections in the history list reach
                    // onEvent.
                    this.historyList.listener = this;
                }
            }
        } else if (source == this.movementList) {
            TextItem selected = this.movementList.getSelectedItem();
            // The last row is the pagination row, and its selected navigation label sets the
            // direction: the previous-page label goes back and any other label goes forward.
            if (this.movementList.cursor == this.movementList.items.size() - 1) {
                TextRowItem rowSelected = (TextRowItem)selected;
                WrappedText body = rowSelected.text2;
                if (((TextItem) body.navItems.elementAt(body.cursor)).text.equals("上一页")) {
                    System.out.println("...prePage");
                    --movementPage;
                    this.reloadMovements();
                } else {
                    System.out.println("...nextPage");
                    ++movementPage;
                    this.reloadMovements();
                }
                return;
            }
            if (selected instanceof TextRowItem) {
                TextRowItem row = (TextRowItem)selected;
                // The row index equals the entry index because the entries come before the
                // pagination row.
                ContentEntry entry = (ContentEntry)this.items.elementAt(this.movementList.cursor);
                // Navigation index 0 is the action: the entry's title becomes the session id and
                // the display resumes.
                if (row.text2.cursor == 0) {
                    GameMain.sessionId = entry.title;
                    GameMain.resumeDisplay();
                } else if (row.text2.cursor == 1) {
                    // Index 1 is cancel: the challenge is deleted through GameMain and removed
                    // from both the entries and the list, which keeps them index-aligned.
                    GameMain.deleteChallenger(entry.title);
                    this.items.removeElementAt(this.movementList.cursor);
                    this.movementList.removeSelected();
                    // When the page becomes empty, it steps back one page unless already on page 1
                    // and rebuilds on this thread, so deleting the last entry of page 3 refetches
                    // page 2.
                    if (this.items.size() == 0) {
                        if (movementPage > 1) {
                            --movementPage;
                        }
                        this.loadItems();
                        this.children.removeElement(this.movementList);
                        this.buildMovements();
                        this.addItem(this.movementList);
                        this.movementList.selectIndex(0);
                        this.movementList.active = true;
                    }
                }
            }
        } else if (source == this.historyList) {
            TextItem selected = this.historyList.getSelectedItem();
            // In the history list only the pagination row reacts, since entry rows carry no
            // actions.
            if (this.historyList.cursor == this.historyList.items.size() - 1) {
                TextRowItem rowSelected = (TextRowItem)selected;
                WrappedText body = rowSelected.text2;
                if (((TextItem) body.navItems.elementAt(body.cursor)).text.equals("上一页")) {
                    System.out.println("...prePage");
                    --historyPage;
                    this.reloadHistory();
                } else {
                    System.out.println("...nextPage");
                    ++historyPage;
                    this.reloadHistory();
                }
            }
        }
    }
}
