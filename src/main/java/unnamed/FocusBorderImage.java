/*
 * An image item whose fillBox draws only an outline in the given color, sized width-1 by height-1
 * so the outline stays inside the item.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class FocusBorderImage extends ImageItem2
{
	FocusBorderImage (Image img)
	{
		super (0, img);
	}

	public final void fillBox (Graphics g, int c)
	{
		g.setColor (c);
		g.drawRect (this.x, this.y, this.width - 1, this.height - 1);
	}
}
