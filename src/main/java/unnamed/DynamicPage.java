/*
 * Adds a paged list of player activity below the tab grid that MenuScreen builds. init fetches the
 * first page synchronously, and page changes move the static page number and rebuild the list on a
 * PageLoader thread. update moves focus between the header bar, the 3x2 tab grid and the list, and
 * onEvent turns selections on the pagination row into page changes.
 */
package unnamed;

import java.util.Vector;

public class DynamicPage extends MenuScreen {
    private static int pageNo = 1;
    private static int pageSize = 10;
    private static int pageCount;
    private static int currentPage;
    private Vector items;
    private int listY;

    /**
     * Runs from the MenuScreen constructor; super.init must come first to create menu, whose
     * bottom edge fixes where the label and list go.
     */
    public final void init() {
        super.init();
        this.loadItems();
        this.listY = this.menu.top + this.menu.outerHeight;
        // The label reads player activity and takes 25 pixels, matched by the step below.
        this.addLabel("玩家动态", 25, this.listY, 6);
        this.listY += 25;
        this.buildList();
        this.addItem(this.listMenu);
    }

    void buildList() {
        this.listMenu = new KeyNavigationList();
        this.listMenu.setOuterWidth(this.panelHeight);
        // Unlike the challenge lists, this list wraps from its last row to its first.
        this.listMenu.wrapAround = true;
        this.listMenu.active = false;
        // The height runs 25 pixels past the clip bottom, measured from listY: clipHeight 300 and
        // listY 150 give 175.
        this.listMenu.setBounds(0, this.listY, this.panelHeight, this.clipHeight + 25 - this.listY);
        for (int index = 0; index < items.size(); ++index) {
            CommentEntry entry = (CommentEntry) items.elementAt(index);
            IconItem item = new IconItem();
            item.highlighted = true;
            item.width = this.listMenu.contentWidth;
            // Every row shows the same header image as its icon.
            item.setIcon(ProfileHeaderItem.selectedHeadImage);
            WrappedText layout = new WrappedText();
            layout.font2 = Theme.smallFont;
            item.layoutIn(layout);
            layout.clipEnabled = false;
            layout.paddingBottom = 2;
            layout.paddingTop = 2;
            UiUtils.addWrappedText(layout, entry.message, layout.contentWidth, 0);
            item.layoutIn(layout);
            this.listMenu.addItem(item);
            item.layoutIn(layout);
        }
        // An empty page gets a placeholder; otherwise a pagination row ends the list.
        if (items.size() == 0) {
            this.listMenu.addItem(UiUtils.createPage(this.listMenu.contentWidth, (byte) (this.panelHeight / 40)));
        } else UiUtils.buildPagination(this.listMenu, this.panelHeight, pageCount, currentPage);
    }

    void loadItems() {
        this.items = new Vector();
        this.items = GameMain.getMovementList(pageNo, pageSize);
        // Copied right after the fetch from shared GameMain fields, with the requested page
        // replaced by the one reported.
        pageCount = GameMain.pageCount;
        pageNo = currentPage = GameMain.currentPage;
    }

    private void reloadPage() {
        GameMain.showLoading();
        new PageLoader(this).start();
    }

    public final void update() {
        super.update();
        // Key 99 clears the header bar, puts focus on the first tab and resumes the display; key
        // 98 does nothing here.
        if (engine.base.Settings.pressedKey != 98) {
            if (engine.base.Settings.pressedKey == 99) {
                this.view.bar.active = false;
                this.view.bar.selectIndex(-1);
                this.menu.active = true;
                this.menu.selectIndex(0);
                GameMain.resumeDisplay();
            }
        }
        if (this.menu.active) {
            // Key 6 on the bottom row (cursors 3 to 5) enters the list, but only when it has rows.
            if (engine.base.Settings.pressedKey == 6 && this.menu.cursor >= 3 && this.listMenu.items.size() > 0) {
                this.menu.active = false;
                this.listMenu.active = true;
                this.listMenu.selectIndex(0);
                return;
            }
            // The six tabs form a 3x2 grid.
            switch (engine.base.Settings.pressedKey) {
                // Moving up from the bottom row goes to the tab above, for example 4 to 1; moving
                // up from the top row passes focus to the header bar.
                case 1:
                    if (this.menu.cursor >= 3) {
                        this.menu.selectIndex(this.menu.cursor - 3);
                        return;
                    }
                    this.menu.active = false;
                    this.view.bar.active = true;
                    this.view.bar.selectIndex(0);
                    return;
                // Moving left stops at the first column, cursors 0 and 3.
                case 2:
                    if (this.menu.cursor == 0 || this.menu.cursor == 3)
                        return;
                    this.menu.selectIndex(this.menu.cursor - 1);
                    return;
                // Moving right stops at the last column, cursors 2 and 5.
                case 5:
                    if (this.menu.cursor == 2 || this.menu.cursor == 5) return;
                    this.menu.selectIndex(this.menu.cursor + 1);
                    return;
                case 6:
                    if (this.menu.cursor < 3) {
                        this.menu.selectIndex(this.menu.cursor + 3);
                        return;
                    }
                    return;
                default:
                    return;
                // Only key 8 reaches the grid's own update, which fires its selection.
                case 8:
                    this.menu.update();
                    return;
            }
        }
        if (this.listMenu.active) {
            this.listMenu.update();
            // If the list gave up focus during its update, focus returns to the grid.
            if (listMenu.active) return;
            this.menu.active = true;
            return;
        }
        if (this.view.bar.active) {
            // From the header bar, key 6 goes back to the grid and key 8 opens the input box in
            // mode 1.
            if (engine.base.Settings.pressedKey == 6) {
                this.view.bar.active = false;
                this.menu.active = true;
                return;
            }
            if (engine.base.Settings.pressedKey == 8) {
                GameMain.getInputBox().showMode((byte) 1);
            }
        }
    }

    public final void onEvent(Object source, int code) {
        super.onEvent(source, code);
        if (source == this.listMenu) {
            TextItem selected = this.listMenu.getSelectedItem();

            // The last row holds the page navigation.
            if (this.listMenu.cursor == this.listMenu.items.size() - 1) {
                TextRowItem rowSelected = (TextRowItem) selected;
                WrappedText body = rowSelected.text2;
                // The label checked here reads previous page; any other label moves forward.
                if (((TextItem) body.navItems.elementAt(body.cursor)).text.equals("上一页")) {
                    System.out.println("...prePage");
                    --pageNo;
                    this.reloadPage();
                } else {
                    System.out.println("...nextPage");
                    ++pageNo;
                    this.reloadPage();
                }
            }
        }
    }
}
