/*
 * Produces lowercase hex MD5 digests of strings, using one MessageDigest and one StringBuilder
 * created when the class loads.
 */
package com.britevel.cre.crv.lib.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密<br/>
 *
 */
public class Md5Util {
    private Md5Util() {}
    
    private static MessageDigest sMd5MessageDigest = null;
    private static StringBuilder sStringBuilder;
    
    static {
        try {
            sMd5MessageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            //ignore
        }
        sStringBuilder = new StringBuilder();
    }
    
    /**
     * Synchronized because the digest and builder are shared static state. reset and setLength(0)
     * clear anything an earlier call left behind, and getBytes uses the platform default charset.
     */
    public static synchronized String md5(String key) {
    	sMd5MessageDigest.reset();
        sMd5MessageDigest.update(key.getBytes());
        byte[] digest = sMd5MessageDigest.digest();
        int sigByte = 0;
        sStringBuilder.setLength(0);
        for (int i = 0; i < digest.length; i++) {
            // Masking gives a value of 0–255, and values under 16 get a leading zero, so each byte
            // becomes two hex digits: 0x0a becomes "0a", and the 16-byte digest becomes 32
            // characters.
            sigByte = digest[i] & 0xff;
            if (sigByte < 16) {
                sStringBuilder.append('0');
            }
            sStringBuilder.append(Integer.toHexString(sigByte));
        }
        return sStringBuilder.toString();
    }
}
