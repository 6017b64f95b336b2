package unnamed;

final class OwnerSwapTask extends Thread {

	OwnerSwapTask(final ChallengeScreen s) {

		this.owner = s;
	}

	public final void run() {

		try {
			ChallengeScreen.access_loadHistory(this.owner);
			ChallengeScreen.access_buildHistory(this.owner);

			this.owner.screenItems.removeElement(this.owner.movementList);
			this.owner.screenItems.addElement(this.owner.historyList);

			this.owner.movementList.active = false;
			this.owner.historyList.active = true;
			this.owner.historyList.listener = this.owner;
		} catch (final Exception e) {
			e.printStackTrace();
		}

		App.hideLoading();
	}

	private ChallengeScreen owner;
}
