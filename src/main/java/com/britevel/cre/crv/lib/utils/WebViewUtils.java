/*
 * Writes the login cookies kept by EwjCookie (session id and isid) into the WebView CookieManager
 * for the host stored under "HOST" in BaseApplication.mConfigCaches, or wipes all WebView cookies.
 * Each method calls CookieSyncManager.createInstance before CookieManager work, because
 * CookieSyncManager.getInstance throws unless createInstance has run. Each method also ends with
 * sync() so the change is flushed to storage. Any exception is caught and printed, so callers get
 * no sign of failure.
 */
package com.britevel.cre.crv.lib.utils;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.net.EwjCookie;

/**
 * 
 * <pre>
 * Description: webview写入cookie等公共网络资源
 * </pre>
 */
public class WebViewUtils {
	/**
	 * Cookie name prefixes: the stored value is appended to form the "name=value" string given to
	 * setCookie, e.g. SESSION plus "abc" gives "JSESSIONID=abc".
	 */
	public static String TAG = "WebViewUtils";
	public static String SESSION = "JSESSIONID=";
	public static String ISID = "isid=";

	public static void clearCookie(Context context) {
		try {
			// ******************* 注销原来的cookie
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			// removeAllCookie drops persistent and session cookies alike, so the later
			// removeSessionCookie finds little left to remove.
			cookieManager.removeAllCookie();
			cookieManager.removeSessionCookie();
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only session cookies are removed first, so persistent cookies survive before the two values
	 * are written.
	 */
	public static void setCookies(Context context) {
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);
			// ******************* 注销原来的cookie
			cookieManager.removeSessionCookie();

			// ******************* 新增session
			if (!StringUtils.isEmpty(EwjCookie.getInstance(context).getSessionId())) {
				cookieManager.setCookie(BaseApplication.mConfigCaches.get("HOST"), SESSION + EwjCookie.getInstance(context).getSessionId());// Cookie名称和Cookie的值
			}
			if (!StringUtils.isEmpty(EwjCookie.getInstance(context).getIsid())) {
				// The isid cookie is written only when a HOST is configured, while the log line
				// below runs either way.
				if (BaseApplication.mConfigCaches.get("HOST") != null) {
					cookieManager.setCookie(BaseApplication.mConfigCaches.get("HOST"), ISID + EwjCookie.getInstance(context).getIsid());// Cookie名称和Cookie的值
				}
				EwjLogUtils.i(TAG, " request url set isid");
			}
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the same two cookies as the one-argument form, with the domain taken from the HOST
	 * config entry, but removes no existing cookies first.
	 */
	public static void setCookies(Context context, String host) {
		try {
			CookieSyncManager.createInstance(context);
			CookieManager cookieManager = CookieManager.getInstance();
			cookieManager.setAcceptCookie(true);

			// ******************* 新增session
			if (!StringUtils.isEmpty(EwjCookie.getInstance(context).getSessionId())) {
				cookieManager.setCookie(BaseApplication.mConfigCaches.get("HOST"), SESSION + EwjCookie.getInstance(context).getSessionId());// Cookie名称和Cookie的值
			}
			if (!StringUtils.isEmpty(EwjCookie.getInstance(context).getIsid())) {
				cookieManager.setCookie(BaseApplication.mConfigCaches.get("HOST"), ISID + EwjCookie.getInstance(context).getIsid());// Cookie名称和Cookie的值
				EwjLogUtils.i(TAG, " request url set isid");
			}
			CookieSyncManager.getInstance().sync();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
