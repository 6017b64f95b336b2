/*
 * Shows a paged list of comments and a second tab backed by GameMain.getMyCommentList, with a
 * header row and a two-entry tab row above them. Paging counters are static, so the page reached
 * survives when the screen is built again. Only one list is kept in children at a time, and
 * choosing a tab swaps them. The first choice of the second tab, while friendCommentList is still
 * null, starts a worker thread instead of swapping. Key focus moves from the header bar to the tab
 * row to the active list, and list selections reach onEvent, which opens a comment, asks to delete
 * one or changes page.
 */
package unnamed;

import engine.base.Settings;

import java.util.Vector;

public final class CommentListScreen extends TitleScreen {
    /**
     * Y at which the next widget is placed while the constructor runs; afterwards it is the top of
     * both lists, below the header row and the 25-pixel tab row.
     */
    private int listTop;
    public ItemList commentList;
    private Vector comments;
    private Vector friendComments;
    public ItemList friendCommentList;
    private ItemList tabs;
    /**
     * Comment picked by the last row action; deleteSelected sends its title as the key of the
     * comment to delete.
     */
    private static TextRecord selectedComment;
    private IconItem tabRow;
    /**
     * Paging state shared by all instances: pageNo and friendPage are the pages to request next,
     * while totalPages, currentPage, friendPageTotal and friendCurrentPage hold what GameMain
     * reported for the last fetch of each list.
     */
    private static int pageSize;
    private static int pageNo;
    private static int totalPages;
    private static int friendPageSize;
    private static int friendPage;
    private static int currentPage;
    private static int friendPageTotal;
    private static int friendCurrentPage;

    static {
        // Requests start at page 1 with 10 rows per page, and the reported totals stay 0 until the
        // first fetch.
        CommentListScreen.pageSize = 10;
        CommentListScreen.pageNo = 1;
        CommentListScreen.totalPages = 0;
        CommentListScreen.currentPage = 0;
        CommentListScreen.friendPageSize = 10;
        CommentListScreen.friendPage = 1;
        CommentListScreen.friendPageTotal = 0;
        CommentListScreen.friendCurrentPage = 0;
    }

    public CommentListScreen() {
        // Loading must come first, because the header text reads totalPages and buildCommentList
        // walks this.comments.
        this.loadComments();
        this.font = Theme.smallFont;
        this.listTop = this.clipY;
        this.tabRow = new TintedItemAlt(this.listTop, this.clipWidth);
        this.addItem(this.tabRow);
        this.tabRow.setIcon(UiUtils.loadImageQuiet(GameMain.iconPath));
        final WrappedText wt = new WrappedText();
        wt.font2 = Theme.smallFont;
        wt.paddingTop = 2;
        wt.addAligned(GameMain.currentNick, 4158986);
        wt.addAligned("评论页数:" + CommentListScreen.totalPages + "页", 0);
        wt.addAligned("我要评论", 4158986);
        // Only the last text is added to navItems, so the write-a-comment link is the one
        // focusable entry in the header.
        wt.navItems.addElement(wt.items.lastElement());
        this.tabRow.layoutIn(wt);
        this.listTop += this.tabRow.height;
        (this.tabs = this.addOptionRow("评论", "我的评论", 25, this.listTop)).listener = this;
        this.listTop += 25;
        this.buildCommentList();
        // addItem also makes this screen the list's listener, so row selections arrive in onEvent.
        this.addItem(this.commentList);
        this.commentList.active = true;
        this.commentList.selectFirst();
    }

