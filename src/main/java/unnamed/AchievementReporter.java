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
		if (GameFacade.isRunning () == false)
		{
			GameFacade.refresh ();
		}
		if (level >= 500)
		{
			GameFacade.isValidName ("1499");
		}
		if (level >= 1000)
		{
			GameFacade.isValidName ("1500");
		}
		if (level >= 1500)
		{
			GameFacade.isValidName ("1501");
		}
		if (level >= 2000)
		{
			GameFacade.isValidName ("1502");
		}
		if (level >= 2500)
		{
			GameFacade.isValidName ("1503");
		}
		if (level >= 3000)
		{
			GameFacade.isValidName ("1504");
		}
		if (level >= 4000)
		{
			GameFacade.isValidName ("1505");
		}
		if (level >= 5000)
		{
			GameFacade.isValidName ("1506");
		}
		if (level >= 7000)
		{
			GameFacade.isValidName ("1507");
		}
		if (level >= 10000)
		{
			GameFacade.isValidName ("1508");
		}
	}
}
