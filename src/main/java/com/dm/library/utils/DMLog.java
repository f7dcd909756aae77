/*
 * Wraps android.util.Log. String.valueOf turns a null message into the text "null" before it
 * reaches Log.
 */
package com.dm.library.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class DMLog {

    private static final String TAG = "DMLog";

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs under the fixed tag "DMLog".
     */
    public static void d(String msg) {
        d(TAG, msg);
    }
}
