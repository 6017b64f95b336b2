package unnamed;

import org.bouncycastle.util.encoders.Base64;

public final class Hasher {

	public static String encode(byte[] data) {
		return Base64.toBase64String(data);
	}
}
