/*
 * In-memory cookie list guarded by the instance lock on every public method. saveCookies replaces
 * any stored cookie with the same name, domain and path and then appends the new one. Every read
 * first drops cookies whose expiry has passed, so callers never see them.
 */
package com.britevel.cre.crv.lib.netmanager.okhttputils.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 内存中的 cookie 存储，同名(同域、同路径)的 cookie 后存的覆盖先存的
 */
public class CookieStore {

    private final List<Cookie> cookies = new ArrayList<Cookie>();

    public synchronized void saveCookies(List<Cookie> newCookies) {
        // Each incoming cookie is checked against the list as it stands, including cookies added
        // earlier in this batch. If one response holds two cookies with the same name, domain and
        // path, only the later one is kept.
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie old = iterator.next();
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    iterator.remove();
                }
            }
            cookies.add(cookie);
        }
        removeExpired();
    }

    /**
     * 返回可发往 url 的未过期 cookie
     */
    public synchronized List<Cookie> loadCookies(HttpUrl url) {
        removeExpired();
        List<Cookie> result = new ArrayList<Cookie>();
        for (Cookie cookie : cookies) {
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    public synchronized List<Cookie> getAllCookies() {
        removeExpired();
        // Returns a copy, so callers can iterate after the lock is released without racing later
        // saves.
        return new ArrayList<Cookie>(cookies);
    }

    /**
     * Called only from the synchronized methods, which already hold the lock. A cookie that
     * expires exactly now is kept, because the test is strictly less than.
     */
    private void removeExpired() {
        long now = System.currentTimeMillis();
        Iterator<Cookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().expiresAt() < now) {
                iterator.remove();
            }
        }
    }
}
