/*
 * Uploads a score on its own thread, calling refreshLogin first when not logged in, and records
 * the outcome in SdkBridge: uploadResult is 1 on success, and 2 on failure or on any exception.
 * When a session is open, the challenge result is also uploaded and the session cleared.
 * Achievements are reported only after a successful upload.
 */
package unnamed;

final class ScoreUploadTask implements Runnable {

	private final int score;

	ScoreUploadTask(int score) {
		this.score = score;
	}

	public final void run() {
		try {
			if (!GameFacade.isLoggedIn()) {
				GameFacade.refreshLogin();
			}
			if (GameFacade.hasSession()) {
				SdkBridge.setScoreUploaded(GameFacade.uploadScore(this.score));
				SdkBridge.uploadResult = (SdkBridge.isScoreUploaded()) ? 1 : 2;
				if (SdkBridge.isScoreUploaded()) {
					SdkBridge.reportAchievements(this.score);
				}
				GameFacade.uploadChallengerResult(GameFacade.getSession(), this.score);
				GameFacade.clearSession();
			} else {
				SdkBridge.setScoreUploaded(GameFacade.uploadScore(this.score));
				SdkBridge.uploadResult = (SdkBridge.isScoreUploaded()) ? 1 : 2;
				if (SdkBridge.isScoreUploaded()) {
					SdkBridge.reportAchievements(this.score);
				}
			}
		} catch (Exception ex) {
			SdkBridge.uploadResult = 2;
			SdkBridge.setScoreUploaded(false);
		}
	}
}
