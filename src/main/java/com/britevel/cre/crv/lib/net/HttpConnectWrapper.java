/*
 * Opens HttpURLConnection requests for GET or POST against a base URL set once through the static
 * initURL plus a path. On a non-Wi-Fi network with a system proxy, the request is routed through
 * that proxy. Session cookies from EwjCookie are attached to each request, and Set-Cookie values
 * from the response are written back. httpGet and httpPost keep the connection in httpConn, which
 * the content getters read, so each instance reflects only its latest request.
 */
package com.britevel.cre.crv.lib.net;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.britevel.cre.crv.lib.utils.EwjLogUtils;
import com.britevel.cre.crv.lib.utils.StringUtils;
import com.britevel.cre.crv.lib.utils.WebViewUtils;
import com.maa.android.agent.instrumentation.Instrumented;
import com.mato.sdk.instrumentation.HttpInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

@SuppressLint("NewApi")
@Instrumented
public class HttpConnectWrapper {
	
	private static final String TAG = "HttpConnectWrapper";
	/**
	 * Static, so every instance shares the base URL, and initURL must run before any request.
	 */
	private static String URL;
	private HttpURLConnection httpConn = null;
	private InputStream is = null;
	/**
	 * Connect and read timeouts are 30 000 ms each.
	 */
	private static final int HTTP_CONNECT_TIMEOUT = 30000;
	private static final int HTTP_READ_TIMEOUT = 30000;
	
	private Context mContext;
    
    public HttpConnectWrapper(Context context){
    	mContext = context;
    }
	 
    public static final void initURL(String url){
    	URL = url;
    }

	private HttpURLConnection getConnection(boolean isGet,
			Hashtable<String, String> headers, String path,String... url){
		String httpUrl = URL; 
		if(!StringUtils.isEmpty(path)){
			httpUrl += path;
		}
		EwjLogUtils.d("request url: ",httpUrl);
		HttpURLConnection conn = null;
		OutputStream dos = null;
		try {
			// A full URL passed as the first extra argument replaces base plus path; the log line
			// above shows the value before this override.
			if(url != null && url.length > 0){
				httpUrl = url[0];
			}
			java.net.URL urlconn = null;
			if(isWap()){
            	Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
        				android.net.Proxy.getDefaultHost(), android.net.Proxy.getDefaultPort()));
            	java.net.URL u = new java.net.URL(httpUrl);
            	conn = (HttpURLConnection) u.openConnection(proxy);
    		} else {
    			urlconn = new java.net.URL(httpUrl);
    			conn = (HttpURLConnection) HttpInstrumentation.openConnection(urlconn);
    		}
			
