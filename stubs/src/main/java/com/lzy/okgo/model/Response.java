// Stand-in for OkGo 3's com.lzy.okgo.model.Response: the converted result of one call.
package com.lzy.okgo.model;

import okhttp3.Headers;

public class Response<T> {
    private final T body;
    private final String message;
    private final Headers headers;
    private final Throwable exception;

    public Response(T body, String message, Headers headers, Throwable exception) {
        this.body = body;
        this.message = message;
        this.headers = headers;
        this.exception = exception;
    }

    public T body() { return body; }
    /**
     * OkGo returns null without a raw response, but here message() and headers() never return
     * null.
     */
    public String message() { return message != null ? message : exception != null && exception.getMessage() != null ? exception.getMessage() : ""; }
    public Headers headers() { return headers != null ? headers : new Headers.Builder().build(); }
    public Throwable getException() { return exception; }
    public boolean isSuccessful() { return exception == null; }
}
