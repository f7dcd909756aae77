/*
 * Collects request parameters in one JSONObject, which subclasses turn into a GET URL through
 * makeGetUrl.
 */
package com.dm.library.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 请求参数，保存在 jsonObject 里
 */
public abstract class BaseHttpParams {

    public static final String TAG = "HttpParams";

    protected JSONObject jsonObject = new JSONObject();

    public void put(String key, Object value) {
        try {
            // A JSONException here (for a null key or a non-finite number) is printed and the
            // parameter is dropped; the caller is never told.
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public abstract String makeGetUrl(String url) throws UnsupportedEncodingException;
}
