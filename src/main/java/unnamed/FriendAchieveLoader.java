/*
 * Builds a FriendAchieveScreen on its own thread and shows it; a thrown exception shows the
 * load-failed popup, and the loading indicator is hidden either way.
 */
package unnamed;

final class FriendAchieveLoader extends Thread
{
	private GameMain owner;

	FriendAchieveLoader (GameMain o1)
	{
		this.owner = o1;
	}

	public final void run ()
	{
		try
		{
			GameMain.setScreen (new FriendAchieveScreen ());
		}
		catch (Exception ex)
		{
			GameMain.showPopup (GameMain.pageLoadFailedMessage);
			ex.printStackTrace ();
		}
		GameMain.hideLoading ();
	}
}
