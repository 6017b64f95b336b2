/*
 * Static drawing helpers for MIDP Graphics: drawing one region of a sprite sheet, rendering
 * numbers from a strip of digit glyphs, wrapping text by pixel width, outlining text and loading
 * images. drawImageClipped and drawDigits end by setting the clip to a fixed rectangle, not to the
 * caller's earlier clip, so a caller relying on a clip must set it again afterwards.
 */
package unnamed;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GraphicsUtils {
	/**
	 * Shared by every call to randomInRange.
	 */
	private static Random random = new Random();

	/**
	 * Shows the clipW x clipH region at (srcX, srcY) of the image at (x, y) by shifting the whole
	 * image and clipping to the target rectangle.
	 */
	public static void drawImageClipped(Graphics g, Image image, int x,
			int y, int srcX, int srcY, int clipW, int clipH) {
		g.setClip(x, y, clipW, clipH);
		g.drawImage(image, x - srcX, y - srcY, 0);
		g.setClip(0, 0, 500, 500);
	}

	// Returns a random number in the range [start, end]
	public static int randomInRange(int start, int end) {

		if (end < start)
			throw (new IllegalArgumentException());

		// Subtracting the remainder from end covers the range: for start 3 and end 5 the span is
		// 3, the remainder is 0 to 2, and the result is 5, 4 or 3.
		return end - Math.abs(random.nextInt()) % (end - start + 1);
	}

	/**
	 *Method drawDigits
	 *
	 *@param g 								is Graphics object what is pointer what upper layer
	 *@param image 							is Digit image, what store all digit
	 *@param myInt 							is int what data draw
	 *@param x 								is int x upper position
	 *@param d_direct 						is Digit direction (1 -right, 2 -mid)
	 *
	 */
	public static final void drawDigits(Graphics g, Image image, int myInt,
			int x, int y, int digit_width, int digit_height, int d_direct,
			int digitsToShow) {
		// Only eight digit slots exist, so values outside 0..99999999 are drawn as 0.
		if (myInt > 99999999 || myInt < 0)
			myInt = 0;
		// digits[0] holds the ones place, and higher indexes hold higher places.
		int digits[] = new int[8];
		digits[7] = myInt / 10000000 % 10;
		digits[6] = myInt / 1000000 % 10;
		digits[5] = myInt / 100000 % 10;
		digits[4] = myInt / 10000 % 10;
		digits[3] = myInt / 1000 % 10;
		digits[2] = myInt / 100 % 10;
		digits[1] = myInt / 10 % 10;
		digits[0] = myInt % 10;

		// Leading zeros are dropped but at least one digit is kept, so 305 shows three digits and
		// 0 shows one.
		digitsToShow = 8;
		while ((digitsToShow > 1) && (digits[digitsToShow - 1] <= 0))
			digitsToShow--;

		// For direction 1, x is the right edge, and for 2 it is the centre; any other value leaves
		// x as the left edge.
		if (d_direct == 1)
			x -= digit_width * digitsToShow;
		else if (d_direct == 2)
			x -= digit_width * digitsToShow / d_direct;

		for (int i = 0; i < digitsToShow; i++) {
			g.setClip(x + i * digit_width, y, digit_width, digit_height);
			// The glyph for digit d sits d * digit_width from the strip's left, so shifting the
			// strip left by that amount puts the glyph under the one-cell clip; the most
			// significant digit is drawn first.
			g.drawImage(image, x + (i - digits[digitsToShow - 1 - i]) * digit_width,
					y,
					Graphics.TOP | Graphics.LEFT);
		}
		g.setClip(0, 0, 240, 320);
	}

	public static final String[] wrapText(String text, int maxWidth, Font font,
			char separator) {
		// Null text or font gives an empty array, never null.
		if (text == null || font == null) {
			return new String[0];
		}
		//自动换行，遇到'\n'也换行
		Vector buffer = new Vector();
		boolean addNewLineIf = false;
		int totalLen = text.length();
		int lastIndex;
		int offset = 0;
		// Each pass emits one line starting at offset; lastIndex is its length, which is 0 only
		// when offset sits on a newline.
		while (offset < totalLen) {
			lastIndex = 0;
			// Grows the line while lastIndex + 1 characters still measure under maxWidth; a
			// newline at the current or next position stops it.
			do {
				char ch = text.charAt(offset + lastIndex);
				if (ch == '\n') {
					addNewLineIf = true;
					break;
				}
				lastIndex += 1;
				if ((lastIndex + offset) >= totalLen) {
					break;
				}
				ch = text.charAt(offset + lastIndex);
				if ((ch == '\n')) {
					addNewLineIf = true;
					break;
				}
			} while ((font.substringWidth(text, offset, lastIndex + 1)) < maxWidth);
			String substr = text.substring(offset,
					(totalLen - offset) > lastIndex ? (offset + lastIndex)
							: totalLen);
			// The newline is not part of the line, so stepping one extra position skips it, and
			// consecutive newlines yield empty lines.
			if (addNewLineIf) {
				lastIndex += 1;
				addNewLineIf = false;
			}

			buffer.addElement(substr);
			offset += lastIndex;
			lastIndex = 0;
		}
		String result[] = new String[buffer.size()];
		buffer.copyInto(result);
		return result;
	}

	public static void drawOutlinedText(Graphics g, int outlineColor,
			String str, int x, int y, int anchor) {
		// Draws the text in outlineColor at the eight one-pixel neighbours, then in the caller's
		// colour on top, leaving that colour set.
		final int currentColor = g.getColor();
		g.setColor(outlineColor);
		g.drawString(str, x, y - 1, anchor);
		g.drawString(str, x, y + 1, anchor);
		g.drawString(str, x - 1, y, anchor);
		g.drawString(str, x - 1, y - 1, anchor);
		g.drawString(str, x - 1, y + 1, anchor);
		g.drawString(str, x + 1, y, anchor);
		g.drawString(str, x + 1, y - 1, anchor);
		g.drawString(str, x + 1, y + 1, anchor);
		g.setColor(currentColor);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * On IOException, prints the path and error and returns null.
	 */
	public static Image loadImage(String imagePath) {
		try {
			return Image.createImage(imagePath);
		} catch (IOException ioe) {
			System.out.println(new StringBuffer("加载").append(imagePath)
					.append("异常\t").append(ioe.toString()).toString());
			return null;
		}
	}
}
