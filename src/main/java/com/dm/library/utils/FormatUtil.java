/*
 * Checks whether a string matches the mobile-number pattern.
 */
package com.dm.library.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class FormatUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否是大陆手机号：11 digits, starting 13 to 19.
     */
    public static boolean isMobileNumber(String mobile) {
        // Null returns false instead of throwing.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }
}
