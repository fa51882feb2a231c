// Stand-in for OkGo 3's com.lzy.okgo.db.CacheManager: the store of answers that requests keep under their cache keys.
package com.lzy.okgo.db;

import com.lzy.okgo.OkGo;

public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    public static CacheManager getInstance() { return INSTANCE; }

    /** Forgets every kept answer. */
    public boolean clear() {
        OkGo.getInstance().getCache().clear();
        return true;
    }
}
