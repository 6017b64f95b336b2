/*
 * Background thread that rebuilds a friend-request page, then hides the loading indicator.
 */
package unnamed;

final class ReloadThreadTask extends Thread {
	private FriendRequestPage owner;

	ReloadThreadTask(FriendRequestPage page) {
		this.owner = page;
	}

	public final void run() {
		owner.buildPage();
		GameMain.hideLoading();
	}
}
