package com.dorrafen.digest;

/**
 * Converts bytes to lowercase hex, two characters per byte.
 */
public final class HexUtils {
    private static final char[] DIGITS = "0123456789abcdef".toCharArray();

    public static StringBuffer toHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (byte b : bytes) {
            // The mask undoes sign extension: byte -1 gives (-1>>4)&0x0f = 15, so the output is
            // "ff".
            sb.append(DIGITS[(b >> 4) & 0x0f]).append(DIGITS[b & 0x0f]);
        }
        return sb;
    }
}
