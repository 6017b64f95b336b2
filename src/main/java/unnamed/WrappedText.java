/*
 * An ItemList used to show read-only text, with one label per wrapped line and no row highlight.
 * It uses its own empty navItems, so the cursor never selects a line and scrollToSelected does
 * nothing. update reads the held key by default. Actions 1 and 6 scroll by 4 px only when the text
 * overflows, 2 and 5 change the cursor, and 8 reports the cursor to the listener. The factory
 * methods wrap a string into lines and add each line as its own row.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import engine.base.Settings;

public final class WrappedText extends ItemList {
    private boolean useHeldKey = true;
    
    public WrappedText() {
        this.reset();
        this.highlightSelection = false;
        this.sideKeysSelect = false;
        // An empty nav list blocks the highlight in paintContents and makes clampCursor and
        // scrollToSelected return without effect.
        this.navItems = new Vector();
        this.font2 = Theme.baseFont;
        this.sideKeysSelect = false;
    }
    
    public final void update() {
        int action = Settings.pressedKey;
        if (this.useHeldKey) {
            // The held key replaces the pressed key when the flag is set, so scrolling continues
            // while a key stays down.
            action = Settings.keyHeld;
        }
        switch (action) {
            default: {
                return;
            }
            case 1: {
                if (this.overflowing) {
                    this.scrollOffset = ScrollUtil.scroll(this.loopAtStart, this.scrollOffset, -4, this.viewHeight, this.contentHeight);
                    return;
                }
                return;
            }
            case 2:
            case 5: {
                // Side actions come through the action variable, but the cursor moves only on a
                // fresh press that Settings.pressedKey reports.
                if (Settings.pressedKey == 2) {
                    --this.cursor;
                }
                else if (Settings.pressedKey == 5) {
                    ++this.cursor;
                }
                this.refresh();
                return;
            }
            case 6: {
                if (this.overflowing) {
                    this.scrollOffset = ScrollUtil.scroll(this.loopAtEnd, this.scrollOffset, 4, this.viewHeight, this.contentHeight);
                    return;
                }
                return;
            }
            case 8: {
                if (this.listener != null) {
                    this.listener.onEvent(this, this.cursor);
                    return;
                }
                return;
            }
        }
    }
    
    public static final WrappedText createWrapped(final String s, final int width, final Font font) {
        final WrappedText wrappedText = new WrappedText();
        // font2 is set before the lines are added so that each line is measured with the same font
        // it is drawn in.
        wrappedText.font2 = font;
        final String[] wrapLines = UiUtils.wrapLines(s, font, width);
        for (int i = 0; i < wrapLines.length; ++i) {
            wrappedText.addLabel(wrapLines[i]).font = font;
        }
        return wrappedText;
    }
    
    public static final WrappedText createPlain(final String s, final int width, final int unused) {
        final WrappedText wrappedText = new WrappedText();
        // Wraps with smallFont but measures rows with baseFont, and every line is coloured 0.
        final String[] wrapLines = UiUtils.wrapLines(s, Theme.smallFont, width);
        for (int i = 0; i < wrapLines.length; ++i) {
            wrappedText.addAligned(wrapLines[i], 0);
        }
        return wrappedText;
    }
}
