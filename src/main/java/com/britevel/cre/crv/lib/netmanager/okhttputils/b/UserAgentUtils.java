/*
 * Returns the JVM's http.agent property cut down to printable ASCII, or an empty string when the
 * property is unset.
 */
package com.britevel.cre.crv.lib.netmanager.okhttputils.b;

/**
 * 请求头 User-Agent
 */
public class UserAgentUtils {

    /**
     * 系统的 http.agent，去掉请求头中不允许的非 ASCII 字符；没有时返回空串
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (agent == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            // Keeps only 0x20 through 0x7E: a tab or an accented letter is dropped, while spaces
            // and punctuation stay.
            if (c > '\u001f' && c < '\u007f') {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
