/*
 * A framed box that shows text wrapped into a WrappedText list inset 2 px from the box's edges.
 * The plain state paints a white panel with a single grey border. paintBody paints a box, the
 * white panel and a double coloured border. update passes key handling to the inner list.
 * isFocusable and isSelectable let an ItemList holding this box keep focus on it while the text
 * can still scroll.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MessageBox extends PaintedItem {
    private WrappedText textArea;
    
    public MessageBox(final int width, final int height) {
        this.width = width;
        this.height = height;
    }
    
    public final void setText(final String text) {
        // Null drops the text area, so paint and update skip it, but it leaves the text field
        // unchanged.
        if (text == null) {
            this.textArea = null;
            return;
        }
        // Wraps to the width minus 9, which is 2 px inset on each side plus the 5 px scroll-bar
        // strip an ItemList keeps. The bounds are copied from the current x and y, so the box
        // should be placed before this call.
        this.text = text;
        (this.textArea = WrappedText.createWrapped(text, this.width - 5 - 2 - 2, Theme.smallFont)).setBounds(this.x + 2, this.y + 2, this.width - 2 - 2, this.height - 2 - 2);
    }
    
    public final void paintText(final Graphics graphics) {
        if (this.textArea != null) {
            graphics.setColor(0);
            this.textArea.paintContents(graphics);
        }
    }
    
    public final void paintColored(final Graphics graphics) {
        graphics.setColor(16777215);
        graphics.fillRect(this.x + 2, this.y + 2, this.width - 2 - 2, this.height - 2 - 2);
        graphics.setColor(13158600);
        graphics.drawRect(this.x + 2, this.y + 2, this.width - 2 - 2 - 1, this.height - 2 - 2 - 1);
        paintText(graphics);
    }
    
    public final void paintBody(final Graphics graphics) {
        UiUtils.drawBox(graphics, Theme.palette[0], this.x + 2, this.y + 2, this.width - 2 - 2, this.height - 2 - 2);
        graphics.setColor(16777215);
        graphics.fillRect(this.x + 2, this.y + 2, this.width - 2 - 2, this.height - 2 - 2);
        graphics.setColor(4158986);
        graphics.drawRect(this.x + 2, this.y + 2, this.width - 2 - 2 - 1, this.height - 2 - 2 - 1);
        // A second rectangle 1 px inside the first gives a 2 px border.
        graphics.drawRect(this.x + 2 + 1, this.y + 2 + 1, this.width - 2 - 2 - 3, this.height - 2 - 2 - 3);
        paintText(graphics);
    }
    
    public final void update() {
        if (this.textArea != null) {
            this.textArea.update();
        }
    }
    
    /**
     * Returns false while overflowing text has not reached its bottom, which stops an owning
     * ItemList from moving down past this box.
     */
    public final boolean isFocusable() {
        if (this.textArea != null && this.textArea.overflowing) {
            return this.textArea.isAtBottom();
        }
        return true;
    }
    
    /**
     * Returns false while overflowing text is not at its top, which stops an owning ItemList from
     * moving up past this box.
     */
    public final boolean isSelectable() {
        if (this.textArea != null && this.textArea.overflowing) {
            return this.textArea.isAtTop();
        }
        return true;
    }
}
