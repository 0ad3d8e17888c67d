package com.baijiayun.livebase.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ScreenshotUtil {

    /** Starts ScreenshotService, which takes one screenshot with the grant it was given. */
    public static void startService(Context context) {
        Intent intent = new Intent(context, ScreenshotService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
