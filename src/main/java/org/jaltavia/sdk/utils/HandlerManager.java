package org.jaltavia.sdk.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread.
 */
public class HandlerManager {
    private static final HandlerManager INSTANCE = new HandlerManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HandlerManager instance() {
        return INSTANCE;
    }

    /** Runs the task at once when called on the main thread, otherwise posts it there. */
    public void runTaskOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }
}
