/*
 * Builds a ChallengeScreen on its own thread and shows it; a thrown exception shows the
 * load-failed popup, and the loading indicator is hidden either way.
 */
package unnamed;

final class ChallengeLoader extends Thread
{
	private GameMain owner;

	ChallengeLoader (GameMain o1)
	{
		this.owner = o1;
	}

	public final void run ()
	{
		try
		{
			GameMain.setScreen (new ChallengeScreen ());
		}
		catch (Exception ex)
		{
			GameMain.showPopup (GameMain.pageLoadFailedMessage);
			ex.printStackTrace ();
		}
		GameMain.hideLoading ();
	}
}
