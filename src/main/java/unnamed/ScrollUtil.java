package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ScrollUtil {

	// Moves the offset by delta and keeps it inside [0, contentHeight - viewHeight].
	public static int scroll(boolean wrapFlag, int offset, int delta, int viewHeight, int contentHeight) {
		int max = contentHeight - viewHeight;
		if (max < 0) {
			max = 0;
		}
		offset += delta;
		if (offset > max) {
			offset = max;
		}
		if (offset < 0) {
			offset = 0;
		}
		return offset;
	}

	// Draws the 5 px bar at the list's right edge.
	public static void drawScrollBar(Graphics g, int x, int y, int trackHeight, int offset, int contentHeight, int viewHeight) {
		g.setColor(0xD5D5D5);
		g.fillRect(x, y, 5, trackHeight);
		g.setColor(0x3F760A);
		g.fillRect(x + 1, y + trackHeight * offset / contentHeight, 3, trackHeight * viewHeight / contentHeight);
	}
}
