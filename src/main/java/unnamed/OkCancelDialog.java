/*
 * Modal two-button dialog that becomes active when stored in GameMain.screens[1] and closes by
 * clearing that slot. showMessage lays out the wrapped message with the two buttons below it.
 * Choosing a button sets result and calls the onConfirm hook before the dialog closes, while the
 * exit keys close it without either.
 */
package unnamed;

import engine.base.Settings;

import javax.microedition.lcdui.Graphics;

public class OkCancelDialog extends TitleScreen {
    private WrappedText form;
    /**
     * 0 until a button is chosen, then 1 for the first (OK) button and 2 for the second.
     */
    public int result;
    /**
     * Labels are read when showMessage builds the buttons, so subclasses or callers must set them
     * before calling it.
     */
    public String okLabel;
    public String cancelLabel;

    {
        this.result = 0;
        this.okLabel = "确定";
        this.cancelLabel = "取消";
    }

    public OkCancelDialog() {
        // The clip area is set to the whole panel, with panelHeight as its width and panelWidth as
        // its height.
        this.layout((byte) 1);
        this.clipX = this.panelX;
        this.clipY = this.panelY;
        this.clipWidth = this.panelHeight;
        this.clipHeight = this.panelWidth;
        try {
            // Blocks whichever thread builds the dialog for 600 ms.
            Thread.sleep(600L);
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    public final void showMessage(final String message) {
        // Messages wider than ten elevenths of the clip width, e.g. 218 of 240, switch to layout
        // mode 4.
        final int maxWidth = this.clipWidth * 10 / 11;
        // long messages get the taller layout
        if (Theme.smallFont.stringWidth(message) > maxWidth) {
            this.layout((byte) 4);
        } else {
            this.layout((byte) 1);
        }
        // The clip area is copied from the panel again after the new layout, as in the
        // constructor.
        this.clipX = this.panelX;
        this.clipY = this.panelY;
        this.clipWidth = this.panelHeight;
        this.clipHeight = this.panelWidth;
        this.form = WrappedText.createWrapped(message, maxWidth, Theme.smallFont);
        this.form.font2 = Theme.smallFont;
        final Button2 okButton = Button2.create(this.okLabel, Theme.smallFont);
        this.form.addItem(okButton);
        this.form.navItems.addElement(this.form.items.lastElement());
        final Button2 cancelButton = Button2.create(this.cancelLabel, Theme.smallFont);
        this.form.placeAfterLast(cancelButton);
        // The cancel button sits 10 pixels right of where placeAfterLast put it.
        cancelButton.x += 10;
        this.form.navItems.addElement(this.form.items.lastElement());
        this.form.active = true;
        // The form starts focused on the OK button.
        this.form.cursor = 0;
        this.addItem(this.form);
        // Shift binds weaker than addition, so x is (clipX + clipWidth) >> 2, e.g. 20 and 200 give
        // 55.
        this.form.setBounds(this.clipX + this.clipWidth >> 2, this.clipY + 20, this.clipWidth, this.clipHeight);
    }

    public final void render(final Graphics graphics) {
        graphics.setClip(this.panelX, this.panelY, this.panelHeight, this.panelWidth);
        graphics.setColor(16777215);
        graphics.fillRect(this.panelX, this.panelY, this.panelHeight, this.panelWidth);
        graphics.setColor(4158986);
        // drawRect covers one pixel more than its size on each axis, so the minus one keeps the
        // border inside the filled area.
        graphics.drawRect(this.panelX, this.panelY, this.panelHeight - 1, this.panelWidth - 1);
        graphics.setColor(0);
    }

    public final void update() {
        super.update();
        this.form.update();
        // Runs after form.update, so a button choice raised during that update has already been
        // handled; keys 8, 99 and 98 close the dialog without setting result.
        if (Settings.pressedKey == 8 || Settings.pressedKey == 99 || Settings.pressedKey == 98) {
            GameMain.screens[1] = null;
        }
    }

    public final void onEvent(final Object source, final int code) {
        // Any cursor other than 0 counts as the second button.
        if (source == this.form) {
            if (this.form.cursor == 0) {
                this.result = 1;
            } else {
                this.result = 2;
            }
            this.onConfirm();
            GameMain.screens[1] = null;
        }
    }

    /**
     * Override to act on result; it runs before the slot is cleared.
     */
    public void onConfirm() {
    }

    @Override
    public final void paint(final Graphics graphics) {
        super.paint(graphics);
    }
}
