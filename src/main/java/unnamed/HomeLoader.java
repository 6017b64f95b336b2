/*
 * On its own thread, logs in if there is no current user, then builds the recommended-games screen
 * into the owner; if login still fails it only hides the loading indicator.
 */
package unnamed;

final class HomeLoader extends Thread
{
	private GameMain owner;

	HomeLoader (GameMain o1)
	{
		this.owner = o1;
	}

	public final void run ()
	{
		if (GameMain.currentUser == null)
		{
			GameMain.refreshLogin ();
		}
		if (GameMain.currentUser != null)
		{
			this.owner.recommendedGames = new RecommendedGamesScreen ();
		}
		else
		{
			GameMain.hideLoading ();
		}
	}
}
