/*
 * OkHttp CookieJar that hands every response's cookies to a shared CookieStore and asks that store
 * for the cookies to send with each request. The store decides replacement, expiry and URL
 * matching.
 */
package com.britevel.cre.crv.lib.netmanager.okhttputils.cookie;

import com.britevel.cre.crv.lib.netmanager.okhttputils.cookie.store.CookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 把响应的 cookie 存入 CookieStore，请求时再从中取出
 */
public class PersistentCookieJar implements CookieJar {

    private final CookieStore cookieStore;

    public PersistentCookieJar(CookieStore cookieStore) {
        this.cookieStore = cookieStore;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // The response URL is ignored here; the store keys cookies by their own name, domain and
        // path.
        cookieStore.saveCookies(cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return cookieStore.loadCookies(url);
    }

    /**
     * 取名为 key 的 cookie 的值，没有时返回 null
     */
    public String getKookieBykey(String key) {
        // Looks through the unexpired cookies of every domain and returns the first with that
        // name, in store order.
        for (Cookie cookie : cookieStore.getAllCookies()) {
            if (cookie.name().equals(key)) {
                return cookie.value();
            }
        }
        return null;
    }
}
