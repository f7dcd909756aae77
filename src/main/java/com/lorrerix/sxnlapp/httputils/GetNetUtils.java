/*
 * Builds OkHttp requests and wraps each one in an Observable that does nothing until subscribed.
 * On subscription the call runs on the subscribing thread, using one client shared by all
 * instances. A non-2xx status becomes an IOException, which BaseObserver shows as a network error.
 */
package com.lorrerix.sxnlapp.httputils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 网络请求：表单 POST 到服务器地址下的路径，或 GET 一个完整地址。回复在订阅的线程上读完。
 */
public class GetNetUtils {

    /**
     * 服务器地址；系统属性 sxnl.base.url 可把它指向别处（如本机的后台）。
     */
    public static final String BASE_URL = "http://app.example/";

    private static final OkHttpClient client = new OkHttpClient();

    public static String getBaseUrl() {
        String url = System.getProperty("sxnl.base.url");
        // An unset or empty property falls back to BASE_URL. The path is appended with no
        // separator added, so a base ending in / followed by a/b gives base/a/b.
        return url == null || url.isEmpty() ? BASE_URL : url;
    }

    public Observable<ResponseBody> byPost(String path, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A value not set yet, such as a bank not chosen, is left out.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        return call(new Request.Builder().url(getBaseUrl() + path).post(body.build()).build());
    }

    public Observable<ResponseBody> byGet(String url, Map<String, String> params) {
        // HttpUrl.get throws for a malformed url when byGet is called, before anything is
        // subscribed.
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return call(new Request.Builder().url(httpUrl.build()).build());
    }

    private Observable<ResponseBody> call(final Request request) {
        return Observable.fromCallable(new Callable<ResponseBody>() {
            @Override
            public ResponseBody call() throws Exception {
                // try-with-resources closes the response and releases its connection once the
                // bytes have been copied.
                try (Response response = client.newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    // A new body is built over the copied bytes, keeping the content type, because
                    // the original body cannot be read after the response is closed.
                    return ResponseBody.create(body.contentType(), body.bytes());
                }
            }
        });
    }
}
