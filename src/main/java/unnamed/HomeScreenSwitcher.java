/*
 * On its own thread, shows the owner's prebuilt recommended-games screen and then hides the
 * loading indicator.
 */
package unnamed;

final class HomeScreenSwitcher extends Thread
{
	private GameMain owner;

	HomeScreenSwitcher (GameMain o1)
	{
		this.owner = o1;
	}

	public final void run ()
	{
		GameMain.setScreen (this.owner.recommendedGames);
		GameMain.hideLoading ();
	}
}
