// Stand-in for OkGo 3's com.lzy.okgo.cache.CacheMode: how a request uses the in-memory response cache.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Network only, nothing cached. */
    NO_CACHE,
    /** Unexpired cached body -> onCacheSuccess and no request; otherwise request and cache. */
    IF_NONE_CACHE_REQUEST,
    /** Request; on failure fall back to the cached body (onCacheSuccess). */
    REQUEST_FAILED_READ_CACHE
}
