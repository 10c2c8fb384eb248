/*
 * Converts bytes to Base64 text and back through android.util.Base64, encoding without line
 * breaks.
 */
package aykj.net.commerce.utils;

import android.util.Base64;

/**
 * Base64编码工具
 */
public class Base64CoderUtils {

    public static char[] encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).toCharArray();
    }

    public static byte[] decode(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
