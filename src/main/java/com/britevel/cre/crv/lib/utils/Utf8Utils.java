package com.britevel.cre.crv.lib.utils;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

public class Utf8Utils {

	/**
	 * 判断是否是utf-8
	 * 
	 * @param bytes
	 * @return
	 */
	public static boolean isUTF8(byte[] bytes) {

		// Only three-byte UTF-8 sequences are counted, so text made of two- or four-byte
		// characters scores low.
		int len = bytes.length;
		int asciiCount = 0;
		int utf8Count = 0;
		for (int i = 0; i < len; i++) {
			// A byte survives the 0x7F mask only when its high bit is clear (0x00 to 0x7F).
			if ((bytes[i] & 0x7F) == bytes[i]) { // 0xxxxxxx
				asciiCount++;
			} else if ((byte) 0xE0 <= bytes[i] && bytes[i] <= (byte) 0xEF) { // 1110 xxxx
				if (i + 2 < len && (byte) 0x80 <= bytes[i + 1] && bytes[i + 1] <= (byte) 0xBF && (byte) 0x80 <= bytes[i + 2] && bytes[i + 2] <= (byte) 0xBF) { // 10xx xxxx
					utf8Count += 3;
					i += 2;
				}
			}
		}

		if (asciiCount == len) { // 都是单字节的 无法区分
			return false;
		} else {
			// Non-ASCII bytes in valid three-byte runs, as a percentage: above 98 passes, above 95
			// needs more than 30 such bytes. 31 of 32 gives 96 and passes.
			return (utf8Count * 100 / (len - asciiCount)) > 98 ? true : ((utf8Count * 100 / (len - asciiCount)) > 95 ? (utf8Count > 30 ? true : false) : false);
		}
	}
	
	public static boolean isUTF81(byte[] bytes){
		/**
		 * 先判断字节数组长度
		 */
		boolean flag = false;
		// Needs more than three bytes, so an array holding only the BOM returns false.
		if(bytes!=null&&bytes.length>3){
		byte[] b={(byte)0xEF,(byte)0xBB,(byte)0xBF};
		if(bytes[0]==b[0]&&bytes[1]==b[1]&&bytes[2]==b[2])
			flag = true;
		
		}
		return flag;
		}
	
	public static String transUtf8(String content) {
		try {
            if(StringUtils.isNotEmpty(content)) {
                boolean isUtf8 = isUTF8(content.getBytes());
                boolean isUtf81 = isUTF81(content.getBytes());
                // The ISO-8859-1 round trip turns each char up to U+00FF back into one byte, which
                // is then decoded as UTF-8. It is applied only when every char fits in one byte and
                // those bytes are valid UTF-8.
                byte[] raw = content.getBytes("iso8859-1");
                String decoded = new String(raw, "utf-8");
                if((!isUtf8 || isUtf81) && new String(raw, "iso8859-1").equals(content) && Arrays.equals(decoded.getBytes("utf-8"), raw)) content = decoded;
            }
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return content;
	}
}
