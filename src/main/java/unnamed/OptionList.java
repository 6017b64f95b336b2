/*
 * Fills its outer area gray before the normal list painting. Key codes 2 and 5 move the cursor
 * back or forward, then refresh and report the new cursor to the listener.
 */
package unnamed;

import engine.base.Settings;
import javax.microedition.lcdui.Graphics;

final class OptionList extends ItemList {

	protected final void processKeys() {

		if (super.selected != null) {
			super.selected.update();
		}

		int k = Settings.pressedKey;

		// When enabled, the held key replaces the pressed key, so holding it repeats the move on
		// every update.
		if (super.enabled) {

			k = Settings.keyHeld;
		}

		if (k == 2 || k == 5) {

			if (k == 2) --super.cursor; else ++super.cursor;
			this.refresh();
			super.listener.onEvent(this, super.cursor);
		}
	}

	public final void paint(final Graphics g) {

		g.setColor(0xB8B8B8);
		g.fillRect(super.left, super.top, super.outerWidth, super.outerHeight);

		super.paint(g);
	}

}
