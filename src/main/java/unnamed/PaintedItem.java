/*
 * Serves as the base for items that paint their own background. paintColored fills the item in one
 * colour and paintBody in another, and both then draw the text through paintText, which subclasses
 * supply. paint picks the path from this item's own selected flag, which is separate from
 * ItemList's selected field.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public class PaintedItem extends TextItem {
    public boolean selected;
    
    public void paintColored(final Graphics graphics) {
        graphics.setColor(14013909);
        graphics.fillRect(this.x, this.y, this.width, this.height);
        paintText(graphics);
    }
    
    public void paintBody(final Graphics graphics) {
        graphics.setColor(4158986);
        graphics.fillRect(this.x, this.y, this.width, this.height);
        paintText(graphics);
    }
    
    public void fillBox(final Graphics graphics, final int color) {
        graphics.setColor(4158986);
        graphics.fillRect(this.x, this.y, this.width, this.height);
    }
    
    public final void paint(final Graphics graphics) {
        if (selected) {
            fillBox(graphics, this.color);
            paintBody(graphics);
            paintText(graphics);
        }
        else {
            paintColored(graphics);
            paintText(graphics);
        }
    }
}
