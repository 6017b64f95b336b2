package unnamed;

final class ShowPanelTask extends Thread {

	ShowPanelTask(final ChallengeScreen s) {

		this.owner = s;
	}

	public final void run() {

		ChallengeScreen.access_loadItems(this.owner);

		this.owner.screenItems.removeElement(this.owner.movementList);
		ChallengeScreen.access_buildMovements(this.owner);

		this.owner.addItem(this.owner.movementList);

		this.owner.movementList.active = true;
		this.owner.movementList.selectFirst();

		App.hideLoading();
	}

	private ChallengeScreen owner;
}
