package com.baijiahulian.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Status bar colours and dp sizes.
 */
public class Screenutil {

    /** The status bar in the colour of the resource. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        setStatusBar(activity, ContextCompat.getColor(activity, colorRes));
    }

    /** The status bar in the colour, with dark icons on a light colour and light icons on a dark one. */
    public static void setStatusBarWithTheme(Activity activity, int color) {
        setStatusBar(activity, color);
        View decor = activity.getWindow().getDecorView();
        boolean light = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) > 186;
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static void setStatusBar(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
