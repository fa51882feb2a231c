// Stand-in for OkGo 3's com.lzy.okgo.request.GetRequest: GET with the params in the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {
    public GetRequest(String url) { super(url); }

    @Override
    protected okhttp3.Request buildRequest() throws Exception {
        okhttp3.HttpUrl.Builder u = httpUrl().newBuilder();
        for (String[] p : params) u.addQueryParameter(p[0], p[1]);
        return newBuilder(u.build()).get().build();
    }
}
