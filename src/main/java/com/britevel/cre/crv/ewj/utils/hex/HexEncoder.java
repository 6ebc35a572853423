/*
 * Turns bytes into lowercase hex, two characters per byte, high nibble first.
 */
package com.britevel.cre.crv.ewj.utils.hex;

public class HexEncoder {

	private static final char[] DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * 字节数组转为十六进制字符串（小写）
	 */
	public static String encodeHexString(byte[] data) {
		char[] out = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// Masking with 0x0F after the shift drops the sign bits, so byte -1 (0xFF) becomes
			// "ff".
			out[i * 2] = DIGITS[(data[i] >> 4) & 0x0F];
			out[i * 2 + 1] = DIGITS[data[i] & 0x0F];
		}
		return new String(out);
	}
}
