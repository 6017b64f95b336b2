/*
 * An icon item that fills its bounds light grey (0xECECEC) before the normal icon painting.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class HighlightBox extends IconItem {
    HighlightBox(int y, int width) {
        super(y, width);
    }

    public final void paintText(Graphics graphics) {
        this.fillBox(graphics, 0xECECEC);
        super.paintText(graphics);
    }
}
