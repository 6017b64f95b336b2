/*
 * Runs on its own thread: refetches the current search page, replaces the owner's result list with
 * newly built rows, and selects the first row before hiding the loading indicator.
 */
package unnamed;

final class RefreshSearchTask extends Thread {

	RefreshSearchTask(final SearchResultScreen s) {

		this.owner = s;
	}

	public final void run() {

		SearchResultScreen.refreshResults();

		// The old list is removed first, because rebuildRows assigns a new list to resultList.
		this.owner.children.removeElement(this.owner.resultList);
		SearchResultScreen.rebuildRows(this.owner);

		this.owner.addItem(this.owner.resultList);

		this.owner.resultList.active = true;
		this.owner.resultList.selectFirst();

		GameMain.hideLoading();
	}

	private SearchResultScreen owner;
}
