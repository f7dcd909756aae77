/*
 * Formats epoch milliseconds with a caller-supplied pattern.
 */
package com.dm.library.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    public static final String DATE_FORMAT_DATE = "yyyy-MM-dd";

    public static String getTime(long timeInMillis, String format) {
        // Creates a new formatter on each call, so nothing is shared between threads; it uses the
        // default time zone and Chinese locale names.
        return new SimpleDateFormat(format, Locale.CHINA).format(new Date(timeInMillis));
    }
}
