/*
 * Static logcat wrappers that write nothing unless the public enable flag is true; the
 * one-argument forms log under the fixed tag LPLogger, the two-argument forms under the caller's
 * tag.
 */
package com.baijiayun.bjyutils.log;

import android.util.Log;

/**
 * The SDK's log: writes to logcat only while enable is set.
 */
public class LPLogger {

    private static final String TAG = "LPLogger";

    /**
     * Starts false, so nothing reaches logcat until some caller sets it; it is one flag for every
     * caller.
     */
    public static boolean enable = false;

    public static void v(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it is passed to Log.
        if (enable) Log.v(tag, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (enable) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (enable) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        if (enable) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (enable) Log.e(tag, String.valueOf(msg));
    }

    public static void e(Throwable t) {
        // The throwable's toString is the message, and passing it as the third argument also
        // writes its stack trace.
        if (enable) Log.e(TAG, String.valueOf(t), t);
    }
}
