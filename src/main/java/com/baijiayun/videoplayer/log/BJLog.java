package com.baijiayun.videoplayer.log;

import android.util.Log;

import com.baijiayun.BJYPlayerSDK;

/**
 * Log of the player SDK: debug lines only in develop mode, errors always.
 */
public class BJLog {
    private static final String TAG = "BJYPlayer";

    private BJLog() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (BJYPlayerSDK.IS_DEVELOP_MODE) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