			// Output is enabled only for POST; no body is written here.
			conn.setDoOutput(!isGet);
			if (isGet) {
				conn.setRequestMethod("GET");
			} else {
				conn.setRequestMethod("POST");
			}
			// Set before the caller's headers, so a caller header with the same name replaces
			// these values.
			conn.setRequestProperty("Content-Type", "application/text");
			conn.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
			conn.setReadTimeout(HTTP_READ_TIMEOUT);
			if (headers != null) {
				Enumeration<String> keys = headers.keys();
				while (keys.hasMoreElements()) {
					String key = keys.nextElement();
					conn.setRequestProperty(key, headers.get(key));
				}
			}
			// When an isid is stored, the second setRequestProperty replaces this header with
			// "JSESSIONID=x; isid=y", or just "isid=y" if there is no session id.
			if(!StringUtils.isEmpty(EwjCookie.getInstance(mContext).getSessionId())) {
				conn.setRequestProperty("Cookie", "JSESSIONID="+EwjCookie.getInstance(mContext).getSessionId());
			}
			if(!StringUtils.isEmpty(EwjCookie.getInstance(mContext).getIsid())) {
				String sessionId = EwjCookie.getInstance(mContext).getSessionId();
				conn.setRequestProperty("Cookie", (StringUtils.isEmpty(sessionId) ? "" : "JSESSIONID=" + sessionId + "; ") + "isid="+EwjCookie.getInstance(mContext).getIsid());
				EwjLogUtils.i(TAG," request url set isid");
			}
			return conn;
		} catch (Exception e) {
			// After logging, the possibly null or partly configured connection is returned.
			android.util.Log.w("",e);
		}finally{
			try {
				if(dos != null)
					dos.close();
			} catch (IOException e) {
				
			}
		}
		return conn;
	}
	
	private boolean isWap() {
		boolean isWap = false;
		ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// The proxy is used only when there is no active network or it is not Wi-Fi, and a default
		// proxy host exists.
		if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI)
			isWap = android.net.Proxy.getDefaultHost() != null;
		return isWap;
	}

	/**
	* 获得http content encoding
	* @return String
	*/
	public String getContentEncoding()
	{
		if (httpConn == null)
		{
			return null;
		}
		else
		return httpConn.getContentEncoding();
	}

	/**
	* 获得http content length
	* @return int
	*/
	public int getContentLength()
	{
		if (httpConn == null)
			return 0;
		String contlen =  httpConn.getHeaderField("Content-Length");
		// Returns 0 when the header is absent; a non-numeric value throws NumberFormatException.
		if (contlen != null && !"".equals(contlen))
			return Integer.parseInt(contlen);
		return 0;
		
	}

	/**
	* 获得http content type
	* @return String
	*/
	public String getContentType()
	{
		if (httpConn == null)
		{
			return null;
		}
		else
		{
			String contype = httpConn.getContentType();
			return contype;
		}
	}

	/**
	* 获得http InputStream
	* @param conn
	* @return InputStream
	*/
	public InputStream getHttpContent(HttpURLConnection conn) throws IOException
	{        
       try{
           int responseCode = conn.getResponseCode();
           EwjLogUtils.d("http response code: ["+responseCode+"]");
           // Only 200 and 302 yield a stream; any other code becomes an IOException carrying that
           // code.
           if(responseCode == 200||responseCode==302)//解决http重定向
           {
               is = conn.getInputStream();
           }
           else
           {                
               throw new IOException("connecting to the server error occurs,response code = " + responseCode);
           }
       } catch (IOException e1) {
           // The stream field is closed and cleared before the exception is rethrown.
           try {
               if (is != null) is.close();
           is = null;
           } catch (Exception e2) {
           }
           throw e1;
       }

       return is;
	}

	public int getResponseCode()
	{
		if (httpConn != null)
		{
			try {
				return httpConn.getResponseCode();
			} catch (IOException e) {
				// -1 covers both no connection and a failed read of the status.
				return -1;
			}
		}
		else
		return -1;
	}

	/**
	* get请求
	* @param path
	* @param headers
	* @return InputStream
	*/
	public InputStream httpGet(String path,Hashtable<String, String> headers)
	throws IOException
	{          
		InputStream isGet=null;
		httpConn = getConnection(true,headers,path);
		// Reading header fields makes the connection send the request, so cookies are stored
		// before the status is checked, even for error responses; a null connection is skipped
		// there.
		saveISID(httpConn);
		try {
			isGet=getHttpContent(httpConn);
		} catch (Exception e) {
			// On failure the connection is closed and httpConn cleared, so the getters return null
			// or -1; non-IO exceptions are wrapped, including the NullPointerException raised when
			// no connection could be opened.
			try {
				if(httpConn != null){
					httpConn.disconnect();
				}
			} catch (Exception e1) {
				// If this first disconnect throws, null is returned instead of an exception, after
				// the finally block clears httpConn.
				return isGet;
			}finally{
				if(httpConn != null){
					httpConn.disconnect();
				}
				httpConn = null;
			}
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
		return isGet;
	}
	
	/**
	* post请求
	* @param path
	* @param headers
	* @return InputStream
	*/
	
	public InputStream httpPost(String path,Hashtable<String, String> headers)
	throws IOException
	{   
		InputStream isPost=null;
		// Same flow as httpGet, using a POST connection.
		httpConn = getConnection(false,headers,path);
		saveISID(httpConn);
		try {
			isPost=getHttpContent(httpConn);
		} catch (Exception e) {
			try {
				if(httpConn != null){
					httpConn.disconnect();
				}
			} catch (Exception e1) {
				return isPost;
			}finally{
				if(httpConn != null){
					httpConn.disconnect();
				}
				httpConn = null;
			}
			throw e instanceof IOException ? (IOException) e : new IOException(e);
		}
		return isPost;
	}
	
	
	public void saveISID(HttpURLConnection conn){
		if (conn != null && conn.getHeaderFields() != null) {
			List<String> cookies = conn.getHeaderFields().get("Set-Cookie");
			if (cookies != null && cookies.size() > 0) {
				for (String cookie : cookies) {
					String temp = cookie;
					// "JSESSIONID=abc; Path=/" splits into "JSESSIONID=abc" and " Path=/"; the
					// first piece yields session id abc, and the other attributes match neither
					// name.
					String[] arrayTemp = temp.split(";");//按;拆分cookie各项
					for(String split:arrayTemp){
						String[] finalTemp = split.split("=");
						if (finalTemp[0].equals("JSESSIONID") && finalTemp.length > 1
								&& !StringUtils.isEmpty(finalTemp[1])) {
							EwjCookie.getInstance(mContext).setSessionId(finalTemp[1]);
						}
						// Each non-empty isid is saved and then passed to WebViewUtils.setCookies
						// with the context.
						if (finalTemp[0].equals("isid") && finalTemp.length > 1
								&& !StringUtils.isEmpty(finalTemp[1])) {
							EwjCookie.getInstance(mContext).setIsid(finalTemp[1]);
							// 同步cookie到webView
							WebViewUtils.setCookies(mContext);
						}
					}
				}
			}
		}		
	}
	
}
