/*
 * A two-object ordering contract, implemented by AchievementKey using signed compareTo results.
 */
package unnamed;

public interface ItemComparator2{
	int compare(Object o1, Object o2);
}
