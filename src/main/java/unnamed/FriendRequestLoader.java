/*
 * Builds a FriendRequestPage on its own thread and shows it; a thrown exception shows the
 * load-failed popup, and the loading indicator is hidden either way.
 */
package unnamed;

final class FriendRequestLoader extends Thread
{
	private GameMain owner;

	FriendRequestLoader (GameMain o1)
	{
		this.owner = o1;
	}

	public final void run ()
	{
		try
		{
			GameMain.setScreen (new FriendRequestPage ());
		}
		catch (Exception ex)
		{
			GameMain.showPopup (GameMain.pageLoadFailedMessage);
			ex.printStackTrace ();
		}
		GameMain.hideLoading ();
	}
}
