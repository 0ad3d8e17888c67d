/*
 * A single shared object that holds a screen-capture MediaProjection and the VirtualDisplay that
 * mirrors the screen into a caller-supplied SurfaceTexture. setContext supplies the window manager
 * used for display metrics and rotation. The callback and handler setters must run before
 * setMediaProjection, because registration reads them at that moment. createVirtualDisplay then
 * starts mirroring, and reset releases the display, its surface and the projection. A new
 * projection is announced through VirtualDisplayCallback.
 */
package com.baijiayun;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.baijiayun.bjyrtcengine.LogUtil;
import androidx.annotation.Nullable;

public class VirtualDisplayHelper {
    private static final String TAG = "VirtualDisplayHelper";

    /**
     * Density used when no window manager is available, that is, before setContext has been
     * called.
     */
    private static final int VIRTUAL_DISPLAY_DPI = 400;
    /**
     * AUTO_MIRROR lets the virtual display show the default display's content when it has none of
     * its own.
     */
    private static final int DISPLAY_FLAGS =
            DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR | DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC
                    | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION;

    private static VirtualDisplayHelper instance;
    private Display display;
    private WindowManager windowManager;
    /**
     * Rotation in degrees, set only in setContext.
     */
    private int rotation;

    private @Nullable
    VirtualDisplay virtualDisplay;
    private @Nullable
    Surface surface;
    private @Nullable
    MediaProjection mediaProjection;

    private @Nullable
    MediaProjection.Callback mediaProjectionCallback;
    private @Nullable
    Handler callbackHander;

    private @Nullable
    VirtualDisplayCallback callback;

    /**
     * Creates the shared instance on first use, checking again inside the class lock.
     */
    public static VirtualDisplayHelper getInstance() {
        if (instance == null) {
            synchronized (VirtualDisplayHelper.class) {
                if (instance == null) {
                    instance = new VirtualDisplayHelper();
                }
            }
        }
        return instance;
    }

    private VirtualDisplayHelper() {
    }

    @Nullable
    private DisplayMetrics getRealMetrics() {
        if (windowManager == null) {
            return null;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics cover the full physical display, including areas taken by system bars.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    private int getDeviceOrientation() {
        int orientation = 0;

        // Converts the Surface rotation constant to degrees, for example ROTATION_90 to 90.
        // ROTATION_0 and unknown values give 0. setContext must have set the display first.
        switch (display.getRotation()) {
            case Surface.ROTATION_90:
                orientation = 90;
                break;
            case Surface.ROTATION_180:
                orientation = 180;
                break;
            case Surface.ROTATION_270:
                orientation = 270;
                break;
            default:
                break;
        }
        return orientation;
    }

    /**
     * The virtual display is released before its surface, so it stops producing into the surface
     * before that surface is freed.
     */
    private void resetVirtualDisplay() {
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    /**
     * setMediaProjection must have succeeded first, because the projection is used without a null
     * check. Density comes from the real metrics, or is 400 when those are unavailable.
     */
    public void createVirtualDisplay(int width, int height, SurfaceTexture surfaceTexture) {
        LogUtil.i(TAG, "createVirtualDisplay with " + width + "x" + height + ", surface: " + surfaceTexture);
        DisplayMetrics displayMetrics = getRealMetrics();
        surface = new Surface(surfaceTexture);
        // With no display callback or handler passed, no display state events are delivered.
        virtualDisplay = mediaProjection.createVirtualDisplay(
                "BRTCScreenCapture", width, height, null != displayMetrics ? displayMetrics.densityDpi : VIRTUAL_DISPLAY_DPI,
                DISPLAY_FLAGS, surface, null, null);
    }


    public void reset() {
        LogUtil.i(TAG, "resetVirtualDisplay");
        resetVirtualDisplay();
        if (mediaProjection != null) {
            // Unregisters the callback added in setMediaProjection before stopping the projection,
            // then drops the reference.
            mediaProjection.unregisterCallback(mediaProjectionCallback);
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    public void setContext(Context applicationContext) {
        this.windowManager = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        this.display = windowManager.getDefaultDisplay();
        rotation = getDeviceOrientation();
    }

    public void setMediaProjection(MediaProjection mediaProjection) {
        // A null projection is ignored, and any projection already held stays in place.
        if (mediaProjection == null) {
            LogUtil.w(TAG, "setMediaProjection: mediaProjection is null");
            return;
        }
        this.mediaProjection = mediaProjection;
        // Registers the callback and handler stored at this moment; with a null handler,
        // MediaProjection calls back on the calling thread's looper.
        mediaProjection.registerCallback(mediaProjectionCallback, callbackHander);
        if (callback != null) {
            callback.onMediaProjectionUpdated();
        }
    }

    public @Nullable
    MediaProjection getMediaProjection() {
        return mediaProjection;
    }

    public void setCallbackHander(Handler callbackHander) {
        this.callbackHander = callbackHander;
    }

    public void setMediaProjectionCallback(MediaProjection.Callback mediaProjectionCallback) {
        this.mediaProjectionCallback = mediaProjectionCallback;
    }

    public void setVirtualDisplayCallback(VirtualDisplayCallback callback) {
        this.callback = callback;
    }

    public interface VirtualDisplayCallback {
        void onMediaProjectionUpdated();
    }
}
