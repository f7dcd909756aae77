/*
 * Keeps the Authorization token in memory and mirrors it in DMCache under the key "Authorization",
 * so getToken can reload it from there while the in-memory copy is empty.
 */
package com.dm.library.http;

import android.content.Context;
import android.text.TextUtils;

import com.dm.library.utils.DMCache;

public class TokenManager {

    private String token;
    private static TokenManager mTokenManager;

    public static TokenManager getInstance() {
        if (mTokenManager == null) {
            mTokenManager = new TokenManager();
        }
        return mTokenManager;
    }

    /**
     * 获取Token
     */
    public String getToken(Context context) {
        // While the field is null or empty, every call re-reads the cache, and a null from the
        // cache is returned as is.
        if (TextUtils.isEmpty(token)) {
            token = DMCache.get(context).getAsString("Authorization");
        }
        return token;
    }

    /**
     * 设置Token
     */
    public void setToken(Context context, String token) {
        // The cache is written before the field, so a later reload returns the same value.
        DMCache.get(context).put("Authorization", token);
        this.token = token;
    }

    /**
     * 删除Token
     */
    public void removeToken(Context context) {
        DMCache.get(context).remove("Authorization");
        this.token = null;
    }

}
