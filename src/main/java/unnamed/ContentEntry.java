/*
 * Plain holder of five public strings; type, extra and note start empty.
 */
package unnamed;

public final class ContentEntry {
	public String title;
	public String type = "";
	public String body;
	public String extra = "";
	public String note = "";

}
