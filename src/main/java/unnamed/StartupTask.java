package unnamed;

final class StartupTask implements Runnable {
	public final void run() {
		facade.refresh();
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
		}
		facade.shutdown();
		facade.restart();
	}
}
