/*
 * Refreshes the shared friends vector in the background, rebuilds the owner's list, unselects
 * search field and add button, focuses the first friend, hides loading.
 */
package unnamed;

final class ReloadThread extends Thread {
	private FriendsScreen owner;

	ReloadThread(FriendsScreen friendsScreen) {
		this.owner = friendsScreen;
	}

	public final void run() {
		FriendsScreen.refreshFriends();
		FriendsScreen.clearFriendList(owner);
		owner.buildFriendList(FriendsScreen.friends);
		owner.searchField.selected = false;
		owner.addFriendButton.selected = false;
		owner.addFriendButton.selected = false;
		owner.friendList.active = true;
		owner.friendList.selectFirst();
		GameMain.hideLoading();
	}
}
