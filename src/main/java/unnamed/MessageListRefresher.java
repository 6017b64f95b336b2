/*
 * Runs on its own thread to clear and reload the static message list, then rebuild the screen's
 * list. The rebuilt list takes focus from the header text and selects its first entry.
 */
package unnamed;

final class MessageListRefresher extends Thread {

	private MessageListScreen screen;

	MessageListRefresher(MessageListScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		MessageListScreen.messages = null;
		MessageListScreen.reloadMessages();
		// The old list is detached before the rebuild, so addItem does not leave two copies in the
		// screen.
		MessageListScreen.detachList(this.screen);
		MessageListScreen.rebuildList(this.screen);
		this.screen.addItem(this.screen.list);
		this.screen.header.bar.active = false;
		this.screen.list.active = true;
		this.screen.list.selectFirst();
		GameMain.hideLoading();
	}
}