    /**
     * Builds commentList from this.comments, one row per comment in order, followed by one page
     * row; row i therefore matches comments element i, which onEvent and deleteSelected rely on.
     */
    private void buildCommentList() {
        (this.commentList = new KeyNavigationList()).setOuterWidth(this.panelHeight);
        this.commentList.active = false;
        // The list fills what is left of the clip area below listTop, e.g. clipY 25, clipHeight
        // 270 and listTop 80 give a height of 215.
        this.commentList.setBounds(0, this.listTop, this.clipWidth, this.clipHeight - (this.listTop - this.clipY));
        for (int i = 0; i < this.comments.size(); ++i) {
            final TextRecord comment = (TextRecord) this.comments.elementAt(i);
            final IconItem item = new IconItem();
            item.highlighted = true;
            item.width = this.commentList.contentWidth;
            item.setIcon(ProfileHeaderItem.selectedHeadImage);
            final WrappedText wt = new WrappedText();
            // Right padding scales with panelHeight, e.g. 240 gives 20; the value is cast to a
            // byte.
            wt.paddingRight = (byte) (this.panelHeight / 12);
            wt.paddingBottom = 2;
            wt.paddingTop = 2;
            wt.font2 = Theme.smallFont;
            wt.clipEnabled = false;
            item.layoutIn(wt);
            // A missing author name is set to an empty string on the record itself, before it is
            // passed to addAligned.
            if (comment.authorName == null) {
                comment.authorName = "";
            }
            wt.addAligned(comment.authorName, 0).font = Theme.boldSmallFont;
            wt.addAligned(UiUtils.firstWord(comment.tag), 0).font = Theme.boldSmallFont;
            wt.addAligned(UiUtils.truncateText(comment.content, wt.contentWidth, wt.font2), 0);
            // only the author may view or delete their own comment
            if (comment.author.equals(GameMain.currentUser.userId)) {
                final TextItem viewItem = wt.addAligned("查看", 4158986);
                wt.navItems.addElement(wt.items.lastElement());
                final TextItem deleteItem = wt.addTrailing("删除");
                wt.navItems.addElement(wt.items.lastElement());
                // The view link is moved to sit 10 pixels left of the delete link, e.g. delete at
                // x 200 and view width 24 put view at 166.
                viewItem.x = deleteItem.x - viewItem.width - 10;
            }
            item.layoutIn(wt);
            this.commentList.addItem(item);
            item.layoutIn(wt);
        }
        // An empty page gets one placeholder row and no pagination row.
        if (this.comments.size() == 0) {
            this.commentList.addItem(UiUtils.createPage(this.commentList.contentWidth, (byte) (this.panelHeight / 40)));
            return;
        }
        // The pagination row goes last, which is the position onEvent checks to tell it apart from
        // comment rows.
        UiUtils.buildPagination(this.commentList, this.panelHeight, CommentListScreen.totalPages, CommentListScreen.currentPage);
    }

    private void loadComments() {
        // The fetch runs on the calling thread; GameMain.pageCount and GameMain.currentPage are
        // read straight after it, so they describe this request.
        this.comments = GameMain.getCommentList(CommentListScreen.pageNo, CommentListScreen.pageSize);
        CommentListScreen.totalPages = GameMain.pageCount;
        // pageNo is replaced by the page GameMain reports, so the next previous or next step
        // counts from that page.
        CommentListScreen.pageNo = CommentListScreen.currentPage = GameMain.currentPage;
    }

    private void reloadComments() {
        GameMain.showLoading();
        // Returns at once; the fetch runs on a separate thread while the loading indicator is
        // shown.
        new CommentReloadThread(this).start();
    }

    private void reloadFriendComments() {
        GameMain.showLoading();
        new RefreshThread(this).start();
    }

