/*
 * A list row that shows an icon at the left with a WrappedText block beside it, both centred
 * vertically. The row height follows the taller of the two plus vertical padding. setIcon must run
 * before layoutIn or paintText, because both read the icon's size. layoutIn must run before
 * paintText, because paintText draws bar.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class IconItem extends TextItem {
	private Image icon;
	private int iconX = 9;
	public int textGap = 9;
	public WrappedText bar;
	private int rightPad = 4;
	private int vPad = 3;
	public boolean highlighted;

	public IconItem() {

	}

	public IconItem(int y, int width) {
		this.y = y;
		this.width = width;
	}

	public final void setIcon(Image icon) {
		this.icon = icon;
		this.recalcHeight();
	}

	public final void layoutIn(WrappedText subPage) {
		this.bar = subPage;
		this.recalcHeight();
		// Example: iconX 9, a 32-pixel icon and textGap 9 give textX 50; the text width is then
		// width - 50 - 4.
		int textX = this.iconX + this.icon.getWidth() + this.textGap;
		subPage.setOuterHeight(this.height);
		subPage.setBounds(textX,
				this.y + (this.height - subPage.contentHeight >> 1), this.width
						- textX - this.rightPad, this.height);
	}

	/**
	 * Example: text 20 high and icon 16 high give height 20 + 3 + 3 = 26. With both missing the
	 * height is 6.
	 */
	private void recalcHeight() {
		int slotHeight = 0;
		int iconHeight = 0;
		if (this.bar != null)
			slotHeight = this.bar.contentHeight;
		if (this.icon != null)
			iconHeight = this.icon.getHeight();

		if (slotHeight > iconHeight)
			this.height = slotHeight + this.vPad + this.vPad;
		else
			this.height = iconHeight + this.vPad + this.vPad;
	}

	public void paintText(Graphics g) {
		if (this.highlighted) {
			// The border sits 2 pixels outside the icon on every side, so it is 4 pixels larger
			// than the icon.
			UiUtils.drawBorder(g, 10000536, this.iconX - 2, this.y
					+ (this.height - this.icon.getHeight() >> 1) - 2,
					this.icon.getWidth() + 4, this.icon.getHeight() + 4);
		}
		super.paintText(g);
		g.drawImage(this.icon, this.iconX, this.y
				+ (this.height - this.icon.getHeight() >> 1), 0);
		// top is recomputed on every paint, so the text stays centred if the row's y or height
		// changes.
		this.bar.top = this.y + (this.height - this.bar.contentHeight >> 1);
		this.bar.paint(g);
	}
}
