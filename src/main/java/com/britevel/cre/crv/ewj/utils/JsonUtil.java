/*
 * Builds a flat JSON object string from alternating key and value strings, escaping each one so
 * quotes, backslashes and control characters cannot break the output.
 */
package com.britevel.cre.crv.ewj.utils;

/**
 * JSON处理类
 * 
 */
public class JsonUtil {

    /**
     * 将一组字符串转成JSON格式,奇数位为key,偶数位为value<br/>
     */
    public static String string2JSON(String... strs) {
        int size;
        StringBuffer json = new StringBuffer();
        String result = null;
        // A null or empty argument list returns null rather than "{}".
        if (strs != null && ((size = strs.length) > 0)) {
            json.append("{");
            for (int i = 0; i < size; i += 2) {
                json.append("\"").append(escape(strs[i])).append("\":").append("\"")
                        .append(escape(strs[i + 1])).append("\"").append(",");
            }
            // Every pair ends with a comma, so the last comma is always the trailing one; for
            // ("a","1","b","2") the buffer holds {"a":"1","b":"2", and cutting at that comma gives
            // {"a":"1","b":"2"}.
            result = json.toString().substring(0,
                    json.toString().lastIndexOf(","))
                    + "}";
        }
        return result;
    }

    private static String escape(String s) {
        if (s == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
