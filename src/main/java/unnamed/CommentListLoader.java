/*
 * Builds a CommentListScreen on its own thread and shows it; a thrown exception shows the
 * load-failed popup, and the loading indicator is hidden either way.
 */
package unnamed;

final class CommentListLoader extends Thread
{
	private GameMain owner;

	CommentListLoader (GameMain o1)
	{
		this.owner = o1;
	}

	public final void run ()
	{
		try
		{
			GameMain.setScreen (new CommentListScreen ());
		}
		catch (Exception ex)
		{
			GameMain.showPopup (GameMain.pageLoadFailedMessage);
			ex.printStackTrace ();
		}
		GameMain.hideLoading ();
	}
}
