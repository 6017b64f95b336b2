/*
 * Refreshes login, waits one second, then loads products and then logos.
 */
package unnamed;

final class StartupTask implements Runnable {
	public final void run() {
		GameFacade.refreshLogin();
		try {
			// An interrupt only shortens this delay.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
		}
		GameFacade.loadProducts();
		GameFacade.loadLogos();
	}
}
