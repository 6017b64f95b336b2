/*
 * Runs on its own thread to reload the top rankings and rebuild the owner's top list. The rebuilt
 * list gets the owner as its listener, takes focus from the friend list, and selects its first
 * entry.
 */
package unnamed;

final class ListRefreshTask extends Thread {
	private RankingPage owner;

	ListRefreshTask(RankingPage page) {
		this.owner = page;
	}

	public final void run() {
		RankingPage.topRankings = null;
		RankingPage.ensureLoaded();
		this.owner.children.removeElement(this.owner.topRankingList);
		RankingPage.refreshTopList(this.owner);
		this.owner.addItem(this.owner.topRankingList);
		// Reset on each rebuild, so the new list object reports events to the page.
		this.owner.topRankingList.listener = this.owner;
		// The friend list may not have been built yet, so it is checked before being deactivated.
		if (owner.friendRankingList != null)
			this.owner.friendRankingList.active = false;
		this.owner.topRankingList.active = true;
		this.owner.topRankingList.selectFirst();
		GameMain.hideLoading();
	}
}
