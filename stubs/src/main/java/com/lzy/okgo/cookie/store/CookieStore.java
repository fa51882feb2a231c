// Stand-in for OkGo 3's com.lzy.okgo.cookie.store.CookieStore: where the cookie jar keeps cookies.
package com.lzy.okgo.cookie.store;

import java.util.List;
import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
    void saveCookie(HttpUrl url, List<Cookie> cookies);
    void saveCookie(HttpUrl url, Cookie cookie);
    /** The unexpired cookies that apply to the url. */
    List<Cookie> loadCookie(HttpUrl url);
    boolean removeAllCookie();
}
