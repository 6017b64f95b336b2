/*
 * Plain holder of five text fields and a count; sender and name start null.
 */
package unnamed;

public final class ListItem {
	public String sender;
	public String name;
	public String content = "";
	public String dateline = "";
	public String senderId = "";
	public int count;
}
