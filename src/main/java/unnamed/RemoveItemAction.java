/*
 * Deletes FriendsScreen.selectedFriend once confirmed; only when the result is 1 and
 * GameMain.deleteFriend returns true is it removed from both vectors and the list.
 */
package unnamed;

/** 删除页面项Action */
final class RemoveItemAction extends OkCancelDialog {
	private FriendsScreen owner;

	RemoveItemAction(FriendsScreen friendsScreen) {
		this.owner = friendsScreen;
	}

	public final void onConfirm() {
		if (result == 1 && GameMain.deleteFriend(FriendsScreen.selectedFriend.userId)) {
			FriendsScreen.friends.removeElement(FriendsScreen.selectedFriend);
			owner.shownFriends.removeElement(FriendsScreen.selectedFriend);
			owner.friendList.removeSelected();
			// Once the last friend is gone the list is rebuilt from a fresh fetch.
			if (FriendsScreen.friends.size() == 0) {
				FriendsScreen.refreshFriends();
				owner.buildFriendList(FriendsScreen.friends);
			}
		}
	}
}
