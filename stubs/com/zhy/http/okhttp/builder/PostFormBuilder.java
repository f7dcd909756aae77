/*
 * Stand-in for the com.zhy okhttputils helper (not served): a multipart form POST, each file a
 * part under the key given with it, each param a plain field.
 */
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
    private boolean hasParts;

    public PostFormBuilder files(String key, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                body.addFormDataPart(key, entry.getKey(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue()));
                hasParts = true;
            }
        }
        return this;
    }

    public PostFormBuilder params(Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
            hasParts = true;
        }
        return this;
    }

    @Override
    protected Request buildRequest() {
        return request.url(url).post(hasParts ? body.build() : new FormBody.Builder().build()).build();
    }
}
