/*
 * Orders AchievementKey objects by name and breaks ties by value, returning the compareTo result.
 */
package unnamed;

final class ItemComparator implements ItemComparator2
{
	public final int compare (Object left, Object right)
	{
		AchievementKey k1 = (AchievementKey) left;
		AchievementKey k2 = (AchievementKey) right;
		int temp;
		if ((temp = k1.getName ().compareTo (k2.getName ())) == 0)
		{
			return k1.getValue ().compareTo (k2.getValue ());
		}
		return temp;
	}
}
