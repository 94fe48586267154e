/*
 * Holds every cookie in one list that add and get lock on, so both may be called from OkHttp's
 * worker threads. add stores cookies without looking at the url; get picks them out through
 * Cookie.matches.
 */
package com.mm.framework.http.cookie.store;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Cookies kept in memory for the life of the process. A new cookie replaces the one with the same
 * name, domain and path; expired cookies are dropped.
 */
public class MemoryCookieStore {

    private final List<Cookie> cookies = new ArrayList<>();

    public synchronized void add(HttpUrl url, List<Cookie> newCookies) {
        long now = System.currentTimeMillis();
        for (Cookie cookie : newCookies) {
            Iterator<Cookie> it = cookies.iterator();
            while (it.hasNext()) {
                Cookie old = it.next();
                // Name, domain and path must all match; a cookie with the same name but another
                // path is kept alongside.
                if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain())
                        && old.path().equals(cookie.path())) {
                    it.remove();
                }
            }
            // An already-expired cookie still removes its match above, which is how a reply
            // deletes a stored cookie.
            if (cookie.expiresAt() > now) {
                cookies.add(cookie);
            }
        }
    }

    public synchronized List<Cookie> get(HttpUrl url) {
        long now = System.currentTimeMillis();
        List<Cookie> result = new ArrayList<>();
        Iterator<Cookie> it = cookies.iterator();
        while (it.hasNext()) {
            Cookie cookie = it.next();
            // Expired cookies are pruned lazily, while being read.
            if (cookie.expiresAt() <= now) {
                it.remove();
            } else if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }
}
