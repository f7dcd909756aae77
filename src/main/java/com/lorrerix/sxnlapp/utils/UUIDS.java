/*
 * The id is kept in DMCache under the key UUIDS. A call that finds no value there makes a random
 * UUID and stores it, and later calls return the stored value.
 */
package com.lorrerix.sxnlapp.utils;

import android.content.Context;

import com.dm.library.utils.DMCache;

import java.util.UUID;

/**
 * 本次安装的唯一 id：第一次取时生成，之后从缓存读出
 */
public class UUIDS {

    private static final String KEY = "UUIDS";
    private final Context context;

    private UUIDS(Context context) {
        this.context = context;
    }

    public static UUIDS buidleID(Context context) {
        // Each call makes a new wrapper, but the id lives in the cache, so every wrapper returns
        // the same value.
        return new UUIDS(context);
    }

    public String getUUIDS() {
        DMCache cache = DMCache.get(context);
        String uuid = cache.getAsString(KEY);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            cache.put(KEY, uuid);
        }
        return uuid;
    }
}
