package unnamed;

final class ReplaceCurrentTask extends Thread {

	ReplaceCurrentTask(final ChallengeScreen s) {

		this.owner = s;
	}

	public final void run() {

		ChallengeScreen.access_loadHistory(this.owner);

		this.owner.screenItems.removeElement(this.owner.historyList);
		ChallengeScreen.access_buildHistory(this.owner);

		this.owner.addItem(this.owner.historyList);

		this.owner.historyList.active = true;
		this.owner.historyList.selectFirst();

		App.hideLoading();
	}

	private ChallengeScreen owner;
}
