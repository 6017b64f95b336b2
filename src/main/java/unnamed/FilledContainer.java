/*
 * Fills the list's outer bounds with a fixed colour before the inherited paint draws the items on
 * top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class FilledContainer extends ItemList {
    @Override
    public final void paint(final Graphics graphics) {
        graphics.setColor(12105912);
        graphics.fillRect(this.left, this.top, this.outerWidth, this.outerHeight);
        super.paint(graphics);
    }
}
