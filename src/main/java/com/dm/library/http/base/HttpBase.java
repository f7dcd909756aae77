/*
 * Each public request method hands its arguments unchanged to a protected abstract hook, so a
 * subclass provides the actual transport. The two post overloads differ only in the third
 * argument: HttpParams or a raw JSON string. The callback's type parameter flows through to the
 * hook unchanged.
 */
package com.dm.library.http.base;

import android.content.Context;

import com.dm.library.http.HttpParams;
import com.dm.library.http.callback.RequestCallBack;

import java.io.File;
import java.util.Map;

/**
 * 网络请求的基类：每种请求一个公开方法，交给子类的实现
 */
public abstract class HttpBase {

    public <T> void get(Context context, String url, HttpParams params, RequestCallBack<T> callback) {
        getData(context, url, params, callback);
    }

    public <T> void post(Context context, String url, HttpParams params, RequestCallBack<T> callback) {
        postData(context, url, params, callback);
    }

    /**
     * Picked by overload resolution when the third argument is a String; the text goes to the
     * JSON-string hook, not the HttpParams one.
     */
    public <T> void post(Context context, String url, String jsonStr, RequestCallBack<T> callback) {
        postData(context, url, jsonStr, callback);
    }

    /**
     * Takes text fields in paramsMap and files in the file map, both passed with key to
     * uploadFileData.
     */
    public <T> void upload(Context context, String url, Map<String, String> paramsMap, String key, Map<String, File> file, RequestCallBack<T> callback) {
        uploadFileData(context, url, paramsMap, key, file, callback);
    }

    public <T> void put(Context context, String url, HttpParams params, RequestCallBack<T> callback) {
        putData(context, url, params, callback);
    }

    /**
     * Implementations get the same context, url, params and callback that get received.
     */
    protected abstract <T> void getData(Context context, String url, HttpParams params, RequestCallBack<T> callback);

    protected abstract <T> void postData(Context context, String url, HttpParams params, RequestCallBack<T> callback);

    protected abstract <T> void postData(Context context, String url, String jsonStr, RequestCallBack<T> callback);

    protected abstract <T> void uploadFileData(Context context, String url, Map<String, String> paramsMap, String key, Map<String, File> file, RequestCallBack<T> callback);

    protected abstract <T> void putData(Context context, String url, HttpParams params, RequestCallBack<T> callback);
}
