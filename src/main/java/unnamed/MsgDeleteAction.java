/*
 * The confirm dialog for deleting the selected entry on the message list screen. deleteSelected
 * runs only when result is 1.
 */
package unnamed;

final class MsgDeleteAction extends OkCancelDialog {

	private MessageListScreen owner;

	MsgDeleteAction(MessageListScreen owner) {
		this.owner = owner;
	}

	public final void onConfirm() {
		if (this.result == 1) {
			MessageListScreen.deleteSelected(this.owner);
		}
	}
}
