/*
 * A TextItem row wrapping a WrappedText: layout sizes the row around the text, and paintText draws
 * the base item and then the text, centered vertically.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextRowItem extends TextItem
{
	public WrappedText text2;
	private int leftPad = 9;
	private int rightPad = 4;
	private int padding = 3;

	public final void layout (WrappedText comment)
	{
		this.text2 = comment;
		// Height is the text height plus 3 above and below, so 20 gives 26. The text then sits (26
		// - 20) >> 1 = 3 pixels down, between a left inset of 9 and a right inset of 4.
		this.height = ((this.text2 == null) ? 0 : this.text2.contentHeight)
				+ this.padding + this.padding;
		int textLeft = leftPad;
		comment.setOuterHeight (height);
		// center the text vertically in the row
		int by1 = (height - comment.contentHeight) >> 1;
		comment.setBounds (textLeft, this.y + by1, (this.width - textLeft)
				- rightPad, height);
	}

	public final void paintText (Graphics g)
	{
		super.paintText (g);
		int by1 = ((this.height - this.text2.contentHeight) >> 1);
		this.text2.top = this.y + by1;
		this.text2.paint (g);
	}
}
