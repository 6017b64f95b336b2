/*
 * Paints a text row as a filled band across the owner's panelHeight, with fixed-color text at the
 * given left indent, centered vertically; paintText delegates to paint, so both draw alike.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final class ColoredRowItem extends TextItem {

	ColoredRowItem(final TitleScreen s, final String text, final int indent) {

		super(3749173, text);
		this.owner = s;
		this.indent = indent;
	}

	public final void paintText(final Graphics g) {
		paint(g);
	}

	public final void paint(final Graphics g) {

		g.setColor(12105912);
		g.fillRect(0, super.y, this.owner.panelHeight, super.height);

		g.setColor(3749173);
		g.drawString(super.text, this.indent, super.y + (super.height - g.getFont().getHeight() >> 1), 20);
	}

	private final int indent;
	private TitleScreen owner;
}
