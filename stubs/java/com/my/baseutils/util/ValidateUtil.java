package com.my.baseutils.util;

import java.util.regex.Pattern;

/** Stand-in for the vendor util library's validators (not served here). */
public final class ValidateUtil {

    /** A mainland China mobile number: 11 digits starting 13-19. */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    private ValidateUtil() {
    }

    public static boolean isPhoneNumber(String text) {
        return text != null && PHONE.matcher(text).matches();
    }
}
