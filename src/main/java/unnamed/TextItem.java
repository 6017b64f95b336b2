/*
 * A text widget with position, size, an optional colour and a link to its list. paint goes through
 * paintColored, which applies the colour unless it is the sentinel, then paintText. paintBody goes
 * through paintWithBg, which forces white first, and subclasses such as Button override these to
 * add backgrounds.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextItem extends Widget {
    // 0x1FF01 marks "no colour of its own".
    public int color = 0x1FF01;
    public String text;
    public int x;
    public int y;
    public int width;
    public int height;
    public ItemList parent;

    public TextItem() {
        // Only this constructor offsets x to 5; the others leave it at 0.
        this.x = 5;
    }

    public TextItem(String text) {
        this.text = text;
    }

    public TextItem(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public TextItem(int color, String text, Font font) {
        this.color = color;
        this.font = font;
        this.text = text;
        // This constructor needs a non-null font, because it measures width and height from it;
        // the other constructors leave both at 0.
        this.width = font.stringWidth(this.text);
        this.height = font.getHeight();
    }

    public void paintBody(Graphics graphics) {
        this.paintWithBg(graphics);
    }

    public void paintColored(Graphics graphics) {
        if (this.color != 0x1FF01) {
            graphics.setColor(this.color);
        }
        this.paintText(graphics);
    }

    public void paintText(Graphics graphics) {
        if (this.font != null) {
            graphics.setFont(this.font);
        }
        if (this.text != null) {
            // MIDP treats anchor 0 as top-left, so x and y mark the text's top-left corner.
            graphics.drawString(this.text, this.x, this.y, 0);
        }
    }

    public void paintWithBg(Graphics graphics) {
        graphics.setColor(0xFFFFFF);
        this.paintText(graphics);
    }

    public void paint(Graphics graphics) {
        this.paintColored(graphics);
    }

    public void fillBox(Graphics graphics, int fillColor) {
        graphics.setColor(fillColor);
        graphics.fillRect(this.x, this.y, this.width, this.height);
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isFocusable() {
        return true;
    }
}
