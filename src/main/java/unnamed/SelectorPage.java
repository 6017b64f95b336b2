/*
 * A title screen whose render draws only the title bar and one button label, and whose update
 * handles key 98 by resuming the display.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import engine.base.Settings;

final class SelectorPage extends TitleScreen
{
	public final void render (Graphics g)
	{
		this.paintTitleBar (g);
		Graphics p = g;
		int tx = panelHeight - 9;
		int ty = panelWidth - 25;
		p.setColor (0xFFFFFF);
		// The label is right-aligned and centered in a 25-pixel band; a 16-pixel font gives an
		// offset of (25 - 16) >> 1 = 4.
		p.drawString (buttonLabels[downKey], tx, ty
				+ ((25 - p.getFont ().getHeight ()) >> 1),
				Graphics.RIGHT | Graphics.TOP);
	}

	public final void update ()
	{
		if (Settings.pressedKey == 98)
		{
			GameMain.resumeDisplay ();
		}
		else
		{
			super.update ();
		}
	}
}
