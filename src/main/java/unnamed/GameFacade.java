/*
 * Static entry point that passes each operation straight to the matching static method of GameMain
 * and returns its result unchanged. The operations are opening screens, uploading scores and
 * challenge results, session handling, achievements, login refresh, configuration, soft-key codes,
 * and loading products and logos. The one exception is isLoggedIn, which reads
 * GameMain.currentUser itself rather than calling GameMain.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * 用于管理游戏
 *
 */

public final class GameFacade {
	
	public static void openCommunity(MIDlet midlet) {
		GameMain.launch(midlet);
	}

	/**
	 * Goes through GameMain.relaunch, whereas openCommunity uses GameMain.launch.
	 */
	public static void openRecommendations(MIDlet midlet) {
		GameMain.relaunch(midlet);
	}

	public static boolean uploadScore(int score) {
		return GameMain.uploadScore(score);
	}

	public static boolean uploadChallengerResult(String challengerId, int score) {
		return GameMain.uploadChallengerResult(challengerId, score);
	}

	public static boolean hasSession() {
		return GameMain.hasSession();
	}

	public static void clearSession() {
		GameMain.clearSession();
	}

	public static String getSession() {
		return GameMain.getSession();
	}

	public static boolean unlockAchievement(String achievementId) {
		return GameMain.unlockAchievement(achievementId);
	}

	public static void refreshLogin() {
		GameMain.refreshLogin();
	}

	public static void configure(String nickname, int gameId,
			String appKey, String secret, String iconPath) {
		GameMain.configure(nickname, gameId, appKey, secret, iconPath);
	}

	public static void setSoftKeys(int leftKey, int rightKey) {
		GameMain.setSoftKeys(leftKey, rightKey);
	}

	/**
	 * 判断当前是否有用户
	 */
	public static boolean isLoggedIn() {
		// Logged in means GameMain.currentUser is non-null, which is a separate check from
		// hasSession.
		if (GameMain.currentUser != null) {
			return true;
		} else {
			return false;
		}
	}

	public static void loadProducts() {
		GameMain.loadProducts();
	}

	public static void loadLogos() {
		GameMain.loadLogos();
	}
}
