package unnamed;

final class IgnoreConfirmAction extends OkCancelDialog {
	private FriendRequestPage owner;

	IgnoreConfirmAction(FriendRequestPage friendRequestPage) {
		this.owner = friendRequestPage;
	}

	/**
	 * Ignores the selected friend request when the dialog was confirmed.
	 */
	public final void onConfirm() {
		// Reads the static selectedFriend, which FriendRequestPage.onEvent set before this dialog
		// was shown.
		if (super.result == 1) {
			FriendRequestPage.ignoreFriend(owner, FriendRequestPage.selectedFriend);
		}
	}
}
