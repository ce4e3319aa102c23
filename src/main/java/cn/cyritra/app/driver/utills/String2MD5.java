/*
 * Hashes the string's UTF-8 bytes with MD5, then writes each of the 16 digest bytes as two hex
 * digits.
 */
package cn.cyritra.app.driver.utills;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The MD5 digest of a string, as 32 lower-case hex digits.
 */
public class String2MD5 {

    public static String ToMD5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")))) {
                // Masking turns a negative byte such as -1 into 255, printed "ff", rather than a
                // sign-extended "ffffffff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
