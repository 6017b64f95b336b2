/*
 * The base of drawable items: it holds a font and a visibility flag and turns key presses into
 * listener events. update first lets a deferred event mature, then maps keys 8, 98 and 99 to
 * fireKey, rightKey and leftKey and reports that code to listener.onEvent. A code of -1 reports
 * nothing. onSelect with defer set only queues the code for tick to deliver later.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Widget {
    public Font font;
    public boolean visible = true;
    private boolean deferEvents = true;
    private int pendingIndex = -1;
    private byte tickCount;
    public int upKey = 1;
    public int downKey = 2;
    public int leftKey = -2;
    public int rightKey = -3;
    private int fireKey = -2;
    public boolean enabled = true;

    public InputListener listener;

    public void paint(Graphics graphics) {
        if (this.font != null) {
            graphics.setFont(this.font);
        }
    }

    public void update() {
        this.tick();
        this.dispatchKey();
    }

    public void onSelect(boolean defer, int index) {
        if (deferEvents && defer) {
            pendingIndex = index;
            return;
        }
        if (listener != null && index != -1) {
            listener.onEvent(this, index);
        }
    }

    public final void dispatchKey() {
        int key = engine.base.Settings.pressedKey;
        // A disabled widget maps every key to 0, so no event fires.
        if (!this.enabled) {
            key = 0;
        }
        switch (key) {
            case 8:
                this.onSelect(false, this.fireKey);
                return;
            case 98:
                this.onSelect(false, this.rightKey);
                return;
            case 99:
                this.onSelect(false, this.leftKey);
                return;
            default:
                return;
        }
    }

    public final void reset() {
        // Sets four codes to -1, which onSelect discards, so keys 98 and 99 stop reporting;
        // fireKey is left as it is.
        this.downKey = -1;
        this.upKey = -1;
        this.rightKey = -1;
        this.leftKey = -1;
    }

    // Delivers a deferred event on the second tick after it was queued.
    public final void tick() {
        if (!deferEvents) return;
        // Once a code is queued, the first tick raises tickCount to 1 and the next to 2, which
        // delivers the code and clears the queue; a newer queued code replaces an older one.
        if (pendingIndex != -1 && ++tickCount >= 2) {
            tickCount = 0;
            onSelect(false, pendingIndex);
            pendingIndex = -1;
        }
    }
}
