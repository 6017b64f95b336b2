/*
 * Extends the kXML pull parser so callers only see IOException: the constructor and next() rethrow
 * parser errors with the same message, getEventType reports END_DOCUMENT instead of failing, and
 * attribute lookup ignores namespaces. A static helper also computes an HMAC-SHA1 signature.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.util.Strings;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

public final class XmlReader extends KXmlParser {

	public XmlReader(Reader reader) throws IOException {
		try {
			setInput(reader);
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
	}

	public int next() throws IOException {
		try {
			return super.next();
		} catch (XmlPullParserException e) {
			throw new IOException(e.getMessage());
		}
	}

	public int getEventType() {
		try {
			return super.getEventType();
		} catch (XmlPullParserException e) {
			return END_DOCUMENT;
		}
	}

	public String getAttributeValue(String name) {
		return getAttributeValue(null, name);
	}

	/**
	 * Both key and data are UTF-8 encoded, and the result is the raw 20-byte MAC, not hex or
	 * Base64.
	 */
	public static byte[] sign(String data, String key) {
		HMac mac = new HMac(new SHA1Digest());
		mac.init(new KeyParameter(Strings.toUTF8ByteArray(key)));
		byte[] in = Strings.toUTF8ByteArray(data);
		mac.update(in, 0, in.length);
		byte[] out = new byte[mac.getMacSize()];
		mac.doFinal(out, 0);
		return out;
	}
}
