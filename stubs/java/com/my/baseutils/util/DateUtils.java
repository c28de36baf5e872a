package com.my.baseutils.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Stand-in for the vendor util library's date helper (not served here). */
public final class DateUtils {

    private DateUtils() {
    }

    /** Formats a time given in seconds, as a decimal string, with the pattern. */
    public static String format(String seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** Reads a date written with the pattern; gives its time in seconds, as a decimal string. */
    public static String parse(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a date of pattern " + pattern + ": " + date, e);
        }
    }
}
