/*
 * Draws a single line of text in a fixed colour, indented from the item's left edge and centred
 * vertically in its height.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class ColoredLabel extends TextItem {
    private final int leftPadding;

    ColoredLabel(final String text, final Font font, final int leftPadding) {
        super(0, text, font);
        this.leftPadding = 10;
    }

    @Override
    public final void paintText(final Graphics graphics) {
        this.paint(graphics);
    }

    public final void paint(final Graphics graphics) {
        graphics.setColor(3749173);
        // The vertical offset is half the spare height, e.g. height 25 and font height 15 give y +
        // 5; anchor 20 is TOP|LEFT.
        graphics.drawString(this.text, this.x + this.leftPadding, this.y + ((this.height - graphics.getFont().getHeight()) >> 1), 20);
    }
}
