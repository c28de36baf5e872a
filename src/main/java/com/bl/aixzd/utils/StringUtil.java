/*
 * Checks whether a string is null or empty; a string of spaces counts as not empty.
 */
package com.bl.aixzd.utils;

/**
 * String checks.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }
}
