package unnamed;

/** Confirm dialog that deletes the selected comment. */
final class RefreshAction extends OkCancelDialog {
	private CommentListScreen owner;

	RefreshAction(CommentListScreen commentListScreen) {
		this.owner = commentListScreen;
	}

	public final void onConfirm() {
		// Only result 1 triggers the deletion; any other result does nothing here.
		if (super.result == 1) {
			CommentListScreen.deleteSelected(owner);
		}
	}
}
