/*
 * Stand-in for the SDK's capture layer, which drives the camera and the screen through the native
 * video source of the RTC engine; neither the devices nor the native source exist here. A plain
 * stand-in: capture starts and stops and reports its events, but no frame is produced.
 */
package org.jaltavia.sdk.vcap;

import android.view.View;

/** The screen as a video source. */
public class BRTCScreenCaptureWrapper extends BRTCVideoCaptureWrapper {
    public enum ScreenShareErrorCode {
        INVALID_MEDIA_PROJECTION_REQUEST_CODE,
        MEDIA_PROJECTION_PERMISSION_DENIED,
        INVALID_STATE,
        ALREADY_START,
        NOT_READY
    }

    public enum ScreenStopReason {
        STOP_BY_USER(0),
        STOP_BY_SYSTEM(1);

        public final int value;

        ScreenStopReason(int value) {
            this.value = value;
        }
    }

    public interface ScreenCapturerEventListener {
        void onScreenCaptureError(ScreenShareErrorCode errorCode, String description);

        void onScreenCaptureStarted();

        /** A stop the app did not ask for. */
        void onScreenCaptureStoped(ScreenStopReason reason);
    }

    private volatile ScreenCapturerEventListener listener;
    private volatile boolean paused;

    public void setScreenCapturerEventListener(ScreenCapturerEventListener listener) {
        this.listener = listener;
    }

    /** Whether the share is sending, i.e. started and not paused. */
    public boolean isEnabled() {
        return captureStarted && !paused;
    }

    @Override
    public synchronized void startCapture(int width, int height, int frameRate) {
        ScreenCapturerEventListener l = listener;
        if (captureStarted) {
            if (l != null) {
                deviceThread.execute(() -> l.onScreenCaptureError(ScreenShareErrorCode.ALREADY_START, "Screen capture has been started"));
            }
            return;
        }
        captureStarted = true;
        paused = false;
        if (l != null) {
            deviceThread.execute(l::onScreenCaptureStarted);
        }
    }

    @Override
    public synchronized void stopCapture() {
        captureStarted = false;
        paused = false;
    }

    public void pauseCapture() {
        paused = true;
    }

    public void resumeCapture() {
        paused = false;
    }

    /** The floating view would be shown above other apps; the stand-in has no window for it. */
    public void showFloatingWindow(View floatingView) {
    }
}