    @Override
    public final void onEvent(final Object source, final int code) {
        super.onEvent(source, code);
        if (source == this.tabs) {
            if (this.tabs.cursor == 0) {
                // Removing both lists and then adding the chosen one leaves exactly one list in
                // children, placed last; removing a list that is not present, or a null one,
                // changes nothing.
                this.children.removeElement(this.friendCommentList);
                this.children.removeElement(this.commentList);
                this.children.addElement(this.commentList);
                this.commentList.active = true;
                // The second list may not exist yet if its tab has never been opened.
                if (this.friendCommentList != null) this.friendCommentList.active = false;
                return;
            }
            if (this.tabs.cursor == 1) {
                if (this.friendCommentList == null) {
                    GameMain.showLoading();
                    new SwitchTabThread(this).start();
                    return;
                }
                this.children.removeElement(this.friendCommentList);
                this.children.removeElement(this.commentList);
                this.children.addElement(this.friendCommentList);
                this.commentList.active = false;
                this.friendCommentList.active = true;
                return;
            }
        } else if (source == this.commentList) {
            final TextItem textItem = this.commentList.getSelectedItem();
            // the last row holds the page buttons
            if (this.commentList.cursor == this.commentList.items.size() - 1) {
                final TextRowItem textRowItem = (TextRowItem) textItem;
                final TextItem pageButton = (TextItem) textRowItem.text2.navItems.elementAt(textRowItem.text2.cursor);
                if (pageButton.text.equals("上一页")) {
                    System.out.println("...prePage");
                    // Only the "上一页" button steps back a page; any other button in the page row
                    // counts as the next page.
                    --CommentListScreen.pageNo;
                    this.reloadComments();
                    return;
                }
                System.out.println("...nextPage");
                ++CommentListScreen.pageNo;
                this.reloadComments();
                return;
            }
            // Row index equals comment index, because rows were added in comment order with the
            // page row last.
            CommentListScreen.selectedComment = (TextRecord) this.comments.elementAt(this.commentList.cursor);
            final IconItem iconItem = (IconItem) this.commentList.getSelectedItem();
            // Rows for comments by other users have no links, so selecting one opens the comment
            // in mode 0.
            if (iconItem.bar.navItems.size() == 0) {
                IntroScreen.comment = CommentListScreen.selectedComment;
                IntroScreen.mode = 0;
                GameMain.instance.nextState = 43;
                return;
            }
            // On the user's own rows, link 0 (view) opens the comment in mode 1 and link 1 asks to
            // confirm deletion.
            if (iconItem.bar.cursor == 0) {
                IntroScreen.comment = CommentListScreen.selectedComment;
                IntroScreen.mode = 1;
                GameMain.instance.nextState = 43;
                return;
            }
            if (iconItem.bar.cursor == 1) {
                this.showDeleteDialog();
                return;
            }
        } else if (source == this.friendCommentList) {
            final TextItem textItem2 = this.friendCommentList.getSelectedItem();
            if (this.friendCommentList.cursor == this.friendCommentList.items.size() - 1) {
                final TextRowItem textRowItem3 = (TextRowItem) textItem2;
                final TextItem pageButton2 = (TextItem) textRowItem3.text2.navItems.elementAt(textRowItem3.text2.cursor);
                if (pageButton2.text.equals("上一页")) {
                    System.out.println("...prePage");
                    --CommentListScreen.friendPage;
                    this.reloadFriendComments();
                    return;
                }
                System.out.println("...nextPage");
                ++CommentListScreen.friendPage;
                this.reloadFriendComments();
                return;
            }
            // Rows in the second list always carry both links, so the same cursor values choose
            // view or delete.
            CommentListScreen.selectedComment = (TextRecord) this.friendComments.elementAt(this.friendCommentList.cursor);
            final TextRowItem textRowItem2 = (TextRowItem) this.friendCommentList.getSelectedItem();
            if (textRowItem2.text2.cursor == 0) {
                IntroScreen.comment = CommentListScreen.selectedComment;
                IntroScreen.mode = 1;
                GameMain.instance.nextState = 43;
                return;
            }
            if (textRowItem2.text2.cursor == 1) {
                this.showDeleteDialog();
            }
        }
    }

