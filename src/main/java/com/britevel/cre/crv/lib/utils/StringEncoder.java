/*
 * Turns a string into its UTF-8 bytes and returns them as Base64 text on a single line.
 */
package com.britevel.cre.crv.lib.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class StringEncoder {

    /**
     * UTF-8 字节的 Base64 编码(不换行)
     */
    public static String encodeString(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
