/*
 * Plain holder of four strings, all starting empty, and an icon initially null.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public final class ImageItem {
	public String title = "";
	public String subtitle = "";
	public String link = "";
	public String tag = "";
	public Image icon = null;
}
