/*
 * Percent-encodes strings in form style. Letters, digits and - _ . * = pass through, a space
 * becomes '+', and every other character is converted to bytes and written as %XX in upper-case
 * hex. The class initialiser fills the pass-through table and sets the fallback charset from
 * microedition.encoding, using UTF-8 when that is unset or blank.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;

public final class UrlEncoder {
	private static String charset;
	private static boolean safeChars[] = new boolean[256];

	private UrlEncoder() {
	}

	static {
		for (int i = 0x61; i <= 0x7a; i++) {
			safeChars[i] = true;
		}
		for (int i = 0x41; i <= 0x5a; i++) {
			safeChars[i] = true;
		}
		for (int i = 0x30; i <= 0x39; i++) {
			safeChars[i] = true;
		}
		safeChars[' '] = true;
		safeChars['-'] = true;
		safeChars['_'] = true;
		safeChars['.'] = true;
		safeChars['*'] = true;
		safeChars['='] = true;

		charset = "";
		charset = System.getProperty("microedition.encoding");

		if (charset == null || charset.trim().length() == 0) {
			charset = "UTF-8";
		}
	}

	/**
	 * Returns s itself when nothing changed. With UTF-8, "a b" becomes "a+b" and U+4E2D becomes
	 * %E4%B8%AD.
	 */
	public static String urlEncode(String s, String enc) {
		boolean needToChange = false;
		StringBuffer out = new StringBuffer(s.length());
		ByteArrayOutputStream buf = new ByteArrayOutputStream(10);
		OutputStreamWriter writer = null;
		try {
			// If enc is unsupported, the charset picked at class load is used instead.
			writer = new OutputStreamWriter(buf, enc);
		} catch (UnsupportedEncodingException e) {
			try {
				writer = new OutputStreamWriter(buf, charset);
			} catch (UnsupportedEncodingException ex) {
			}
		}
		boolean noConvToBytes = false;
		for (int i = 0; i < s.length(); i++) {
			int c = s.charAt(i);
			if (c < 256 && safeChars[c]) {
				if (c == ' ') { //符合条件的空格转换成+号
					c = '+';
					needToChange = true;
				}
				out.append((char) c);
				noConvToBytes = true;
			} else { //不用保持的UTF－8的字符
				try {
					if (noConvToBytes) {
						writer = new OutputStreamWriter(buf, enc);
						noConvToBytes = false;
					}
					if (writer != null) {
						writer.write(c);
					}
					// A high surrogate followed by a low one is written as a pair, so the whole
					// character is encoded and both positions are consumed.
					if (c >= 0xd800 && c <= 0xdbff) {
						if ((i + 1) < s.length()) {
							int d = s.charAt(i + 1);
							if (d >= 0xdc00 && d <= 0xdfff) {
								writer.write(d);
								i++;
							}
						}
					}
					writer.flush();
				} catch (IOException e) {
					// If writing fails, the bytes are discarded and the character is left out.
					buf.reset();
					continue;
				}
				byte[] ba = buf.toByteArray();
				for (int j = 0; j < ba.length; j++) {
					out.append('%');
					// Masking after the shift removes sign extension: byte 0xE4 is -28, -28 >> 4
					// is -2, and -2 & 0xf is 14, written E.
					char ch = toHexDigit((ba[j] >> 4) & 0xf);
					if (isUnreservedLetter(ch)) {
						// toHexDigit yields only lowercase a-f, and subtracting 32 turns them into
						// A-F.
						ch -= 32; // 小写转换成大写
					}
					out.append(ch);
					ch = toHexDigit(ba[j] & 0xf);
					if (isUnreservedLetter(ch)) {
						ch -= 32;  //小写转换成大写
					}
					out.append(ch);
				}
				buf.reset();
				needToChange = true;
			}
		}
		return (needToChange ? out.toString() : s);
	}

	private static boolean isUnreservedLetter(char c) {
		return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
	}

	private static char toHexDigit(int d) {
		if (d < 16 && d >= 0) {
			if (d < 10) {
				return (char) (d + '0');
			} else {
				return (char) ((d - 10) + 'a');
			}
		} else {
			return 0;
		}
	}
}
