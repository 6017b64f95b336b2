/*
 * Rebuilds a RecommendedGamesScreen page list on its own thread and then hides the loading
 * indicator.
 */
package unnamed;

final class PageReloadThread extends Thread {
    private RecommendedGamesScreen owner;
    PageReloadThread(RecommendedGamesScreen page) {
	owner = page;
    }
    public void run() {
	// The old list must be removed before refreshPage replaces owner.list, or its reference would
	// be lost.
	owner.children.removeElement(owner.list);
	RecommendedGamesScreen.refreshPage(owner);
	owner.addItem(owner.list);
	GameMain.hideLoading();
    }
}
