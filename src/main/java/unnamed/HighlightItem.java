/*
 * Paints text that, while it is the parent's selected item, sits on a filled box: green when the
 * parent is active, white otherwise. The text is then always drawn in black.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class HighlightItem extends TextItem {

	HighlightItem(final String text, final Font font) {

		super(0, text, font);
	}

	public final void paintText(final Graphics g) {

		if (super.parent.getSelectedItem() == this) {

			if (super.parent.active) {

				g.setColor(0x3f760a);
			} else {

				g.setColor(0xFFFFFF);
			}

			// The box reaches 2 px past each side of the text and starts 1 px below the item top.
			g.fillRect(super.x - 2, super.y + 1, super.width + 2 + 2, super.height - 1);
		}

		g.setColor(0);
		g.drawString(super.text, super.x, super.y + (super.height - g.getFont().getHeight() >> 1), 20);
	}

}
