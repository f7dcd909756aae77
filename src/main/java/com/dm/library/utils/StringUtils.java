package com.dm.library.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * null, "" and whitespace alone count as empty.
     */
    public static boolean isEmptyOrNull(String str) {
        return str == null || str.trim().length() == 0;
    }
}
