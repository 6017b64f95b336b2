/*
 * Moves a cursor sprite by GameCanvas.heroSpeed per pressed direction inside a fixed rectangle,
 * undoing any step that would leave it.
 */
package gamePackage;

import javax.microedition.lcdui.Image;

public final class MoveableCursor extends ControlledSprite {
	public MoveableCursor(Image image, int[] frames, int x, int y,
			int seq, int width, int height, int offset) {
		super(image, frames, 110, 300, 19, 27, 9, 13);
	}

	/** Move */
	public final void applyInput(boolean up, boolean down, boolean left,
			boolean right) {
		if(up) {
			posY -= GameCanvas.heroSpeed;
			// A step past a bound is reverted, so the cursor stops at its last in-range spot: with
			// speed 5 and posY 15, up gives 10, below 13, so posY returns to 15.
			if(posY < 13)
				posY += GameCanvas.heroSpeed;
		}
		if(down) {
			posY += GameCanvas.heroSpeed;
			if(posY > 305)
				posY -= GameCanvas.heroSpeed;
		}
		if(left) {
			posX -= GameCanvas.heroSpeed;
			if(posX < 10)
				posX += GameCanvas.heroSpeed;
		}
		if(right) {
			posX += GameCanvas.heroSpeed;
			if(posX > 230)
				posX -= GameCanvas.heroSpeed;
		}
	}
}
