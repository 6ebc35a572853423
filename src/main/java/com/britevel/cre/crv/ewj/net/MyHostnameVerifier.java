/*
 * Passes every hostname check to the platform's default HttpsURLConnection verifier, so it accepts
 * exactly the hosts the default accepts.
 */
package com.britevel.cre.crv.ewj.net;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class MyHostnameVerifier implements HostnameVerifier {
 
    public boolean verify(String hostname, SSLSession session) {
        /** 
        * hostname:服务器的域名，session:和服务器握手的会话信息 
        */ 
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session); 
    }
}
