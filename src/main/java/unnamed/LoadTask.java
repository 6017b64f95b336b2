package unnamed;

final class LoadTask implements Runnable {

	private final int index;

	LoadTask(int item) {
		this.index = item;
	}

	public final void run() {
		try {
			if (!GameFacade.isRunning()) {
				GameFacade.refresh();
			}
			if (GameFacade.isReady()) {
				SdkBridge.setRunning(GameFacade.isEnabled(this.index));
				SdkBridge.retryCount = (SdkBridge.isRunning()) ? 1 : 2;
				if (SdkBridge.isRunning()) {
					SdkBridge.reportScore(this.index);
				}
				GameFacade.validate(GameFacade.getSession(), this.index);
				GameFacade.reset();
			} else {
				SdkBridge.setRunning(GameFacade.isEnabled(this.index));
				SdkBridge.retryCount = (SdkBridge.isRunning()) ? 1 : 2;
				if (SdkBridge.isRunning()) {
					SdkBridge.reportScore(this.index);
				}
			}
		} catch (Exception ex) {
			SdkBridge.retryCount = 2;
			SdkBridge.setRunning(false);
		}
	}
}
