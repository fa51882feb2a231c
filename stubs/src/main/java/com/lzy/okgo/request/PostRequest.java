// Stand-in for OkGo 3's com.lzy.okgo.request.PostRequest: POST as a form, or multipart when files are added or asked for.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;
import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T, PostRequest<T>> {
    private final List<Object[]> files = new ArrayList<>();
    private boolean multipart;

    public PostRequest(String url) { super(url); }

    public PostRequest<T> isMultipart(boolean multipart) { this.multipart = multipart; return this; }

    public PostRequest<T> params(String key, File file) {
        if (key != null && file != null) files.add(new Object[]{key, file});
        return this;
    }

    public PostRequest<T> addFileParams(String key, List<File> list) {
        if (list != null) for (File f : list) params(key, f);
        return this;
    }

    @Override
    protected okhttp3.Request buildRequest() throws Exception {
        RequestBody body;
        // With isMultipart(true) and no params or files, this stub sends an empty form, while OkGo
        // sends a multipart body.
        if (!files.isEmpty() || (multipart && !params.isEmpty())) {
            MultipartBody.Builder b = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (String[] p : params) b.addFormDataPart(p[0], p[1]);
            for (Object[] f : files) {
                File file = (File) f[1];
                String type = URLConnection.guessContentTypeFromName(file.getName());
                b.addFormDataPart((String) f[0], file.getName(),
                        RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
            }
            body = b.build();
        } else {
            FormBody.Builder b = new FormBody.Builder();
            for (String[] p : params) b.add(p[0], p[1]);
            body = b.build();
        }
        return newBuilder(httpUrl()).post(body).build();
    }
}
