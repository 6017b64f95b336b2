package unnamed;

public final class ListItem {
	public String summary;
	public String name;
	public String date = "";
	public String source = "";
	public String url = "";
	public int count;
}
