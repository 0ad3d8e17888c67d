/*
 * Static helpers with no state of their own. Each reads from the Context, Window or View passed
 * in. They convert dp and sp to pixels with the display metrics, read the screen and status-bar
 * sizes, and tell tablet and orientation. They also set the window's system-UI flags, clip views
 * to rounded corners and measure views that have not been laid out.
 */
package com.baijiayun.bjyutils.screen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.Window;

import com.baijiayun.bjyutils.R;

public class DisplayUtils {

    public static int dip2px(Context context, float dp) {
        // applyDimension returns a float and the int cast truncates it: for example, 3dp at
        // density 1.5 gives 4.5, and 4 is returned.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int sp2px(Context context, float sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when it is not found, and then the height returned is 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** A tablet: the resources say so (values-sw600dp gives "pad"). */
    public static boolean isPad(Context context) {
        // Any other value of the string, including a missing qualifier, means not a pad.
        return "pad".equals(context.getString(R.string.bjy_util_screen_type));
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Hides the navigation bar until the user swipes it back. */
    public static void hideBottomUIMenu(Window window) {
        if (window == null) return;
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static void setRoundCorner(View view, int radius) {
        // The int radius is widened to float and handled by the float overload.
        setRoundCorner(view, (float) radius);
    }

    /** Clips the view to a rectangle with rounded corners. */
    public static void setRoundCorner(View view, float radius) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // Reads the view's size each time the outline is asked for, so the rounding
                // follows later resizes rather than the size at call time.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /** {width, height} the view wants when nothing limits it, before it is laid out. */
    public static int[] getUnDisplayViewSize(View view) {
        // Under UNSPECIFIED the size 0 is ignored, and the view may report any size it wants.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // This replaces whatever measured size the view held before.
        view.measure(spec, spec);
        return new int[]{view.getMeasuredWidth(), view.getMeasuredHeight()};
    }
}
