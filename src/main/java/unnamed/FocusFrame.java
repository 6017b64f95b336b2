/*
 * An image item whose fillBox draws only a one-pixel outline of its bounds in the given colour.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class FocusFrame extends ImageItem2  {

	FocusFrame(Image icon) {
		super(0, icon);
	}
	
	public void fillBox(Graphics g, int color) {
		g.setColor(color);
		// drawRect covers width+1 by height+1 pixels, so subtracting one keeps the outline inside
		// the bounds.
		g.drawRect(this.x, this.y, this.width-1, this.height-1);
	}

}
