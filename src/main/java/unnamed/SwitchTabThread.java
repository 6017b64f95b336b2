/*
 * Switches a CommentListScreen to its friend comments in the background, leaving the rebuilt
 * friend list as the only active comment list, then hides loading.
 */
package unnamed;

final class SwitchTabThread extends Thread {
	private CommentListScreen owner;

	SwitchTabThread(CommentListScreen commentListScreen) {
		this.owner = commentListScreen;
	}

	public final void run() {
		CommentListScreen.loadFriendCommentsOf(owner);
		CommentListScreen.buildFriendCommentList(owner);

		// Both lists are removed before the add, so neither list remains a child twice.
		owner.children.removeElement(owner.friendCommentList);
		owner.children.removeElement(owner.commentList);
		owner.children.addElement(owner.friendCommentList);

		owner.commentList.active = false;
		owner.friendCommentList.active = true;
		GameMain.hideLoading();
	}
}
