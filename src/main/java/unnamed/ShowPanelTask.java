/*
 * Runs on its own thread: reloads the owner's items, swaps in the rebuilt movement list, activates
 * it and selects its first row.
 */
package unnamed;

final class ShowPanelTask extends Thread {

	ShowPanelTask(final ChallengeScreen s) {

		this.owner = s;
	}

	public final void run() {

		this.owner.loadItems();

		this.owner.children.removeElement(this.owner.movementList);
		this.owner.buildMovements();

		this.owner.addItem(this.owner.movementList);

		this.owner.movementList.active = true;
		this.owner.movementList.selectFirst();

		GameMain.hideLoading();
	}

	private ChallengeScreen owner;
}
