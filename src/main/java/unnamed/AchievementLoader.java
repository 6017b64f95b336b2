/*
 * Builds an AchievementPage on its own thread and shows it; if that throws, the load-failed popup
 * appears instead, and the loading indicator is hidden either way.
 */
package unnamed;

final class AchievementLoader extends Thread
{
	private GameMain owner;

	AchievementLoader (GameMain o1)
	{
		this.owner = o1;
	}

	public final void run ()
	{
		try
		{
			GameMain.setScreen (new AchievementPage ());
		}
		catch (Exception ex)
		{
			GameMain.showPopup (GameMain.pageLoadFailedMessage);
			ex.printStackTrace ();
		}
		GameMain.hideLoading ();
	}
}
