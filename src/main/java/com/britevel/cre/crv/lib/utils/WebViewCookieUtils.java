package com.britevel.cre.crv.lib.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.britevel.cre.crv.lib.application.BaseApplication;
import com.britevel.cre.crv.lib.common.Enums;
import com.britevel.cre.crv.lib.manager.SessionManager;

/**
 * WebView工具
 */
public class WebViewCookieUtils {
    public static String TAG = "WebViewUtils";
    public static String jsessionIdPrefix = "JSESSIONID=";//session 标识。
    public static String isidPrefix = "isid=";


    /**
     * 清除 cookie
     *
     * @param context
     */
    public static void clearCookie(Context context) {
        try {
            // createInstance must run before CookieSyncManager.getInstance(), which throws
            // IllegalStateException if no instance exists yet.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            // Pushes the in-memory cookie changes to persistent storage.
            CookieSyncManager.getInstance().sync();
        } catch (Exception e){
            // Any failure is swallowed, so cookies may be left partly cleared.
            e.printStackTrace();
        }
    }

    /**
     * 设置 cookie
     *
     * @param context
     */
    public static void setCookies(Context context) {
        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Session cookies are dropped before the isid cookie is written, so the old session
            // does not stay alongside the new one.
            cookieManager.removeSessionCookie();
            if (!StringUtils.isEmpty(SessionManager.getInstance(context).getIsid())) {
                // The isid cookie is written only when a session isid exists and the domain is cached.
                if (BaseApplication.mConfigCaches.get(Enums.RequestMethod.DOMAIN.value) != null) {
                    cookieManager.setCookie(BaseApplication.mConfigCaches.get(Enums.RequestMethod.DOMAIN.value), isidPrefix + SessionManager.getInstance(context).getIsid());
                }

                LogUtils.i(TAG, " request url set isid");
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True for an http(s) link to a host other than the cached domain's. Such a page is opened in
     * the browser, away from the cookies and the JS bridge of the app's web views.
     */
    public static boolean isOutsideHost(String url) {
        return url.startsWith("http") && !TextUtils.equals(Uri.parse(url).getHost(),
                Uri.parse(String.valueOf(BaseApplication.mConfigCaches.get(Enums.RequestMethod.DOMAIN.value))).getHost());
    }

    /**
     * Unlike setCookies(Context), existing session cookies are kept, and the cookie is written for
     * the cached domain.
     */
    public static void setCookies(Context context, String url) {

        try {
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);

            if (!StringUtils.isEmpty(SessionManager.getInstance(context).getIsid())) {
                cookieManager.setCookie(BaseApplication.mConfigCaches.get(Enums.RequestMethod.DOMAIN.value), isidPrefix + SessionManager.getInstance(context).getIsid());
                LogUtils.i(TAG, " request url set isid");
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
