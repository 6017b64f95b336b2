/*
 * A button-style item that sizes itself from its text's font metrics and paints a filled rectangle
 * with its text drawn about the rectangle's centre point. paintBody changes both fill and text
 * colour according to enabled2, while paintColored keeps one fill and changes only the text
 * colour. Both paint methods set the font before drawing, so the text drawn matches the width
 * measured at construction.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Button2 extends PaintedItem{
	
	public boolean enabled2;

	public Button2(final String text, final Font font) {
		this.enabled2 = true;
		this.text = text;
		this.font = font;
		// Width is the text width plus 24 (10 px padding on each side plus 4 more) and height is
		// the font height plus 4, so a 50 px text gives a 74 px wide button.
		final int stringWidth = font.stringWidth(text);
		this.height = this.font.getHeight() + 4;
		this.width = stringWidth + 10 + 10 + 4;
	}

	public static Button2 create(final String s, final Font font) {
		final int stringWidth = font.stringWidth(s);
		final Button2 button = new Button2(s, font);
		// create replaces the constructor's width with the text width plus 8, so a 50 px text
		// gives a 58 px button; the height stays at the font height plus 4.
		button.width = stringWidth + 2 + 2 + 4;
		return button;
	}

	public Button2(final String s, final Font font, final int width) {
		this(s, font);
		// The given width replaces the measured one, and the height still comes from the font.
		this.width = width;
	}

	public void paintText(final Graphics graphics) {
	}

	public final void paintColored(final Graphics graphics) {
		if (this.font != null) {
			graphics.setFont(this.font);
		}
		graphics.setColor(14013909);
		graphics.fillRect(this.x, this.y, this.width, this.height);
		if (this.enabled2) {
			graphics.setColor(4158986);
		}
		else {
			graphics.setColor(6323083);
		}
		// Shifting width and height right by one gives the centre point of the rectangle.
		UiUtils.drawTextVCentered(graphics, this.text, this.x + (this.width >> 1), this.y + (this.height >> 1));
	}

	public final void paintBody(final Graphics graphics) {
		if (this.font != null) {
			graphics.setFont(this.font);
		}
		if (this.enabled2) {
			graphics.setColor(4158986);
		}
		else {
			graphics.setColor(9868950);
		}
		graphics.fillRect(this.x, this.y, this.width, this.height);
		if (this.enabled2) {
			graphics.setColor(16777215);
		}
		else {
			graphics.setColor(6323083);
		}
		UiUtils.drawTextVCentered(graphics, this.text, this.x + (this.width >> 1), this.y + (this.height >> 1));
	}

	public final void fillBox(final Graphics graphics, final int color) {
	}
	
}
