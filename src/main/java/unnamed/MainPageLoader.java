/*
 * On its own thread, logs in if there is no current user, then loads modules and builds a MainPage
 * into the owner's dynamicPage. If login still fails, it only hides the loading indicator.
 */
package unnamed;

final class MainPageLoader extends Thread
{
	private GameMain owner;

	MainPageLoader (GameMain o1)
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
			GameMain.loadModules ();
			System.out.println ("before new CM_Base_Main_Page");
			this.owner.dynamicPage = new MainPage ();
			System.out.println ("after new CM_Base_Main_Page");
		}
		else
		{
			GameMain.hideLoading ();
		}
	}
}