    @Override
    public final void update() {
        super.update();
        // The else-if chain lets only one focus region handle the key each frame; the header
        // branch applies only while its bar is active with entry 0 selected.
        if (this.tabRow.bar.active && this.tabRow.bar.cursor == 0) {
            switch (Settings.pressedKey) {
                case 6: {
                    // Key 6 moves focus from the header down to the tab row, and key 8 switches to
                    // state 42.
                    this.tabRow.bar.active = false;
                    this.tabs.active = true;
                    break;
                }
                case 8: {
                    GameMain.instance.nextState = 42;
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (this.tabs.active) {
            this.tabs.update();
            switch (Settings.pressedKey) {
                case 1: {
                    // Key 1 moves focus back up to the header with its first entry selected.
                    this.tabRow.bar.active = true;
                    this.tabRow.bar.selectIndex(0);
                    this.tabs.active = false;
                    break;
                }
                case 6: {
                    // Key 6 enters the list for the current tab; the second tab is entered only
                    // once its list exists.
                    if (this.tabs.cursor == 0) {
                        this.tabRow.bar.active = false;
                        this.tabs.active = false;
                        this.commentList.active = true;
                        this.commentList.selectFirst();
                        break;
                    }
                    if (this.tabs.cursor == 1 && this.friendCommentList != null) {
                        this.tabRow.bar.active = false;
                        this.tabs.active = false;
                        this.friendCommentList.active = true;
                        this.friendCommentList.selectFirst();
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        } else if (this.commentList.active) {
            // Key 1 on the first row, or on a list with no rows, hands focus back to the tab row;
            // any other key goes to the list.
            if (Settings.pressedKey == 1 && (this.commentList.cursor == 0 || this.commentList.items.size() == 0)) {
                this.tabs.active = true;
                this.commentList.active = false;
            } else {
                this.commentList.update();
            }
        } else if (this.friendCommentList.active) {
            if (Settings.pressedKey == 1 && (this.friendCommentList.cursor == 0 || this.friendCommentList.items.size() == 0)) {
                this.tabs.active = true;
                this.friendCommentList.active = false;
                // Leaving the second list also clears its row's link selection and sets the list
                // cursor to -1, so no row stays highlighted.
                final TextRowItem selectedRow = (TextRowItem) this.friendCommentList.getSelectedItem();
                selectedRow.text2.active = false;
                selectedRow.text2.selectIndex(-1);
                this.friendCommentList.cursor = -1;
                this.friendCommentList.refresh();
            } else {
                this.friendCommentList.update();
            }
        }
        // These keys are checked after navigation on every frame, whichever region had focus.
        if (Settings.pressedKey == 98) {
            GameMain.instance.nextState = 0;
            return;
        }
        if (Settings.pressedKey == 99) {
            GameMain.resumeDisplay();
        }
    }

    /**
     * The dialog becomes active by being stored in GameMain.screens[1].
     */
    private void showDeleteDialog() {
        final RefreshAction refreshAction = new RefreshAction(this);
        refreshAction.showMessage("确认删除?");
        GameMain.screens[1] = refreshAction;
    }

    /**
     * Static entry point that lets other classes in the package run the private loadComments on a
     * given screen.
     */
    static void loadCommentsOf(final CommentListScreen commentListScreen) {
        commentListScreen.loadComments();
    }

    /**
     * Static entry point to the private buildCommentList; it creates a new list object and does
     * not add it to children.
     */
    static void rebuildCommentList(final CommentListScreen commentListScreen) {
        commentListScreen.buildCommentList();
    }

    /**
     * Fetches the current page of the second list on the calling thread and records the page count
     * and page that GameMain reports, just as loadComments does for the first list.
     */
    static void loadFriendCommentsOf(final CommentListScreen commentListScreen) {
        commentListScreen.friendComments = GameMain.getMyCommentList(CommentListScreen.friendPage, CommentListScreen.friendPageSize);
        CommentListScreen.friendPageTotal = GameMain.pageCount;
        CommentListScreen.friendPage = CommentListScreen.friendCurrentPage = GameMain.currentPage;
    }

    /**
     * Builds friendCommentList from friendComments with a link row of view and delete on every row
     * and a page row last. This list is put into children by onEvent rather than by addItem, so
     * its listener is set here.
     */
    static void buildFriendCommentList(final CommentListScreen commentListScreen) {
        (commentListScreen.friendCommentList = new KeyNavigationList()).setOuterWidth(commentListScreen.panelHeight);
        commentListScreen.friendCommentList.active = false;
        commentListScreen.friendCommentList.listener = commentListScreen;
        commentListScreen.friendCommentList.setBounds(0, commentListScreen.listTop, commentListScreen.clipWidth, commentListScreen.clipHeight - (commentListScreen.listTop - commentListScreen.clipY));
        for (int i = 0; i < commentListScreen.friendComments.size(); ++i) {
            final TextRecord comment = (TextRecord) commentListScreen.friendComments.elementAt(i);
            final TextRowItem textRowItem = new TextRowItem();
            // Row width comes from commentList, so commentList must already be built; the
            // constructor builds it first.
            textRowItem.width = commentListScreen.commentList.contentWidth;
            final WrappedText wt = new WrappedText();
            wt.paddingRight = (byte) (commentListScreen.panelHeight / 12);
            wt.paddingBottom = 2;
            wt.paddingTop = 2;
            wt.font2 = Theme.smallFont;
            wt.clipEnabled = false;
            textRowItem.layout(wt);
            wt.addAligned(UiUtils.firstWord(comment.tag), 0).font = Theme.boldSmallFont;
            final TextItem addInline = wt.addInline("查看", 4158986);
            wt.navItems.addElement(wt.items.lastElement());
            // The view link is moved left by its own width plus 10 pixels, e.g. x 150 and width 24
            // give 116.
            addInline.x = addInline.x - addInline.width - 10;
            wt.addInline("删除", 4158986);
            wt.navItems.addElement(wt.items.lastElement());
            // Content is cut to three quarters of the clip width, e.g. 240 gives 180.
            wt.addAligned(UiUtils.truncateText(comment.content, commentListScreen.clipWidth * 3 / 4, wt.font2), 0);
            textRowItem.layout(wt);
            commentListScreen.friendCommentList.addItem(textRowItem);
            textRowItem.layout(wt);
        }
        if (commentListScreen.friendComments.size() == 0) {
            commentListScreen.friendCommentList.addItem(UiUtils.createPage(commentListScreen.friendCommentList.contentWidth, (byte) (commentListScreen.panelHeight / 40)));
            return;
        }
        UiUtils.buildPagination(commentListScreen.friendCommentList, commentListScreen.panelHeight, CommentListScreen.friendPageTotal, CommentListScreen.friendCurrentPage);
    }

    static void deleteSelected(final CommentListScreen commentListScreen) {
        // Nothing changes locally unless GameMain reports that the deletion succeeded.
        if (GameMain.deleteComment(CommentListScreen.selectedComment.title)) {
            if (commentListScreen.tabs.cursor == 0) {
                // The record and its row are removed at the same cursor, so row and record indexes
                // stay aligned.
                commentListScreen.comments.removeElementAt(commentListScreen.commentList.cursor);
                commentListScreen.commentList.removeSelected();
                // only the page row is left: load the page again
                if (commentListScreen.commentList.items.size() == 1) {
                    commentListScreen.reloadComments();
                }
            } else if (commentListScreen.tabs.cursor == 1) {
                commentListScreen.friendComments.removeElementAt(commentListScreen.friendCommentList.cursor);
                commentListScreen.friendCommentList.removeSelected();
                // For the second tab too, a single remaining row means only the page row is left,
                // so the page is fetched again.
                if (commentListScreen.friendCommentList.items.size() == 1) {
                    commentListScreen.reloadFriendComments();
                }
            }
        }
    }
}
