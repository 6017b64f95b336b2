package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * 用于管理游戏
 *
 */

public final class GameFacade {
	
	public static void startApp(MIDlet midlet) {
		GameMain.launch(midlet);
	}

	public static void pauseApp(MIDlet midlet) {
		GameMain.relaunch(midlet);
	}

	public static boolean isEnabled(int gameId) {
		return GameMain.uploadScore(gameId);
	}

	public static boolean validate(String score, int gameId) {
		return GameMain.uploadChallengerResult(score, gameId);
	}

	public static boolean isReady() {
		return GameMain.hasSession();
	}

	public static void reset() {
		GameMain.clearSession();
	}

	public static String getSession() {
		return GameMain.getSession();
	}

	public static boolean isValidName(String achievementName) {
		return GameMain.unlockAchievement(achievementName);
	}

	public static void refresh() {
		GameMain.refreshLogin();
	}

	public static void submit(String gameName, int gameId,
			String authorName, String gameUrl, String gameVersion) {
		GameMain.configure(gameName, gameId, authorName, gameUrl, gameVersion);
	}

	public static void setSize(int width, int height) {
		GameMain.setScreenSize(width, height);
	}

	/**
	 * 判断当前是否有用户
	 */
	public static boolean isRunning() {
		if (GameMain.currentUser != null) {
			return true;
		} else {
			return false;
		}
	}

	public static void shutdown() {
		GameMain.pauseMusic();
	}

	public static void restart() {
		GameMain.resumeMusic();
	}
}
