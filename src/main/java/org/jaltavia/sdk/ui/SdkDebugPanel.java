/*
 * Builds one content view at construction and reuses it for each show, so logs, users and
 * statistics added while the panel is hidden are there when it appears. Every update is posted to
 * the main thread, where the shown flag is also read and written. Showing first removes any window
 * already added, so a second show moves the panel to the new layout rather than adding it twice.
 */
package org.jaltavia.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;

import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jaltavia.sdk.utils.HandlerManager;

/**
 * The debug panel: a window above the app with the engine's statistics, API log and users. It
 * shows only when the app may draw over other apps. Every call may come from any thread.
 */
public class SdkDebugPanel {
    private static final String TAG = "SdkDebugPanel";

    private final Context context;
    private final ContentRecycleView contentView;
    private boolean shown;

    public SdkDebugPanel(Context context) {
        // Only the application context is kept; the view and the window manager both come from it.
        this.context = context.getApplicationContext();
        contentView = new ContentRecycleView(this.context);
        contentView.setBackgroundColor(Color.argb(0xCC, 0xFF, 0xFF, 0xFF));
        contentView.createBaseCardItem();
    }

    /** Shows or hides the panel; in landscape it takes the right half of the screen, else the lower half. */
    public void showDebugPanel(boolean show, boolean landscape) {
        HandlerManager.instance().runTaskOnMainThread(() -> {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Removes before anything else, so a hide and a re-show with a new orientation both
            // start from no window.
            if (shown) {
                windowManager.removeView(contentView);
                shown = false;
            }
            if (!show) {
                return;
            }
            // Without the overlay permission the panel stays hidden, and shown stays false, so a
            // later hide doesn't try to remove it.
            if (!Settings.canDrawOverlays(context)) {
                Log.w(TAG, "The app may not draw over other apps, the debug panel stays hidden");
                return;
            }
            // Half the screen on one axis: on a 1080-pixel-wide landscape display the panel is 540
            // pixels wide and full height.
            int width = landscape ? context.getResources().getDisplayMetrics().widthPixels / 2 : WindowManager.LayoutParams.MATCH_PARENT;
            int height = landscape ? WindowManager.LayoutParams.MATCH_PARENT : context.getResources().getDisplayMetrics().heightPixels / 2;
            // TYPE_APPLICATION_OVERLAY needs the permission checked above; FLAG_NOT_FOCUSABLE
            // leaves key input to the app's own windows.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(width, height,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            lp.gravity = landscape ? Gravity.END : Gravity.BOTTOM;
            windowManager.addView(contentView, lp);
            shown = true;
        });
    }

    public void addLog(BRTCDef.BRTCLogLevel level, String log) {
        SdkLogRecyclerView.SdkLogLevel logLevel;
        // Error and warn map directly; every other level is shown as INFO.
        switch (level) {
            case BRTCLogLevelError:
                logLevel = SdkLogRecyclerView.SdkLogLevel.ERROR;
                break;
            case BRTCLogLevelWarn:
                logLevel = SdkLogRecyclerView.SdkLogLevel.WARN;
                break;
            default:
                logLevel = SdkLogRecyclerView.SdkLogLevel.INFO;
                break;
        }
        // The level is mapped on the caller's thread, and only the view update is posted.
        HandlerManager.instance().runTaskOnMainThread(() -> contentView.addLog(logLevel, log));
    }

    public void setLocalUserId(String userId) {
        HandlerManager.instance().runTaskOnMainThread(() -> contentView.setLocalUserId(userId));
    }

    public void addRemoteUserCardItem(String userId) {
        HandlerManager.instance().runTaskOnMainThread(() -> contentView.addRemoteUserCardItem(userId));
    }

    public void removeRemoteUserCardItem(String userId) {
        HandlerManager.instance().runTaskOnMainThread(() -> contentView.removeRemoteUserCardItem(userId));
    }

    public void updateStatistics(BRTCStatistics statistics) {
        HandlerManager.instance().runTaskOnMainThread(() -> contentView.updateStatistics(statistics));
    }
}
