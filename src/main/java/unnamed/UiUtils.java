/*
 * Static helpers for the list screens: nearest-neighbour image scaling, a one-slot clip save and
 * restore, rounded-box drawing, string splitting, wrapping and truncating, and string records in a
 * record store. addRecord appends to the store named by storeName, loadAllRecords maps each stored
 * string to its record id, and deleteRecord takes such an id. Store failures are not thrown; they
 * are written to Settings.debugInfo. buildPagination and createPage build TextRowItem rows around
 * a WrappedText using Theme.smallFont.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import engine.base.Settings;

public final class UiUtils {
	/**
	 * Scales in two passes, first across into a width x oldHeight buffer and then down, drawing
	 * one column or row at a time under a one-pixel clip. New mutable images start white, so
	 * transparent source pixels come out white.
	 */
	public static Image scaleImage(Image src, int width, int height) {
		int oldWidth = src.getWidth();
		int oldHeight = src.getHeight();

		// Scale horizontally
		Image tmp = Image.createImage(width, oldHeight);
		Graphics g = tmp.getGraphics();
		// This is the source step per output pixel in 16.16 fixed point, and starting at half a
		// step samples pixel centres. For oldWidth 4 and width 2 the step is 2.0, so output
		// columns 0 and 1 take source columns 1 and 3.
		int fracHplus = (oldWidth << 16) / width;
		int fracH = fracHplus / 2;
		for (int x = 0; x < width; x++) {
			g.setClip(x, 0, 1, oldHeight);
			// Shifting the source left by the sampled column puts that column under the clip at x.
			g.drawImage(src, x - (fracH >> 16), 0, Graphics.LEFT | Graphics.TOP);
			fracH += fracHplus;
		}

		// Scale vertically
		Image imgOut = Image.createImage(width, height);
		g = imgOut.getGraphics();
		int fracVplus = (oldHeight << 16) / height;
		int fracV = fracVplus / 2;
		for (int y = 0; y < height; y++) {
			g.setClip(0, y, width, 1);
			g.drawImage(tmp, 0, y - (fracV >> 16), Graphics.LEFT | Graphics.TOP);
			fracV += fracVplus;
		}

		return imgOut;
	}

	/**
	 * True for 0 through max, with both ends included.
	 */
	public static boolean inRange(int value, int max) {
		if (value < 0 || value > max) {
			return false;
		}
		return true;
	}

	/**
	 * This is one shared slot for saveClip and restoreClip, so calls don't nest and a second
	 * saveClip overwrites the first.
	 */
	private static int clipX;
	private static int clipY;
	private static int clipWidth;
	private static int clipHeight;
	/**
	 * Store opened by every record method, which creates it if absent.
	 */
	private static String storeName = "GameCommunity";
	private static String emptyPlaceholder = "暂无数据";

	/**
	 * Compares spans [y1, y1+h1) and [y2, y2+h2); spans that only touch, like 0 to 10 and 10 to
	 * 20, don't count.
	 */
	public static final boolean rectsOverlap(int y1, int h1, int y2,
			int h2) {
		if (y1 < y2 + h2 && y2 < y1 + h1) {
			return true;
		} else {
			return false;
		}
	}

	public static final void saveClip(Graphics g) {
		clipX = g.getClipX();
		clipY = g.getClipY();
		clipWidth = g.getClipWidth();
		clipHeight = g.getClipHeight();
	}

	public static final void restoreClip(Graphics g) {
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	public static final void drawBorder(Graphics g, int color, int x, int y,
			int width, int height) {
		g.setColor(color);
		// Each edge stops one pixel short of the corners, so the four corner pixels stay
		// unpainted.
		g.drawLine(x + 1, y, x + width - 2, y); //drawTopBorder
		g.drawLine(x + 1, y + height - 1, x + width - 2, y + height - 1); //drawBottomBorder
		g.drawLine(x, y + 1, x, y + height - 2); //drawLeftBorder
		g.drawLine(x + width - 1, y + 1, x + width - 1, y + height - 2); //drawRightBorder
	}

	public static final void drawBox(Graphics g, int color, int x, int y,
			int width, int height) {
		g.setColor(0xffffff); //Color.WHITE
		g.fillRect(x + 1, y + 1, width - 2, height - 2);//fill the inner area
		drawBorder(g, color, x, y, width, height); //Draw border
		// These pixels just inside each corner take the border colour left set by drawBorder.
		g.fillRect(x + 1, y + 1, 1, 1); //round the corners
		g.fillRect(x + 1, y + height - 2, 1, 1);
		g.fillRect(x + width - 2, y + 1, 1, 1);
		g.fillRect(x + width - 2, y + height - 2, 1, 1);
	}

	public static void drawTextVCentered(Graphics g, String text,
			int x, int y) {
		// (x, y) marks the text's centre, and moving up half the font height centres it vertically
		// under the TOP anchor.
		g.drawString(text, x, y - (g.getFont().getHeight() >> 1),
				Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * String Util
	 * @param original string
	 * @param separator sep  
	 * @return string[]
	 */
	public static String[] splitString(String original, String separator) {
		// Separators may span several characters. The result has one more element than there are
		// separators, so "a,,b" gives a, empty and b, and a trailing separator gives a trailing
		// empty string.
		Vector nodes = new Vector();
		// Parse nodes into vector
		int index = original.indexOf(separator);
		String rest = original;
		while (index >= 0) {
			nodes.addElement(rest.substring(0, index));
			rest = rest.substring(index + separator.length());
			index = rest.indexOf(separator);
		}
		// Get the last node
		nodes.addElement(rest);

		// Create splitted string array对象
		String[] result = new String[nodes.size()];
		if (nodes.size() > 0) {
			for (int loop = 0; loop < nodes.size(); loop++) {
				result[loop] = (String) nodes.elementAt(loop);
			}
			return result;
		}
		return result;
	}

	/**
	 * Null text gives null. The line breaks before the character whose width would pass width, but
	 * each line keeps at least one character. With width 20 and 8-pixel characters, "abcd" gives
	 * "ab" and "cd".
	 */
	public static String[] wrapLines(String text, Font font, int width) {
		if (text != null) {
			Vector v = new Vector();
			int start = 0;

			// A final newline leaves start equal to the length, so no trailing empty line is
			// added.
			while (start < text.length()) {
				int lineWidth = 0;
				int end = 0;
				int nextStart = 0;

				int i;
				for (i = start; i < text.length(); i++) {
					char ch = text.charAt(i);

					// if it's a line break, break the loop here and don't include the line break in the string
					if (ch == '\n') {
						end = i;
						nextStart = i + 1;
						break;
					}

					lineWidth += font.charWidth(ch);

					// if this is the character that caused us to go over the requested size, stop here and set
					// the next start to this character
					if (lineWidth > width && i > start) {
						end = i;
						nextStart = i;
						break;
					}
				}
				// If we got to the last character, set end and nextStart to the length
				if (i == text.length()) {
					end = nextStart = text.length();
				}
				String line = text.substring(start, end);
				v.addElement(line);

				start = nextStart;
			}

			String[] retVal = new String[v.size()];

			for (int i = 0; i < retVal.length; i++) {
				// Lines are trimmed only after breaking, so a space carried to the start of a line
				// by a width break is removed here.
				retVal[i] = ((String) v.elementAt(i)).trim();
			}

			return retVal;
		} else {
			return null;
		}
	}

	/**
	 * Unlike GraphicsUtils.loadImage, this catches any exception, printing the stack trace and
	 * returning null.
	 */
	public static final Image loadImageQuiet(String imagePath) {
		Image image = null;
		try {
			image = Image.createImage(imagePath);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return image;
	}

	public static void sleepMillis(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException ie) {
			ie.printStackTrace();
		}
	}

	public static void printLog(String str) {
		System.out.println(str);
	}

	/**
	 * Needs ProfileHeaderItem.achieveIcon loaded. It returns the same image when the sizes already
	 * match, otherwise a scaled copy.
	 */
	public static Image fitToIconSize(Image img) {
		//about image zoom
		Image origin = img;
		if (origin.getWidth() != ProfileHeaderItem.achieveIcon.getWidth()
				|| origin.getHeight() != ProfileHeaderItem.achieveIcon
						.getHeight()) {
			img = UiUtils.scaleImage(origin,
					ProfileHeaderItem.achieveIcon.getWidth(),
					ProfileHeaderItem.achieveIcon.getHeight());

		}
		return img;
	}

	/**
	 * Gives the text before the first space, the whole string when there is none, and "" for null
	 * or empty input.
	 */
	public static String firstWord(String srcStr) {
		if (srcStr != null && !"".equals(srcStr)) {
			if (srcStr.indexOf(" ") == -1) {
				return srcStr;
			}
			return srcStr.substring(0, srcStr.indexOf(" "));
		}
		return "";
	}

	/**add the content to the list
	 * @param list item list that receives the wrapped lines
	 * @param content -The data content
	 * @param maxWidth -max width
	 */
	public static void addWrappedText(WrappedText list, String content,
			int maxWidth, int startPos) {
		// Each wrapped line is added on its own through addAligned with 0.
		String[] lines = UiUtils.wrapLines(content, Theme.smallFont, maxWidth);
		for (int idx = 0, len = lines.length; idx < len; idx++) {
			list.addAligned(lines[idx], 0);
		}
	}

	/**
	 * Keeps characters while the text measures under width; if anything was cut, drops one more
	 * and appends "...". With 6-pixel characters and width 20, "abcdef" stops at "abc" and returns
	 * "ab...", while "ab\ncd" becomes "ab " and then "ab...".
	 */
	public static String truncateText(String title, int width, Font font) {
		StringBuffer str = new StringBuffer();
		int len = title.length();
		for (int idx = 0; idx < len; idx++) {
			char ch = title.charAt(idx);
			if (ch == '\n') {
				str.append(" ");
				break;
			}
			str.append(ch);

			if (font.stringWidth(str.toString()) >= width) {
				str.deleteCharAt(str.length() - 1);
				break;
			}
		}
		if (str.length() < len) {
			if (str.length() > 0) {
				str.deleteCharAt(str.length() - 1);
			}
			str.append("...");
		}
		return str.toString();
	}

	/**
	 * Characters from 0x4E00 to 0x9FA5 count 3 and all others count 1, so two Latin letters and
	 * one such character score 5.
	 */
	public static int displayWidth(String s) {
		int sum = 0;
		boolean is_chinese = false;
		for (int i = 0, len = s.length(); i < len; i++) {
			char c = s.charAt(i);
			// Chinese characters count 3, all others 1
			is_chinese = c >= 0x4e00 && c <= 0x9fa5;
			sum += is_chinese ? 3 : 1;
		}
		return sum;
	}

	/**
	 * 向RMS中增加一条string型记录
	 * @param s 保存在此记录中的字串
	 */
	public static void addRecord(String s) {
		// Every call adds a new record holding the bytes in the default encoding, so saving a
		// string twice leaves two records.
		RecordStore record = null;
		byte[] buffer = s.getBytes();
		try {
			record = RecordStore.openRecordStore(storeName, true);
			record.addRecord(buffer, 0, buffer.length);
		} catch (Exception e) {
			Settings.debugInfo = "addStringToRMS " + e.getClass().getName();
		} finally {
			if (record != null) {
				try {
					record.closeRecordStore();
				} catch (Exception e) {
					Settings.debugInfo = "addStringToRMS "
							+ e.getClass().getName();
				}
			}
		}
	}

	/**
	 * 从RMS中删除一条记录
	 * @param id 要删除的记录的id
	 */
	public static void deleteRecord(int id) {
		// id is a record id as given by loadAllRecords' values; an unknown id only updates
		// Settings.debugInfo.
		RecordStore record = null;
		try {
			record = RecordStore.openRecordStore(storeName, true);
			record.deleteRecord(id);
		} catch (Exception e) {
			Settings.debugInfo = "deleteStrFromRMS " + e.getClass().getName();
		} finally {
			if (record != null) {
				try {
					record.closeRecordStore();
				} catch (Exception e) {
					Settings.debugInfo = "deleteStrFromRMS "
							+ e.getClass().getName();
				}
			}
		}
	}

	/**
	 * 返回所有保存在RMS中的全部string型数据
	 *
	 * @return 所有保存在RMS中的全部string型数据
	 */
	public static Hashtable loadAllRecords() {
		// When two records hold the same string, the one enumerated later replaces the earlier. On
		// failure, the table keeps whatever was read before it.
		Hashtable allRecord = new Hashtable();
		RecordStore record = null;
		RecordEnumeration content = null;
		try {
			record = RecordStore.openRecordStore(storeName, true);
			content = record.enumerateRecords(null, null, true);
			System.out.println("rms size:" + content.numRecords());
			while (content.hasNextElement()) {
				System.out.println("........");
				Integer id = new Integer(content.nextRecordId());
				byte[] bytes = record.getRecord(id.intValue());
				String str = new String(bytes);
				System.out.println("get msgId:" + str + "      id:" + id);
				allRecord.put(str, id);
			}
		} catch (Exception e) {
			Settings.debugInfo = "getAllFromRMS " + e.getClass().getName();
			e.printStackTrace();
		} finally {
			// The enumeration is destroyed before the store is closed.
			if (content != null) {
				try {
					content.destroy();
				} catch (Exception e) {
					Settings.debugInfo = "getAllFromRMS "
							+ e.getClass().getName();
				}
			}
			if (record != null) {
				try {
					record.closeRecordStore();
				} catch (Exception e) {
					Settings.debugInfo = "getAllFromRMS "
							+ e.getClass().getName();
				}
			}
		}
		return allRecord;
	}

	public static void buildPagination(ItemList itemList, int width,
			int pageCount, int currentPage) {
		Settings.debugInfo = "currentPage:" + currentPage + " pageCount:"
				+ pageCount;
		// A previous-page label appears only past page 1, and a next-page label appears whenever
		// currentPage differs from pageCount.
		boolean hasPrevPage = currentPage > 1;
		boolean hasNextPage = pageCount != currentPage;

		TextRowItem pagination = new TextRowItem();
		pagination.width = itemList.contentWidth;
		//display prev or next page
		WrappedText detail = new WrappedText();
		// Right padding is width / 40, so a width of 240 gives 6.
		int align = width / 40;
		detail.paddingRight = (byte) align;
		detail.paddingBottom = 2;
		detail.paddingTop = 2;
		detail.font2 = Theme.smallFont;
		detail.clipEnabled = false;
		pagination.layout(detail);

		detail.addLabel("");
		// Either branch adds a label, so two labels always precede the next-page entry.
		if (hasPrevPage) {
			detail.addLabel("上一页");
			// The label just added is also recorded in navItems, and the same happens for
			// next-page.
			detail.navItems.addElement(detail.items.lastElement());
		} else {
			detail.addLabel("");
		}
		if (hasNextPage) {
			detail.addTrailing("下一页");
			detail.navItems.addElement(detail.items.lastElement());
		}
		pagination.layout(detail);
		itemList.addItem(pagination);
		pagination.layout(detail);
	}

	/**
	 * 打开网页
	 * @param midlet
	 * @param url
	 */
	public static void openUrl(MIDlet midlet, String url) {
		try {
			// Any exception, including an unsupported request, is only printed.
			midlet.platformRequest(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 站点和路径分离
	 * @param url
	 * @return
	 */
	public static String[] splitUrl(String url) {
		if (!url.startsWith("http://")) {
			return null;
		}
		String rep = url.substring("http://".length());
		if (rep.indexOf('/') == -1) {
			rep += "/";
		}
		String site = rep.substring(0, rep.indexOf('/'));// host part
		String path = rep.substring(rep.indexOf('/'));// path part, starting with '/'
		System.out.println(site);
		System.out.println(path);
		return new String[] { site, path };
	}

	/**
	* 去除字符串末尾的空白，全为空白时返回空串
	*@param needCleantext            Description of the Parameter
	*@return            Description of the Return Value
	*/
	public static String cleanText(String needCleantext) {
		if (needCleantext == null) {
			return "";

		}
		if (needCleantext.trim().equals("")) {
			return "";
		} else {
			//增加一个字符，然后削去，以保留开头的空白。
			return ("A" + needCleantext).trim().substring(1);
		}
	}

	public static boolean containsAmpersand(String value) {
		final char[] AMPERSAND_CHAR = new char[] { '&' };

		for (int i = 0, size = AMPERSAND_CHAR.length; i < size; i++) {
			char ch = AMPERSAND_CHAR[i];
			if (value.indexOf(ch) != -1) {
				return true;
			}
		}
		return false;
	}

	public static boolean containsSpaceOrAmpersand(String value) {
		final char[] SPECIAL_CHARS = new char[] { ' ', '&' };

		for (int i = 0, size = SPECIAL_CHARS.length; i < size; i++) {
			char ch = SPECIAL_CHARS[i];
			if (value.indexOf(ch) != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Wraps emptyPlaceholder to item.contentWidth, which is read after the first layout call, and
	 * uses align as right padding.
	 */
	public static TextRowItem createPage(int width, byte align) {
		TextRowItem detail = new TextRowItem();
		detail.width = width;
		WrappedText item = new WrappedText();
		item.paddingRight = align;
		item.paddingBottom = 2;
		item.paddingTop = 2;
		item.font2 = Theme.smallFont;
		item.clipEnabled = false;
		detail.layout(item);
		UiUtils.addWrappedText(item, emptyPlaceholder, item.contentWidth, 0);
		detail.layout(item);
		return detail;
	}
}
