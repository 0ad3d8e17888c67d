/*
 * Writes info and error messages to the Android log under a fixed tag, the error form also passing
 * an optional throwable.
 */
package com.baijiayun.videoplayer;

import android.util.Log;

@LibraryGroup(LibraryGroup.Scope.LIBRARY)
public final class StartupLogger {
    public static final String TAG = "StartupLogger";
    public static final boolean ENABLED = false;

    public static void logInfo(@NonNull String message) {
        Log.i(TAG, message);
    }

    public static void logError(@NonNull String message, @Nullable Throwable throwable) {
        Log.e(TAG, message, throwable);
    }
}
