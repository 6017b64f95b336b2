/*
 * Runs on its own thread: reloads the owner's history, swaps in the rebuilt history list,
 * activates it and selects its first row.
 */
package unnamed;

final class ReplaceCurrentTask extends Thread {

	ReplaceCurrentTask(final ChallengeScreen s) {

		this.owner = s;
	}

	public final void run() {

		this.owner.loadHistory();

		this.owner.children.removeElement(this.owner.historyList);
		this.owner.buildHistory();

		this.owner.addItem(this.owner.historyList);

		this.owner.historyList.active = true;
		this.owner.historyList.selectFirst();

		GameMain.hideLoading();
	}

	private ChallengeScreen owner;
}
