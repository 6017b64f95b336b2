package unnamed;

import javax.microedition.lcdui.Graphics;

final class ColoredPanel extends IconItem
{
	ColoredPanel (int y1, int w1)
	{
		super (y1, w1);
	}

	public final void paintText (Graphics g)
	{
		this.fillBox (g, 15527148);
		super.paintText (g);
	}
}
