/*
 * Null-tolerant string checks and conversions built on TextUtils, an email regex and
 * Long.parseLong, each returning false, "" or a default instead of failing on null.
 */
package com.baijiayun.bjyutils;

import android.text.TextUtils;

import com.baijiayun.bjyutils.kt.UtilsKt;

import java.util.regex.Pattern;

public class StringUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static boolean isEmpty(CharSequence s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean isMobileNumber(String s) {
        return UtilsKt.isMobileNumber(s);
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }

    /** Digits only, at least one. */
    public static boolean isNumeric(String s) {
        // isDigitsOnly alone is true for "", so the emptiness check makes "" false.
        return !TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s);
    }

    /** At most the first maxLength characters of s; "" for null. */
    public static String getLimitedLengthString(String s, int maxLength) {
        if (s == null) return "";
        // For example, ("hello", 3) gives "hel" and ("hi", 3) gives "hi"; a negative maxLength on
        // a non-empty string makes substring throw.
        return s.length() <= maxLength ? s : s.substring(0, maxLength);
    }

    /** s as a number, or defaultValue when it isn't one. */
    public static long parseLong(String s, long defaultValue) {
        if (s == null) return defaultValue;
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42; values outside the long
            // range throw NumberFormatException and return defaultValue.
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
