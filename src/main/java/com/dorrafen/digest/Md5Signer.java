/*
 * Returns the MD5 of content, encoded in the named charset, as HexUtils hex text. Any failure,
 * such as an unknown charset or null content, is rethrown as an Exception that keeps the cause.
 */
package com.dorrafen.digest;

import java.security.MessageDigest;

public final class Md5Signer {
    public static String sign(String content, String encode) throws Exception {
        try {
            byte[] btInput = content.getBytes(encode);
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            mdInst.update(btInput);
            byte[] md = mdInst.digest();
            return new String(HexUtils.toHex(md));
        } catch (Exception e) {
            throw new Exception("获取签名失败", e);
        }
    }
}
