package com.baijiahulian.android.base.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a job's background part on a worker thread, then its main part on the main thread.
 */
public class DispatchAsync {

    private static final ExecutorService WORKERS = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public interface DispatchRunnable {
        void runInBackground();

        void runInMain();
    }

    public static void dispatchAsync(final DispatchRunnable runnable) {
        WORKERS.execute(() -> {
            runnable.runInBackground();
            MAIN.post(runnable::runInMain);
        });
    }
}
