package unnamed;

final class SearchResultLoader extends Thread
{
	private GameMain owner;

	SearchResultLoader (GameMain o1)
	{
		this.owner = o1;
	}

	/**
	 * Builds the screen off the UI thread. The loading indicator is cleared after success or
	 * failure.
	 */
	public final void run ()
	{
		try
		{
			GameMain.setScreen (new SearchResultScreen ());
		}
		catch (Exception ex)
		{
			GameMain.showPopup (GameMain.pageLoadFailedMessage);
			ex.printStackTrace ();
		}
		GameMain.hideLoading ();
	}
}
