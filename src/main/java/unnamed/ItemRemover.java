/*
 * Background thread that reloads a feed page's data, swaps its list for a rebuilt one, selects the
 * first row and hides the loading indicator.
 */
package unnamed;

final class ItemRemover extends Thread {
	private PlayerFeedPage owner;

	ItemRemover(PlayerFeedPage page) {
		this.owner = page;
	}

	public final void run() {
		PlayerFeedPage.loadDataOf(owner);
		owner.children.removeElement(owner.list);
		PlayerFeedPage.buildListOf(owner);
		owner.addItem(owner.list);
		owner.list.active = true;
		owner.list.selectFirst();
		GameMain.hideLoading();
	}
}
