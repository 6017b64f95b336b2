/*
 * Runs on its own thread to reload friend rankings and rebuild the owner's friend list. The static
 * friendRankings is cleared before the load, and the rebuilt list is re-added and given focus.
 */
package unnamed;

final class ItemSwapTask extends Thread {
	private RankingPage owner;

	ItemSwapTask(RankingPage page) {
		this.owner = page;
	}

	public final void run() {
		RankingPage.friendRankings = null;
		RankingPage.loadFriendRankings(this.owner);
		// The old list object is removed before the rebuild, so addItem below does not add it
		// twice.
		this.owner.children.removeElement(this.owner.friendRankingList);
		RankingPage.refreshFriendList(this.owner);
		this.owner.addItem(this.owner.friendRankingList);
		this.owner.friendRankingList.active = true;
		this.owner.topRankingList.active = false;
		this.owner.friendRankingList.selectFirst();
		GameMain.hideLoading();
	}
}
