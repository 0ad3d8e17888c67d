package com.baijiayun.bjyutils;

import android.content.Context;

public class PackageInfoUtils {

    /** The app's name as the launcher shows it. */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
