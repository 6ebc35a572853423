// Stand-in for the payment SDK's obfuscated log helper : the same as LogUtils.
package com.alipay.sdk.util;

public class h extends LogUtils {
}
