/*
 * Reloads friend comments in the background, swaps in the rebuilt friend comment list as the
 * active one, deactivates the own comment list, then hides loading.
 */
package unnamed;

final class RefreshThread extends Thread {
	private CommentListScreen owner;

	RefreshThread(CommentListScreen commentListScreen) {
		this.owner = commentListScreen;
	}

	public final void run() {
		CommentListScreen.loadFriendCommentsOf(owner);
		owner.children.removeElement(owner.friendCommentList);
		CommentListScreen.buildFriendCommentList(owner);
		owner.addItem(owner.friendCommentList);
		owner.friendCommentList.active = true;
		owner.commentList.active = false;
		owner.friendCommentList.selectFirst();
		GameMain.hideLoading();
	}
}
