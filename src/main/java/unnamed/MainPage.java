/*
 * A DynamicPage whose render paints just the title bar and then the bottom bar.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class MainPage extends DynamicPage
{
	public final void render (Graphics g)
	{
		this.paintTitleBar (g);
		this.paintBottomBar (g);
	}
}
