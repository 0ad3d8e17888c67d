/*
 * Fails fast with a NullPointerException on null, else returns the value.
 */
package com.baijiahulian.android.base.utils;

public class BaseSDKUtils {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
