package zozo.android.util;

/**
 * Plain Base64 (standard alphabet, with padding), through java.util.Base64.
 */
public class Base64 {

	public static String encode(byte[] source) {
		return java.util.Base64.getEncoder().encodeToString(source);
	}

	/** Line breaks and other characters outside the alphabet are skipped. */
	public static byte[] decode(String s) throws Base64DecoderException {
		try {
			return java.util.Base64.getMimeDecoder().decode(s);
		} catch (IllegalArgumentException e) {
			throw new Base64DecoderException(e.getMessage());
		}
	}
}
