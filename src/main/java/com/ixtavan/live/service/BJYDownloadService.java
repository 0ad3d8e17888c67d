/*
 * Keeps one static DownloadManager for the app, backed by a started, unbound Android service, and
 * restarts failed downloads when connectivity returns. obtainDownloadManager starts the service if
 * it is not already running, creates the manager on first use, and registers a network listener on
 * every call. The disconnect callbacks show a toast and set the shared networkUnavailable flag.
 * The Wi-Fi and mobile callbacks restart tasks in Error only while that flag is set, then clear
 * it. onDestroy unregisters the network receiver but keeps the manager.
 */
package com.ixtavan.live.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.ixtavan.live.R;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.OnNetChangeListener;
import com.baijiayun.download.constant.TaskStatus;
import androidx.annotation.Nullable;

import java.util.List;

public class BJYDownloadService extends Service{
    /**
     * Shared across the process and assigned only in obtainDownloadManager; it stays set after the
     * service is destroyed.
     */
    public static DownloadManager downloadManager = null;
    // Set when the network drops; errored tasks are restarted once it comes back
    public static boolean networkUnavailable = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * The service is started only for a non-null context that is not already running it. The
     * listener is registered again even when the manager already existed.
     */
    public static DownloadManager obtainDownloadManager(Context context) {
        if (context != null && !isServiceRunning(context)) {
            context.startService(new Intent(context, BJYDownloadService.class));
        }
        if (downloadManager == null) {
            downloadManager = DownloadManager.getInstance(context);
        }
        registerNetListener(context);
        return downloadManager;
    }

    /**
     * Matches by class name among up to Integer.MAX_VALUE running services; returns false when
     * ActivityManager is unavailable or the list is null or empty.
     */
    public static boolean isServiceRunning(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager != null ? activityManager.getRunningServices(Integer.MAX_VALUE) : null;
        if (serviceList != null && serviceList.size() != 0) {
            for (int i = 0; i < serviceList.size(); i++) {
                if (serviceList.get(i).service.getClassName().equals(BJYDownloadService.class.getName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Does nothing until downloadManager exists; appContext is captured for toast messages and
     * string lookups.
     */
    public static void registerNetListener(final Context appContext) {
        if (downloadManager != null) {
            downloadManager.registerNetReceiver(new OnNetChangeListener() {
                @Override
                public void onWifi() {
                    if (BJYDownloadService.getDownloadManager() != null) {
                        for (DownloadTask task : BJYDownloadService.getDownloadManager().getAllTasks()) {
                            // Tasks are restarted only after a recorded drop; then every task in
                            // Error is restarted, whatever caused the error.
                            if (task.getTaskStatus() == TaskStatus.Error && BJYDownloadService.isNetworkUnavailable()) {
                                task.start();
                            }
                        }
                    }
                    // Cleared only after the loop, so the whole pass sees the flag as set.
                    BJYDownloadService.setNetworkUnavailable(false);
                }

                @Override
                public void onMobile() {
                    if (BJYDownloadService.getDownloadManager() != null) {
                        for (DownloadTask task : BJYDownloadService.getDownloadManager().getAllTasks()) {
                            if (task.getTaskStatus() == TaskStatus.Error && BJYDownloadService.isNetworkUnavailable()) {
                                // One toast is shown for each restarted task, before that task
                                // starts.
                                BJYDownloadService.showMessage(appContext, appContext.getString(R.string.using_4g_downloading));
                                task.start();
                            }
                        }
                    }
                    BJYDownloadService.setNetworkUnavailable(false);
                }

                @Override
                public void onDisConnect() {
                    // Disconnect and no-network are handled alike; setting the flag lets the next
                    // Wi-Fi or mobile callback restart failed tasks.
                    BJYDownloadService.showMessage(appContext, appContext.getString(R.string.net_break_to_check));
                    BJYDownloadService.setNetworkUnavailable(true);
                }

                @Override
                public void onNoAvailable() {
                    BJYDownloadService.showMessage(appContext, appContext.getString(R.string.net_break_to_check));
                    BJYDownloadService.setNetworkUnavailable(true);
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (downloadManager != null) {
            // The receiver is unregistered, but downloadManager is kept, so a later
            // obtainDownloadManager reuses it and registers a new listener.
            downloadManager.unregisterNetReceiver();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static DownloadManager getDownloadManager() {
        return downloadManager;
    }

    public static boolean isNetworkUnavailable() {
        return networkUnavailable;
    }

    /**
     * Returns the value it was given.
     */
    public static boolean setNetworkUnavailable(boolean networkUnavailable) {
        BJYDownloadService.networkUnavailable = networkUnavailable;
        return networkUnavailable;
    }

    public static void showMessage(Context context, String msg) {
        showToast(context, msg);
    }

    public static void showToast(Context context, String msg) {
        ToastCompat.showToast(context, msg, Toast.LENGTH_SHORT);
    }
}
