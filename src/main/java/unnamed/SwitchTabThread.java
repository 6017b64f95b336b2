package unnamed;

final class SwitchTabThread extends Thread {
	private CommentListScreen owner;

	SwitchTabThread(CommentListScreen commentListScreen) {
		this.owner = commentListScreen;
	}

	public final void run() {
		CommentListScreen.loadFriendCommentsOf(owner);
		CommentListScreen.buildFriendCommentList(owner);

		owner.tabList.removeElement(owner.friendCommentList);
		owner.tabList.removeElement(owner.commentList);
		owner.tabList.addElement(owner.friendCommentList);

		owner.commentList.active = false;
		owner.friendCommentList.active = true;
		GameMain.endLoading();
	}
}
