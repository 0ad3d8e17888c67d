package com.ixtavan.live.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Starts the app's screens from any context: outside an activity (e.g. the application) a screen
 * needs a task of its own.
 */
public final class LaunchCompat {

    private LaunchCompat() {
    }

    public static Intent buildIntent(Context context, Class<? extends Activity> screen) {
        Intent intent = new Intent(context, screen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void startActivity(Context context, Class<? extends Activity> screen) {
        context.startActivity(buildIntent(context, screen));
    }

    /** A service of the app, named by its class, is running. */
    @SuppressWarnings("deprecation")
    public static boolean isSpecificServiceRunning(Context context, String serviceClassName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager == null ? null : manager.getRunningServices(Integer.MAX_VALUE);
        if (services == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : services) {
            if (serviceClassName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
