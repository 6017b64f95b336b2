/*
 * Draws a labelled button in one of two styles: paintWithBg fills its bounds green (0x3F760A) with
 * white text, while paintText fills light grey (0xD5D5D5) with green text.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class Button extends Button2 {
    public Button(String text, Font font) {
        super(text, font);
    }

    public final void paintWithBg(Graphics graphics) {
        if (this.font != null) {
            graphics.setFont(this.font);
        }
        graphics.setColor(0x3F760A);
        graphics.fillRect(this.x, this.y, this.width, this.height);
        graphics.setColor(0xFFFFFF);
        // The text is centred on the button's midpoint: x 10 and width 60 give a centre x of 10 +
        // (60 >> 1) = 40.
        UiUtils.drawTextVCentered(graphics, this.text, this.x + (this.width >> 1), this.y + (this.height >> 1));
    }

    public final void paintText(Graphics graphics) {
        if (this.font != null) {
            graphics.setFont(this.font);
        }
        graphics.setColor(0xD5D5D5);
        graphics.fillRect(this.x, this.y, this.width, this.height);
        graphics.setColor(0x3F760A);
        UiUtils.drawTextVCentered(graphics, this.text, this.x + (this.width >> 1), this.y + (this.height >> 1));
    }
}
