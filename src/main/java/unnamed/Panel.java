/*
 * Sizes a screen area from the screen dimensions and derives an inner clip rectangle; paint draws
 * the render hook, then every child clipped to that rectangle. panelHeight is set from the screen
 * width and used as the horizontal extent, and panelWidth from the screen height.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Panel extends Widget {
    public Vector children = new Vector();
    public int panelWidth;
    public int panelHeight;
    public int panelX;
    public int panelY;
    public int clipX;
    public int clipY;
    public int clipWidth;
    public int clipHeight;
    private String title;

    public Panel() {
        this.layout((byte) 0);
    }

    // 0 fills the screen; 1 and 4 are centred dialog sizes.
    public final void layout(byte screenType) {
        short screenW = engine.base.Settings.screenWidth;
        short screenH = engine.base.Settings.screenHeight;
        if (screenType == 0) {
            this.panelY = 0;
            this.panelX = 0;
            this.panelHeight = screenW;
            this.panelWidth = screenH;
        } else if (screenType == 1) {
            // Type 1 on a 240x320 screen gives panelHeight 160, panelWidth 106, panelX
            // (240-160)>>1 = 40 and panelY (320-106)>>1 = 107; the subtraction binds before the
            // shift.
            this.panelHeight = (screenW << 1) / 3;
            this.panelWidth = screenH / 3;
            this.panelX = screenW - this.panelHeight >> 1;
            this.panelY = screenH - this.panelWidth >> 1;
        } else if (screenType == 4) {
            // Type 4 on 240x320 gives panelHeight 213, panelWidth 192, panelX 13 and panelY 42, a
            // third of the spare height rather than half. Any other type leaves the panel fields
            // as they were.
            this.panelHeight = (screenW << 3) / 9;
            this.panelWidth = screenH * 3 / 5;
            this.panelX = screenW - this.panelHeight >> 1;
            this.panelY = (screenH - this.panelWidth) / 3;
        }
        this.title = null;
        // The clip is inset 1 pixel on each side horizontally and 1 plus Theme.padding on each
        // side vertically.
        this.clipX = this.panelX + 1;
        this.clipWidth = this.panelHeight - 2;
        this.clipY = this.panelY + 1 + Theme.padding;
        this.clipHeight = this.panelWidth - 1 - 1 - Theme.padding - Theme.padding;
    }

    public void render(Graphics g) {
    }

    public void paint(Graphics g) {
        render(g);
        g.setClip(this.clipX, this.clipY, this.clipWidth, this.clipHeight);
        // Children paint in list order, so later ones draw over earlier ones.
        for (int i = 0; i < this.children.size(); ++i) {
            Widget item = (Widget) this.children.elementAt(i);
            item.paint(g);
        }
    }
}
