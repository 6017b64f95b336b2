package unnamed;

import javax.microedition.lcdui.Graphics;

final class HighlightBox extends IconItem {
    HighlightBox(int width, int height) {
        super(width, height);
    }

    public final void paintText(Graphics graphics) {
        this.fillBox(graphics, 0xECECEC);
        super.paintText(graphics);
    }
}
