/*
 * Opens HTTPS connections and returns the response body stream. httpsPost appends its argument to
 * a static base URL set by initURL, while httpsGet passes its argument as a full URL that replaces
 * that base. getConnection configures both the same way, so httpsGet also sends POST. It installs
 * a process-wide TLS socket factory and hostname verifier, uses the system proxy off Wi-Fi, and
 * adds headers and EwjCookie session cookies. The last connection stays in httpsConn so the
 * getters can read it afterwards; a failed request disconnects it and sets it to null.
 */
package com.britevel.cre.crv.lib.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.WebViewUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

@Instrumented
@SuppressLint("NewApi")
public class HttpsConnectWrapper {

    private static final String TAG = "HttpConnectWrapper";

    private static final int HTTP_CONNECT_TIMEOUT = 30000;

    private static final int HTTP_READ_TIMEOUT = 30000;
    
    private Context mContext;
    
    /**
     * Static, so every instance shares one base URL; getConnection appends the post suffix to it.
     */
    private static String URL;
    
    /**
     * Connection from the latest httpsGet or httpsPost, read by getContentType, getContentLength
     * and getResponseCode; null before any call or after a failed one.
     */
    private HttpsURLConnection httpsConn = null;
    
    /**
     * Set by getHttpsContent; httpsGet and httpsPost declare a local of the same name that shadows
     * it.
     */
    private InputStream is = null;

    public HttpsConnectWrapper(Context context) {
        this.mContext = context;
    }
    
