/*
 * Reloads a CommentListScreen's own comments in the background, puts the rebuilt comment list back
 * as the active list over the friend list, then hides the loading indicator.
 */
package unnamed;

final class CommentReloadThread extends Thread {
	private CommentListScreen owner;

	CommentReloadThread(CommentListScreen commentListScreen) {
		this.owner = commentListScreen;
	}

	public final void run() {
		CommentListScreen.loadCommentsOf(owner);
		owner.children.removeElement(owner.commentList);
		CommentListScreen.rebuildCommentList(owner);
		System.out.println("reload_Comments .....1");
		owner.addItem(owner.commentList);
		System.out.println("reload_Comments .....2");
		owner.commentList.active = true;
		// The friend comment list may not have been built yet.
		if (owner.friendCommentList != null) {
			owner.friendCommentList.active = false;
		}
		owner.commentList.selectFirst();
		GameMain.hideLoading();
	}
}
