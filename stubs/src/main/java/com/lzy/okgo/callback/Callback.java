// Stand-in for OkGo 3's com.lzy.okgo.callback.Callback: request life-cycle callbacks, run on the main thread.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {
    void onStart(Request<T, ? extends Request> request);
    void onSuccess(Response<T> response);
    void onCacheSuccess(Response<T> response);
    void onError(Response<T> response);
    void onFinish();
    /** Turns the raw OkHttp response into T; called on the worker thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
