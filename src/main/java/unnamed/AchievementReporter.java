/*
 * Unlocks level-based achievements on its own thread, refreshing the login first if needed. The
 * ten thresholds are checked independently, so they are cumulative: level 2600 unlocks the five
 * ids for 500 through 2500, and level 499 unlocks none.
 */
package unnamed;

final class AchievementReporter implements Runnable
{
	private final int level;

	AchievementReporter (int level)
	{
		this.level = level;
	}

	public final void run ()
	{
		if (GameFacade.isLoggedIn () == false)
		{
			GameFacade.refreshLogin ();
		}
		if (level >= 500)
		{
			GameFacade.unlockAchievement ("1499");
		}
		if (level >= 1000)
		{
			GameFacade.unlockAchievement ("1500");
		}
		if (level >= 1500)
		{
			GameFacade.unlockAchievement ("1501");
		}
		if (level >= 2000)
		{
			GameFacade.unlockAchievement ("1502");
		}
		if (level >= 2500)
		{
			GameFacade.unlockAchievement ("1503");
		}
		if (level >= 3000)
		{
			GameFacade.unlockAchievement ("1504");
		}
		if (level >= 4000)
		{
			GameFacade.unlockAchievement ("1505");
		}
		if (level >= 5000)
		{
			GameFacade.unlockAchievement ("1506");
		}
		if (level >= 7000)
		{
			GameFacade.unlockAchievement ("1507");
		}
		if (level >= 10000)
		{
			GameFacade.unlockAchievement ("1508");
		}
	}
}