    /**
     * Returns a configured but not yet connected connection, or null if setup throws before the
     * connection is opened. Any varargs value is used as the full URL instead of base plus
     * postfix.
     */
    private HttpsURLConnection getConnection(Hashtable<String, String> headers,
            String postfix, String... newUrl) {

        OutputStream outStream = null;
        HttpsURLConnection conn = null;
        String url = URL;
        if (!StringUtils.isEmpty(postfix)) {
            url += postfix;
        }
        // The logged URL is base plus postfix, computed before any newUrl override is applied.
        EwjLogUtils.d("request url: ", url);
        try {
            if (newUrl != null && newUrl.length > 0) {
                url = newUrl[0];
            }
			/* set SSL certificate */
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            // Rebuilt on every call and installed as the JVM-wide default, so it applies to every
            // HttpsURLConnection opened later, not just this one.
            sslcontext.init(null,
                    new TrustManager[]{new MyTrustManager()},
                    new java.security.SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sslcontext
                    .getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new MyHostnameVerifier());
            // When isWap is true, the connection goes through the system's default HTTP proxy host
            // and port.
            if (isWap()) {
                Proxy p = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                        android.net.Proxy.getDefaultHost(),
                        android.net.Proxy.getDefaultPort()));
                conn = (HttpsURLConnection) new URL(url).openConnection(p);
            } else {
                // A freshly built URL always passes this instanceof check, so the connection is
                // always opened through HttpInstrumentation.
                conn = (HttpsURLConnection) (new URL(url) instanceof URL ? HttpInstrumentation
                        .openConnection((URL) new URL(url)) : new URL(url)
                        .openConnection());
            }

            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/text");
            conn.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
            conn.setReadTimeout(HTTP_READ_TIMEOUT);
            if (headers != null) {
                Enumeration<String> enumeration = headers.keys();
                while (enumeration.hasMoreElements()) {
                    String key = enumeration.nextElement();
                    String value = headers.get(key);
                    conn.setRequestProperty(key, value);
                }
            }
            // set user agent
            conn.setRequestProperty("User-agent", System.getProperty("http.agent"));
            // If both ids exist, the Cookie set here is replaced below. For example, session "abc"
            // and isid "xyz" send "JSESSIONID=abc; isid=xyz".
            if (!StringUtils.isEmpty(EwjCookie.getInstance(mContext).getSessionId())) {
                String jsessionId = "JSESSIONID=" + EwjCookie.getInstance(mContext).getSessionId();
                conn.setRequestProperty("Cookie", jsessionId);
            }
            if (!StringUtils.isEmpty(EwjCookie.getInstance(mContext).getIsid())) {
                String sessionId = EwjCookie.getInstance(mContext).getSessionId();
                String isid = (StringUtils.isEmpty(sessionId) ? "" : "JSESSIONID=" + sessionId + "; ") + "isid=" + EwjCookie.getInstance(mContext).getIsid();
                conn.setRequestProperty("Cookie", isid);
                EwjLogUtils.i(TAG, " request url set isid");
            }

        } catch (Exception e) {
            // Any setup failure is only logged. The caller gets null, or a partly configured
            // connection if the failure came after openConnection.
            Log.w("", e);
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception e) {
                }
                ;
            }
        }
        return conn;
    }

    public static final void initURL(String url) {
        URL = url;
    }
    
    /**
     * True when the active network is not Wi-Fi, or there is none, and the platform reports a
     * default proxy host.
     */
    private boolean isWap() {
        ConnectivityManager connMgr = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return !(networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                && android.net.Proxy.getDefaultHost() != null;
    }

    public String getContentEncoding() {
        return (httpsConn != null) ? httpsConn.getContentEncoding() : null;
    }

    /**
     * Returns 0 when there is no connection or the header is absent or empty. A non-numeric header
     * value makes parseInt throw NumberFormatException.
     */
    public int getContentLength() {
        int result = 0;
        if (httpsConn != null) {
            String len = httpsConn.getHeaderField("Content-Length");
            if (len != null && !"".equals(len)) {
                result = Integer.parseInt(len);
            }
        }
        return result;
    }

    public String getContentType() {
        return (httpsConn != null) ? httpsConn.getContentType() : null;
    }

    /**
     * Calling getResponseCode sends the request. Only 200 and 302 yield the body stream; any other
     * code, for example 404, becomes an IOException carrying that code.
     */
    public InputStream getHttpsContent(HttpsURLConnection conn) throws IOException {
        try {
            int code = conn.getResponseCode();
            EwjLogUtils.d("http response code: [" + code + "]");
            if (code == HttpsURLConnection.HTTP_OK || code ==302) {
                is = conn.getInputStream();
            } else {
                throw new IOException(
                        "connecting to the server error occurs,response code = "
                                + code);
            }
        }catch (IOException e) {
            // On failure, the stored stream is closed and cleared before the exception is
            // rethrown, so the field never holds a stream from a failed request.
            try {
                if (is != null) {
                    is.close();
                }
                is = null;
            }catch (Exception e2) {

            }
            throw e;
        }
        return is;
    }

    /**
     * Returns -1 when there is no connection or reading the code throws IOException.
     */
    public int getResponseCode() {
        int retval = -1;
        if (httpsConn != null) {
            try {
                retval = httpsConn.getResponseCode();
            } catch (IOException e) {
            }
        }
        return retval;
    }

    public InputStream httpsGet(String parms, Hashtable<String, String> headers)
            throws IOException {
        InputStream is = null;

        // parms is passed as the newUrl vararg, so it must be a complete URL, not a suffix.
        httpsConn = getConnection(headers, null, parms);

        // If getConnection returned null, getHttpsContent throws NullPointerException. It is
        // caught here and rethrown wrapped in an IOException.
        try {
            is = getHttpsContent(httpsConn);
        } catch (Exception e) {
            try {
                if (httpsConn != null) {
                    httpsConn.disconnect();
                }
            } catch (Exception e1) {
                // ignore
            } finally {
                if (httpsConn != null) {
                    httpsConn.disconnect();
                }
                httpsConn = null;
            }
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        return is;
    }

    public InputStream httpsPost(String param, Hashtable<String, String> headers)
            throws IOException {
        InputStream is = null;

        // param is the suffix appended to the static base URL.
        httpsConn = getConnection(headers, param);

        // Reading the header fields makes the connection send the request and read the response
        // headers. This lets cookies be captured before the body stream is requested.
        if (httpsConn != null && httpsConn.getHeaderFields() != null) {
            List<String> cookies = httpsConn.getHeaderFields().get("Set-Cookie");
            if (cookies != null && cookies.size() > 0) {

                Iterator<String> it = cookies.iterator();
                while (it.hasNext()) {
                    // Each Set-Cookie value is split on ';' and each piece on '='. For example,
                    // "JSESSIONID=abc" stores session id abc, and an isid piece also pushes
                    // cookies to WebViews.
                    String[] cookie = it.next().split(";");
                    for (int i = 0; i < cookie.length; ++i) {
                        String[] ss = cookie[i].split("=");
                        if (ss[0].equals("JSESSIONID") && ss.length > 1 && !StringUtils.isEmpty(ss[1])) {
                            EwjCookie.getInstance(mContext).setSessionId(ss[1]);
                        }
                        if (ss[0].equals("isid") && ss.length > 1 && !StringUtils.isEmpty(ss[1])) {
                            EwjCookie.getInstance(mContext).setIsid(ss[1]);
                            WebViewUtils.setCookies(mContext);
                        }
                    }
                }
            }
        }

        try {
            is = getHttpsContent(httpsConn);
        } catch (Exception e) {
            try {
                if (httpsConn != null) {
                    httpsConn.disconnect();
                }

            } catch (Exception e1) {
                // ignore
            } finally {
                if (httpsConn != null) {
                    httpsConn.disconnect();
                }
                httpsConn = null;
            }
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        }
        return is;
    }
}
