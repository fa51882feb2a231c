// Stand-in for OkGo 3 (com.lzy.okgo.OkGo): entry point that hands requests to OkHttp 3 with a cookie jar.
package com.lzy.okgo;

import android.app.Application;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.MemoryCookieStore;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "OkGo");
        t.setDaemon(true);
        return t;
    });
    private OkHttpClient client;
    /** In-memory response cache: cacheKey -> {body, saved-at millis}; lives as long as the app (reset by init). */
    private Map<String, Object[]> cache = new ConcurrentHashMap<>();

    public static OkGo getInstance() { return INSTANCE; }

    public static <T> GetRequest<T> get(String url) { return new GetRequest<>(url); }

    public static <T> PostRequest<T> post(String url) { return new PostRequest<>(url); }

    /** A (new) application: starts with an empty cache and a fresh client and cookie jar. */
    public OkGo init(Application app) {
        cache = new ConcurrentHashMap<>();
        client = null;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = new OkHttpClient.Builder().cookieJar(new CookieJarImpl(new MemoryCookieStore()))
                    .connectTimeout(60, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS).build();
        }
        return client;
    }

    public CookieJarImpl getCookieJar() { return (CookieJarImpl) getOkHttpClient().cookieJar(); }

    public ExecutorService getExecutor() { return executor; }

    public Map<String, Object[]> getCache() { return cache; }
}
