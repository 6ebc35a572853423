/*
 * Builds a flat JSON object string from alternating key and value arguments. Backslashes and
 * quotes are escaped, and every value is written as a string.
 */
package com.britevel.cre.crv.ewj.utils;

public class JsonUtils {

	/**
	 * 将键值对拼接为json字符串
	 * @param keyAndValue 依次排列的key与value
	 */
	public static String string2JSON(String... keyAndValue) {
		String res = null;
		StringBuffer jsonBuffer = new StringBuffer();
		if (keyAndValue != null && keyAndValue.length > 0) {
			jsonBuffer.append("{");
			// With an odd count the last key gets an empty value; for example ("a","1","b") gives
			// {"a":"1","b":""}.
			for (int i = 0; i < keyAndValue.length; i += 2) {
				jsonBuffer.append("\"").append(escape(keyAndValue[i])).append("\":");
				jsonBuffer.append("\"").append(i + 1 < keyAndValue.length ? escape(keyAndValue[i+1]) : "").append("\"").append(",");
			}
			// Cuts the trailing comma before closing the brace; null or no arguments return null.
			res = jsonBuffer.toString().substring(0, jsonBuffer.toString().lastIndexOf(","))+"}";
		}
		return res;
	}

	private static String escape(String s) {
		// String.valueOf turns a null argument into the text null.
		return String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"");
	}

}
