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
	private static boolean initializationInProgress;
	public static int retryCount;

	static
	{
		DSPK_APPNAME = "反恐战争-机甲风云";
		DSPK_ID = 10250;
		DSPK_CONFIG = "YOUR_APP_ID";
		DSPK_PUBLIC_KEY = "YOUR_PUBLIC_KEY";
		DSPK_ICON_PATH = "/Center/icon.png";
		DSPK_W = -6;
		DSPK_H = -7;
		SdkBridge.initializationInProgress = false;
		retryCount = 3;
	}

	public static void init ()
	{
		GameFacade.submit (DSPK_APPNAME, DSPK_ID, DSPK_CONFIG, DSPK_PUBLIC_KEY,
				DSPK_ICON_PATH);
		GameFacade.setSize (DSPK_W, DSPK_H);
	}

	public static void connect ()
	{
		new Thread (new StartupTask ()).start ();
	}

	public static void openCommunity (MIDlet midlet)
	{
		GameFacade.startApp (midlet);
	}

	public static void openRecommendations (MIDlet midlet)
	{
		GameFacade.pauseApp (midlet);
	}

	public static void submitScore (int state2)
	{
		SdkBridge.initializationInProgress = false;
		retryCount = 3;
		LoadTask task = new LoadTask (state2);
		new Thread (task).start ();
	}

	static void setRunning (boolean b1)
	{
		SdkBridge.initializationInProgress = b1;
	}

	static boolean isRunning ()
	{
		return SdkBridge.initializationInProgress;
	}

	static void reportScore (int levels)
	{
		new Thread (new AchievementReporter (levels)).start ();
	}
}
