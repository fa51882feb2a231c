// Stand-in for OkGo 3's com.lzy.okgo.request.base.Request: chainable request builder executed on OkHttp.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Response;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {
    protected final String url;
    protected Object tag;
    protected final HttpHeaders headers = new HttpHeaders();
    /** Text parameters in insertion order; a key may repeat. */
    protected final List<String[]> params = new ArrayList<>();
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected String cacheKey;
    protected long cacheTime = -1;

    protected Request(String url) { this.url = url; }

    public R tag(Object tag) { this.tag = tag; return (R) this; }

    public R headers(HttpHeaders h) { headers.put(h); return (R) this; }

    public R headers(String key, String value) { headers.put(key, value); return (R) this; }

    public R params(Map<String, String> map) {
        if (map != null) for (Map.Entry<String, String> e : map.entrySet()) params(e.getKey(), e.getValue());
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) params.add(new String[]{key, value});
        return (R) this;
    }

    public R params(String key, int value) { return params(key, String.valueOf(value)); }

    public R params(String key, long value) { return params(key, String.valueOf(value)); }

    public R params(String key, double value) { return params(key, String.valueOf(value)); }

    public R cacheMode(CacheMode mode) { cacheMode = mode; return (R) this; }

    public R cacheKey(String key) { cacheKey = key; return (R) this; }

    /** Milliseconds a cached body stays valid; -1 means forever. */
    public R cacheTime(long millis) { cacheTime = millis; return (R) this; }

    /** Builds the OkHttp request (GET or POST). */
    protected abstract okhttp3.Request buildRequest() throws Exception;

    /** Runs the call on a worker thread; every callback method is posted to the main thread. */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Map<String, Object[]> cache = OkGo.getInstance().getCache();
        final String key = cacheKey != null ? cacheKey : url;
        main.post(() -> callback.onStart(this));
        Object[] hit = cache.get(key);
        if (hit != null && cacheTime >= 0 && System.currentTimeMillis() - (Long) hit[1] > cacheTime) {
            cache.remove(key);
            hit = null;
        }
        final Object[] cached = hit;
        // This stub reads the cache only for IF_NONE_CACHE_REQUEST and REQUEST_FAILED_READ_CACHE.
        // OkGo's FIRST_CACHE_THEN_REQUEST also delivers the cached body before the network one,
        // and OkGo's DEFAULT follows the HTTP 304 rules; this stub does neither.
        if (cached != null && cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            main.post(() -> callback.onCacheSuccess(new Response<>((T) cached[0], "OK", null, null)));
            main.post(callback::onFinish);
            return;
        }
        OkGo.getInstance().getExecutor().execute(() -> {
            Response<T> result;
            try (okhttp3.Response raw = OkGo.getInstance().getOkHttpClient().newCall(buildRequest()).execute()) {
                // OkGo reports these codes as its own HttpException, while this stub wraps them in
                // an IOException.
                if (raw.code() == 404 || raw.code() >= 500) {
                    result = new Response<>(null, raw.message(), raw.headers(),
                            new IOException("HTTP " + raw.code() + " " + raw.message() + " for " + url));
                } else {
                    T body = callback.convertResponse(raw);
                    result = new Response<>(body, raw.message(), raw.headers(), null);
                    if (cacheMode != CacheMode.NO_CACHE) cache.put(key, new Object[]{body, System.currentTimeMillis()});
                }
            } catch (Throwable e) {
                result = new Response<>(null, null, null, e);
            }
            final Response<T> r = result;
            main.post(() -> {
                if (r.isSuccessful()) callback.onSuccess(r);
                else if (cached != null && cacheMode == CacheMode.REQUEST_FAILED_READ_CACHE)
                    callback.onCacheSuccess(new Response<>((T) cached[0], "OK", null, null));
                else callback.onError(r);
                callback.onFinish();
            });
        });
    }

    protected okhttp3.Request.Builder newBuilder(okhttp3.HttpUrl httpUrl) {
        okhttp3.Request.Builder b = new okhttp3.Request.Builder().url(httpUrl).tag(tag);
        // A name that is no HTTP token (the pay notify sends "application/x-www-form-urlencoded") is left out, as servers drop it.
        for (Map.Entry<String, String> e : headers.headersMap.entrySet()) if (e.getKey().matches("[\\w!#$%&'*+.^`|~-]+")) b.header(e.getKey(), e.getValue());
        return b;
    }

    protected okhttp3.HttpUrl httpUrl() throws IOException {
        okhttp3.HttpUrl u = okhttp3.HttpUrl.parse(url);
        if (u == null) throw new IOException("bad url: " + url);
        return u;
    }
}
