/*
 * Stand-in for the SDK's capture layer, which drives the camera and the screen through the native
 * video source of the RTC engine; neither the devices nor the native source exist here. A plain
 * stand-in: capture starts and stops and reports its events, but no frame is produced.
 */
package org.jaltavia.sdk.vcap;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;

/** Creates the camera and screen capturers and stops them all when destroyed. */
public class BRTCVideoCapturerFactory {
    public enum VideoCaptureType { CAMERA, SCREEN }

    public interface ErrorCallback {
        void onError(String reason);
    }

    private final Context context;
    private final List<BRTCVideoCaptureWrapper> capturers = new ArrayList<>();

    public BRTCVideoCapturerFactory(Context context) {
        this.context = context.getApplicationContext();
    }

    public synchronized BRTCVideoCaptureWrapper createVideoCapturer(VideoCaptureType type, BRTCVideoCapturerConfig config, ErrorCallback errorCallback) {
        if (type != VideoCaptureType.CAMERA) {
            return createVideoCapturer(type, errorCallback);
        }
        BRTCVideoCaptureWrapper capturer = new BRTCCameraCaptureWrapper(context, config == null ? new BRTCVideoCapturerConfig() : config);
        capturers.add(capturer);
        return capturer;
    }

    public synchronized BRTCVideoCaptureWrapper createVideoCapturer(VideoCaptureType type, ErrorCallback errorCallback) {
        if (type != VideoCaptureType.SCREEN) {
            return createVideoCapturer(type, null, errorCallback);
        }
        BRTCVideoCaptureWrapper capturer = new BRTCScreenCaptureWrapper();
        capturers.add(capturer);
        return capturer;
    }

    public synchronized void destroy() {
        for (BRTCVideoCaptureWrapper capturer : capturers) {
            capturer.stopCapture();
        }
        capturers.clear();
    }
}
