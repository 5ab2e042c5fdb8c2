package downloadlibrary.utilities;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtilities {
	
	/**
	 * The hash algorithm to use to generator MD5 file names
	 */
	private static final String HASH_ALGORITHM = "MD5";

	/**
	 * Radix used to generator MD5 file names
	 */
	private static final int RADIX = 10 + 26; // 10 digits + 26 letters

	public static String getMd5FileName(String url) {
		byte[] md5 = getMD5(url.getBytes());
		// BigInteger reads the digest as a signed two's-complement number, so abs() keeps a
		// leading '-' out of the name.
		BigInteger bi = new BigInteger(md5).abs();
		return (bi.toString(RADIX) + url.substring(url.lastIndexOf("/") + 1));
	}

	private static byte[] getMD5(byte[] data) {
		byte[] hash = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(HASH_ALGORITHM);
			digest.update(data);
			hash = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return hash;
	}
}
