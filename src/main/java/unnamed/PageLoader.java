/*
 * A thread that refetches DynamicPage's current page, swaps in a rebuilt list, focuses its first
 * row and hides the loading indicator.
 */
package unnamed;

final class PageLoader extends Thread {
    private DynamicPage page;

    PageLoader(DynamicPage page) {
        this.page = page;
    }

    public final void run() {
        page.loadItems();
        page.children.removeElement(page.listMenu);
        page.buildList();
        page.addItem(page.listMenu);
        page.listMenu.active = true;
        page.listMenu.selectFirst();
        GameMain.hideLoading();
    }
}
