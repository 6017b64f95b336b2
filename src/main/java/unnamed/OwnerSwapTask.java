/*
 * Runs on its own thread: loads and builds the owner's history, then swaps the movement list out
 * for the history list. History is made active and reports to the screen.
 */
package unnamed;

final class OwnerSwapTask extends Thread {

	OwnerSwapTask(final ChallengeScreen s) {

		this.owner = s;
	}

	public final void run() {

		try {
			this.owner.loadHistory();
			this.owner.buildHistory();

			this.owner.children.removeElement(this.owner.movementList);
			this.owner.children.addElement(this.owner.historyList);

			this.owner.movementList.active = false;
			this.owner.historyList.active = true;
			this.owner.historyList.listener = this.owner;
		} catch (final Exception e) {
			e.printStackTrace();
		}

		GameMain.hideLoading();
	}

	private ChallengeScreen owner;
}
