package com.baijiahulian.android.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

/**
 * Runs onCreateWithMainProcess in the app's main process and onCreateWithOtherProcess in any other
 * process of the app (e.g. a service declared with android:process).
 */
public abstract class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        if (isMainProcess()) {
            onCreateWithMainProcess();
        } else {
            onCreateWithOtherProcess();
        }
    }

    public abstract void onCreateWithMainProcess();

    public abstract void onCreateWithOtherProcess();

    /** The main process is the one named after the package. */
    public boolean isMainProcess() {
        String processName = null;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null && activityManager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : activityManager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    processName = info.processName;
                }
            }
        }
        return processName == null || processName.equals(getPackageName());
    }
}
