package unnamed;

final class StartupTask implements Runnable {
	public final void run() {
		GameFacade.refresh();
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
		}
		GameFacade.shutdown();
		GameFacade.restart();
	}
}
