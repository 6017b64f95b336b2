/*
 * Runs on its own thread to load friend rankings and swap the owner's top list for its friend
 * list. Any exception ends in a failure popup. The loading indicator is hidden after either path.
 */
package unnamed;

final class ItemRemoveTask extends Thread {
	private RankingPage owner;

	ItemRemoveTask(RankingPage page) {
		this.owner = page;
	}

	public final void run() {
		try {
			RankingPage.loadFriendRankings(this.owner);
			RankingPage.refreshFriendList(this.owner);
			// The top list is removed from children and the friend list is appended in its place;
			// active flags are switched so only the friend list takes input.
			this.owner.children.removeElement(this.owner.topRankingList);
			this.owner.children.addElement(this.owner.friendRankingList);
			this.owner.friendRankingList.active = true;
			this.owner.topRankingList.active = false;
			this.owner.friendRankingList.selectIndex(-1);
		} catch ( Exception exception) {
			GameMain.showPopup(GameMain.pageLoadFailedMessage);
		}
		GameMain.hideLoading();
	}
}
