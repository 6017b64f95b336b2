/*
 * Draws a modal frame: a filled panel with a border and a 25-pixel three-band title strip. Content
 * is clipped to the area below the strip. update removes the frame from GameMain.screens[1] when
 * pressedKey is 8, 99 or 98.
 */
package unnamed;

import engine.base.Settings;

import javax.microedition.lcdui.Graphics;

public final class FramePanel extends TitleScreen {

	/**
	 * The 25-pixel clip offset matches the bands drawn by render (12 + 11 + 2). panelHeight is
	 * used as the width and panelWidth as the height, throughout.
	 */
	public FramePanel() {
		this.layout((byte) 1);
		this.clipX = this.panelX;
		this.clipY = this.panelY + 25;
		this.clipWidth = this.panelHeight;
		this.clipHeight = this.panelWidth - 25;
	}

	public final void render(Graphics g) {
		int offsetY = 0;
		g.setFont(Theme.smallFont);

		// pave decorative frame backdrop
		g.setClip(this.panelX, this.panelY, this.panelHeight, this.panelWidth);
		g.setColor(16777215);
		g.fillRect(this.panelX, this.panelY, this.panelHeight, this.panelWidth);

		// draw solid border surrounding frame
		g.setColor(0); // black
		g.drawRect(this.panelX, this.panelY, this.panelHeight - 1,
				this.panelWidth - 1);

		// gradient-like fill of top band
		offsetY = this.panelY;
		g.setColor(6841958);
		g.fillRect(this.panelX, offsetY, this.panelHeight, 12);
		offsetY += 12;
		g.setColor(2499621);
		g.fillRect(this.panelX, offsetY, this.panelHeight, 11);
		offsetY += 11;
		g.setColor(4159242);
		g.fillRect(this.panelX, offsetY, this.panelHeight, 2);
	}

	public final void update() {
		super.update();
		if (Settings.pressedKey == 8 || Settings.pressedKey == 99
				|| Settings.pressedKey == 98) {
			GameMain.screens[1] = null;
		}
	}

	public final void paint(Graphics g) {
		// Only delegates; all drawing specific to this frame is in render.
		super.paint(g);
	}
}
