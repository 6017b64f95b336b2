/*
 * Runs on its own thread for an AchievementPage. It fetches the friend achievement data once, into
 * the page's static cache, and drops the current user's own entry. It then rebuilds the page's
 * friend list and swaps it in for the achievement list, mirroring what AchievementPage.onEvent
 * does for cached data, before hiding the loading indicator.
 */
package unnamed;

final class FriendListLoader extends Thread
{
	private AchievementPage owner;

	FriendListLoader (AchievementPage o1)
	{
		this.owner = o1;
	}

	public final void run ()
	{
		if (AchievementPage.friendAchievements == null)
		{
			AchievementPage.friendAchievements = GameMain.getFriendAchievementList ();
			System.out.println (".................1");
			if (AchievementPage.friendAchievements != null)
			{
				int num = AchievementPage.friendAchievements.size ();
				for (int i = 0; i < num; i++)
				{
					UserProfile user = (UserProfile) AchievementPage.friendAchievements
							.elementAt (i);
					// Only the first matching entry is removed; the break also stops the loop
					// before the shifted indices could be read.
					if ((user.userId.equals (GameMain.currentUser.userId)) == true)
					{
						AchievementPage.friendAchievements.removeElementAt (i);
						break;
					}
				}
			}
			System.out.println (".................2");
		}
		AchievementPage.refreshFriendList (this.owner);
		this.owner.children.removeElement (this.owner.achievementList);
		this.owner.children.addElement (this.owner.friendList);
		this.owner.friendList.active = true;
		this.owner.achievementList.active = false;
		this.owner.friendList.listener = this.owner;
		this.owner.friendList.selectFirst ();
		GameMain.hideLoading ();
	}
}
