package unnamed;

import javax.microedition.lcdui.Graphics;

final class TintedItem extends IconItem {
	TintedItem(int i, int j) {
		super(i, j);
	}

	public final void paintText(Graphics g) {
		fillBox(g, 15527148);
		super.paintText(g);
	}
}
