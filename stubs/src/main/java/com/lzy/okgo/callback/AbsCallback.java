// Stand-in for OkGo 3's com.lzy.okgo.callback.AbsCallback: Callback with empty defaults.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class AbsCallback<T> implements Callback<T> {
    @Override public void onStart(Request<T, ? extends Request> request) {}
    @Override public void onCacheSuccess(Response<T> response) {}
    @Override public void onError(Response<T> response) {
        if (response.getException() != null) android.util.Log.w("OkGo", "request failed", response.getException());
    }
    @Override public void onFinish() {}
}
