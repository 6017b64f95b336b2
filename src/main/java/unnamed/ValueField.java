package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A field with an optional label on the left and a value box to its right. The constructor splits
 * the given width into 5 px margins, the label, a 4 px gap and the value area. paintText draws the
 * label in black and the value text centred in its box, clipped to that box. paintColored and
 * paintBody draw a white value box with a single or double border and then the text.
 */
public final class ValueField extends PaintedItem {
    public String label;
    private byte labelGap;
    private int labelX;
    public int valueX;
    public int valueWidth;
    
    public final void setValueWidth(final int valueWidth) {
        this.valueWidth = valueWidth;
        // The total width is kept equal to the right edge of the value box, with no right margin
        // added.
        this.width = this.valueX + this.valueWidth;
    }
    
    public ValueField(final String label, final Font font, final int width) {
        this.labelGap = 4;
        this.x = 0;
        this.label = label;
        this.width = width;
        this.font = font;
        if (label != null) {
            final int stringWidth = font.stringWidth(label);
            // For example, a width of 120 and a 40 px label give a valueWidth of 66, a labelX of 5
            // and a valueX of 49, so the box ends at 115 and leaves a 5 px margin.
            this.valueWidth = width - stringWidth - this.labelGap - 10;
            this.labelX = 5;
            this.valueX = this.labelX + stringWidth + this.labelGap;
        }
        else {
            // Without a label, the value box spans the width minus 5 px on each side.
            this.valueWidth = width - 10;
            this.valueX = 5;
        }
        this.height = font.getHeight() + 4;
    }
    
    public final void paintText(final Graphics graphics) {
        if (this.font != null) {
            graphics.setFont(this.font);
        }
        if (this.label != null) {
            graphics.setColor(0);
            graphics.drawString(this.label, this.x + this.labelX, this.y + 3, 0);
        }
        UiUtils.saveClip(graphics);
        // Clipping to the value box keeps long values from spilling over the label. The saved clip
        // is restored afterwards.
        graphics.setClip(this.x + this.valueX, this.y, this.valueWidth, this.height);
        graphics.setColor(Theme.accentPalette[0]);
        if (this.text != null) {
            // Anchor 17 is HCENTER plus TOP, so the text is centred on the value box's midpoint 2
            // px below the top.
            graphics.drawString(this.text, this.x + this.valueX + (this.valueWidth >> 1), this.y + 2, 17);
        }
        UiUtils.restoreClip(graphics);
    }
    
    public final void paintColored(final Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(this.x + this.valueX, this.y, this.valueWidth, this.height);
        graphics.setColor(13158600);
        graphics.drawRect(this.x + this.valueX, this.y, this.valueWidth - 1, this.height - 1);
        paintText(graphics);
    }
    
    public final void paintBody(final Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(this.x + this.valueX, this.y, this.valueWidth, this.height);
        graphics.setColor(4158986);
        graphics.drawRect(this.x + this.valueX, this.y, this.valueWidth - 1, this.height - 1);
        graphics.drawRect(this.x + this.valueX + 1, this.y + 1, this.valueWidth - 3, this.height - 3);
        paintText(graphics);
    }
    
    public final void fillBox(final Graphics graphics, final int color) {
    }
}
