/*
 * Serialises request parameters held in the inherited jsonObject in three ways: as JSON text for
 * request bodies, as a URL query string, and as a string map for form or query builders. Each
 * conversion logs what it produces.
 */
package com.dm.library.http;

import com.dm.library.utils.DMLog;
import com.dm.library.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

public class HttpParams extends BaseHttpParams {
    @Override
    public String toString() {

        String p = jsonObject.toString();
        DMLog.d(BaseHttpParams.TAG, p);
        return p;
    }

    /**
     * Example: url "/list" with entries x="a b" and y="" gives "/list?x=a+b&". The y entry is
     * skipped because its encoded value is empty, and the trailing "&" is trimmed, leaving
     * "/list?x=a+b".
     */
    @Override
    public String makeGetUrl(String url) throws UnsupportedEncodingException {
        Iterator<String> iter = jsonObject.keys();
        String p = url + "?";
        while (iter.hasNext()) {
            try {
                String key = iter.next();
                String value = URLEncoder.encode(jsonObject.getString(key), "utf-8");
                if (!StringUtils.isEmptyOrNull(value)) {
                    p += key + "=" + value + "&";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // With no usable entries the url ends in a bare "?", which is removed, so "/list" comes
        // back unchanged.
        if (p.endsWith("?")) {
            p = p.substring(0, p.length() - 1);
        }
        if (p.endsWith("&")) {
            p = p.substring(0, p.length() - 1);
        }

        return p;

    }

    /**
     * Copies every readable key into a new HashMap with string values; unlike makeGetUrl, it keeps
     * empty values and does no URL encoding.
     */
    public Map<String, String> toMapParams() {

        Map<String, String> map = new HashMap<>();
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            try {
                String key = iter.next();
                String value = jsonObject.getString(key);
                map.put(key, value);
                DMLog.i(BaseHttpParams.TAG, key + "=" + value);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return map;
    }
}
