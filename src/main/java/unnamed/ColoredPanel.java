/*
 * An IconItem that fills its box with one fixed color before the base class draws its text.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ColoredPanel extends IconItem
{
	ColoredPanel (int y, int width)
	{
		super (y, width);
	}

	public final void paintText (Graphics g)
	{
		this.fillBox (g, 15527148);
		super.paintText (g);
	}
}
