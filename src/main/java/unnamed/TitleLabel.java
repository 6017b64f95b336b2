/*
 * Draws its text in a fixed dark gray at x = 10, centered vertically; the constructor's third
 * argument is ignored, and paintText delegates to paint.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

final class TitleLabel extends TextItem {

	TitleLabel(final String text, final Font font, final int ignored) {

		super(0, text, font);
		this.indent = 10;
	}

	public final void paintText(final Graphics g) {
		paint(g);
	}

	public final void paint(final Graphics g) {

		g.setColor(0x393535);
		g.drawString(super.text, this.indent, this.y + (this.height - g.getFont().getHeight() >> 1), 20);
	}

	private final int indent;
}
