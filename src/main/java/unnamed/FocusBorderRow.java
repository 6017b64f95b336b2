/*
 * An IconItem whose fillBox draws only an outline, 5 pixels narrower than a full width-1
 * rectangle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FocusBorderRow extends IconItem
{
	public final void fillBox (Graphics g, int c)
	{
		{
			g.setColor (c);
			g.drawRect (this.x, this.y, this.width - 6, this.height - 1);
		}
	}
}
