/*
 * An ItemList that passes left and right keys into the text of the selected row. For IconItem and
 * TextRowItem rows, the row's inner text is active only while that row is selected. Other rows
 * move selection with keys 6 and 1 themselves.
 */
package unnamed;

import engine.base.Settings;

public final class KeyNavigationList extends ItemList {

	public KeyNavigationList() {
	}

	public final void update() {
		TextItem t;
		// Clears the old row's text focus before the list moves, so focus can be given again to
		// whichever row ends up selected.
		if ((t = getSelectedItem()) instanceof IconItem) {
			IconItem r;
			if ((r = (IconItem) getSelectedItem()) != null)
				r.bar.active = false;

			super.update();

			if ((t = getSelectedItem()) instanceof IconItem
					&& (r = (IconItem) t) != null) {
				r.bar.active = true;
				// Keys 2 and 5 step the inner cursor, and clampCursor brings it back into range at
				// either end.
				if (Settings.pressedKey == 2)
					r.bar.cursor--;
				else if (Settings.pressedKey == 5)
					r.bar.cursor++;
				r.bar.clampCursor();
			}
		} else if (t instanceof TextRowItem) {
			TextRowItem r;
			if ((r = (TextRowItem) getSelectedItem()) != null)
				r.text2.active=false;
			
			super.update();

			if ((t = getSelectedItem()) instanceof TextRowItem
					&& (r = (TextRowItem) t) != null) {
				r.text2.active=true;
				if (Settings.pressedKey == 2)
					r.text2.cursor--;
				else if (Settings.pressedKey == 5)
					r.text2.cursor++;
				r.text2.clampCursor();
			}
		} else {
			// The list's own update is skipped here, so only keys 6 and 1 move the selection.
			if (Settings.pressedKey == 6)
				selectIndex(cursor + 1);
			else if (Settings.pressedKey == 1)
				selectIndex(cursor - 1);
		}
	}
}
