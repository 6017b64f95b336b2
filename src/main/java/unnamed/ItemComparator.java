package unnamed;

final class ItemComparator implements ItemComparator2
{
	public final int compare (Object left, Object right)
	{
		AchievementKey k1 = (AchievementKey) left;
		AchievementKey k2 = (AchievementKey) right;
		int temp;
		if ((temp = k1.group ().compareTo (k2.group ())) == 0)
		{
			return k1.name ().compareTo (k2.name ());
		}
		return temp;
	}
}
