/*
 * Holds a name and value pair, and orders such pairs by name first and then by value through the
 * compare method it declares.
 */
package unnamed;

/**
 * 成就Key
 */
public final class AchievementKey implements ItemComparator2{
	/**
	 * 成就名字
	 */
	private String name;
	/**
	 * 成就key值
	 */
	private String value;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String achievementKey) {
		this.value = achievementKey;
	}
	/**
	 * 先比较名字,在比较Value.
	 */
	public int compare(Object o1, Object o2) {
		AchievementKey ak1 = (AchievementKey)o1;
		AchievementKey ak2 = (AchievementKey)o2;
		// Both arguments must be AchievementKey instances whose name and value are non-null, or
		// the cast or compareTo throws.
		int r = ak1.name.compareTo(ak2.name);
		if ( 0==r){
			return ak1.value.compareTo(ak2.value);
		}
		else{
			return r;
		}
	}

}
