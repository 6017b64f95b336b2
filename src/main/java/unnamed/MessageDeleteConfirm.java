/*
 * The confirm dialog for deleting the message shown on the detail screen. The local list is
 * changed and the state moves to 6 only when result is 1 and GameMain.deleteMessage returns true.
 */
package unnamed;

final class MessageDeleteConfirm extends OkCancelDialog {

	private MessageDetailScreen screen;

	MessageDeleteConfirm(MessageDetailScreen screen) {
		this.screen = screen;
	}

	public final void onConfirm() {
		if (this.result == 1) {
			if (GameMain.deleteMessage(MessageDetailScreen.currentMessage.name)) {
				MessageListScreen.removeMessage(MessageDetailScreen.currentMessage);
				GameMain.instance.nextState = 6;
			}
		}
	}
}
