/*
 * Builds a file name from a path: the base-36 MD5 of the whole path, followed by the path's last
 * segment.
 */
package ku6.ku6uploadlibrary.utilities;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Common utilities for file operations.
 */
public class FileUtilities {

    /**
     * Algorithm to be used for computing digests (checksums, signatures, etc)
     */
    private static final String HASH_ALGORITHM = "MD5";
    private static final int RADIX = 36; // 10 digits + 26 letters

    public static String getMd5FileName(String filePath) {
        byte[] md5 = getMD5(filePath.getBytes());
        // abs() makes the signed digest value non-negative, so the base-36 text has no minus sign.
        BigInteger bi = new BigInteger(md5).abs();
        // With no '/', lastIndexOf gives -1, so substring(0) keeps the whole path as the name
        // part.
        return bi.toString(RADIX) + filePath.substring(filePath.lastIndexOf("/")+1);
    }

  private static byte[] getMD5(byte[] data) {
    byte[] hash = null;
    try {
        MessageDigest alg = MessageDigest.getInstance(HASH_ALGORITHM);
        alg.update(data);
        hash = alg.digest();
    } catch (NoSuchAlgorithmException e) {
        e.printStackTrace();
    }
    return hash;
  }
}
