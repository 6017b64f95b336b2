/*
 * Plain data record for one achievement row in friend achievement lists.
 */
package unnamed;

public final class AchievementInfo {
	public String title;
	public String description;
	public int points;
	public boolean unlocked;
	public String unlockDate;
}
