/*
 * Static bridge to GameFacade. The static initializer holds the app settings, which init passes to
 * GameFacade along with the soft-key codes. connect, submitScore and reportAchievements each start
 * their work on a new thread so the caller never waits. scoreUploaded and uploadResult are shared
 * state for that work and are reset on each submit.
 */
package unnamed;

import javax.microedition.midlet.MIDlet;

public final class SdkBridge
{
	private static String DSPK_APPNAME;
	private static int DSPK_ID;
	private static String DSPK_CONFIG;
	private static String DSPK_PUBLIC_KEY;
	private static String DSPK_ICON_PATH;
	private static int DSPK_W;
	private static int DSPK_H;
	private static boolean scoreUploaded;
	public static int uploadResult;

	static
	{
		DSPK_APPNAME = "反恐战争-机甲风云";
		DSPK_ID = 10250;
		DSPK_CONFIG = "YOUR_APP_ID";
		DSPK_PUBLIC_KEY = "YOUR_PUBLIC_KEY";
		DSPK_ICON_PATH = "/Center/icon.png";
		DSPK_W = -6;
		DSPK_H = -7;
		SdkBridge.scoreUploaded = false;
		uploadResult = 3;
	}

	public static void init ()
	{
		GameFacade.configure (DSPK_APPNAME, DSPK_ID, DSPK_CONFIG, DSPK_PUBLIC_KEY,
				DSPK_ICON_PATH);
		GameFacade.setSoftKeys (DSPK_W, DSPK_H);
	}

	public static void connect ()
	{
		new Thread (new StartupTask ()).start ();
	}

	public static void openCommunity (MIDlet midlet)
	{
		GameFacade.openCommunity (midlet);
	}

	public static void openRecommendations (MIDlet midlet)
	{
		GameFacade.openRecommendations (midlet);
	}

	public static void submitScore (int score)
	{
		// Both values are reset before the thread starts, so readers never see the previous
		// upload's outcome.
		SdkBridge.scoreUploaded = false;
		uploadResult = 3;
		ScoreUploadTask task = new ScoreUploadTask (score);
		new Thread (task).start ();
	}

	static void setScoreUploaded (boolean uploaded)
	{
		SdkBridge.scoreUploaded = uploaded;
	}

	static boolean isScoreUploaded ()
	{
		return SdkBridge.scoreUploaded;
	}

	static void reportAchievements (int score)
	{
		new Thread (new AchievementReporter (score)).start ();
	}
}
