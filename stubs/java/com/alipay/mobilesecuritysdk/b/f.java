// Stand-in for the security SDK's obfuscated log helper : the same as deviceID.LOG.
package com.alipay.mobilesecuritysdk.b;

import com.alipay.mobilesecuritysdk.deviceID.LOG;

public class f extends LOG {
}
