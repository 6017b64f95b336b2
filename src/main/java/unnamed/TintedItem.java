/*
 * Icon item whose text area is filled with a fixed colour before the normal text is painted.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class TintedItem extends IconItem {
	TintedItem(int y, int width) {
		super(y, width);
	}

	public final void paintText(Graphics g) {
		fillBox(g, 15527148);
		super.paintText(g);
	}
}
