/*
 * Stand-in for the SDK's capture layer, which drives the camera and the screen through the native
 * video source of the RTC engine; neither the devices nor the native source exist here. A plain
 * stand-in: capture starts and stops and reports its events, but no frame is produced.
 */
package org.jaltavia.sdk.vcap;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.CameraSession;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The camera as a video source. The stand-in has a back camera "0" and a front camera "1"; opening
 * one needs the camera permission, as on a device.
 */
public class BRTCCameraCaptureWrapper extends BRTCVideoCaptureWrapper {
    public enum CameraFacing { FRONT, BACK }

    public interface CameraCapturerEventListener {
        void onCameraOpening(String cameraName);

        void onCameraOpened(String cameraName);

        void onCameraSwitchDone(String cameraName, boolean isFrontCamera);

        void onCameraSwitchError(String cameraName, String errorDescription);

        void onCameraError(String cameraName, CameraSession.FailureType failureType, String errorDescription);

        void onCameraClosed(String cameraName);

        void onFirstFrameAvailable(String cameraName);

        void onCameraDisconnected(String cameraName);

        void onCameraFreezed(String cameraName, String errorDescription);

        void onCameraStartError(String cameraName, CameraSession.FailureType failureType, String errorDescription);
    }

    /** Receives the captured NV21 frames. */
    public interface CaptureFrameListener {
        void onCaptureFrame(byte[] nv21Data, int width, int height, int rotation, long timestampMs);
    }

    private static final String BACK_CAMERA = "0";
    private static final String FRONT_CAMERA = "1";
    private static final List<CameraEnumerationAndroid.CaptureFormat> FORMATS = Arrays.asList(
            new CameraEnumerationAndroid.CaptureFormat(1280, 720),
            new CameraEnumerationAndroid.CaptureFormat(640, 480),
            new CameraEnumerationAndroid.CaptureFormat(640, 360),
            new CameraEnumerationAndroid.CaptureFormat(320, 240));

    private final Context context;
    private final BRTCVideoCapturerConfig config;
    private volatile CameraCapturerEventListener eventListener;
    private String cameraName;
    private int width;
    private int height;
    private int frameRate;
    private boolean autoFocus = true;

    BRTCCameraCaptureWrapper(Context context, BRTCVideoCapturerConfig config) {
        this.context = context;
        this.config = config;
        this.cameraName = config.preferredCameraId != null && !config.preferredCameraId.isEmpty()
                ? config.preferredCameraId : nameOf(config.cameraFacing);
    }

    private static String nameOf(CameraFacing facing) {
        return facing == CameraFacing.BACK ? BACK_CAMERA : FRONT_CAMERA;
    }

    public void setCameraCapturerEventListener(CameraCapturerEventListener listener) {
        eventListener = listener;
    }

    public void setCaptureFrameListener(CaptureFrameListener listener) {
    }

    public void enableSmallerSideAlignment(boolean enable) {
    }

    public void setOverrideRotation(int rotation) {
        config.overrideRotation = rotation;
    }

    public String[] getCameraNames() {
        return new String[]{BACK_CAMERA, FRONT_CAMERA};
    }

    public synchronized String getCurrentSelectCameraName() {
        return cameraName;
    }

    public synchronized CameraFacing getCameraFacing() {
        return FRONT_CAMERA.equals(cameraName) ? CameraFacing.FRONT : CameraFacing.BACK;
    }

    public List<CameraEnumerationAndroid.CaptureFormat> getCameraSupportFormats(String cameraId) {
        return Arrays.asList(getCameraNames()).contains(cameraId) ? FORMATS : new ArrayList<>();
    }

    /** Returns whether the enumerator changed. */
    public synchronized boolean setCameraEnumerator(String enumType, boolean toTexture) {
        boolean changed = !enumType.equals(config.cameraEnumType) || toTexture != config.cameraToTexture;
        config.cameraEnumType = enumType;
        config.cameraToTexture = toTexture;
        return changed;
    }

    /** Selects the camera of that id, if it is one; returns whether the selection changed. */
    public synchronized boolean setPreferredCameraId(String cameraId) {
        config.preferredCameraId = cameraId;
        if (cameraId == null || cameraId.isEmpty() || cameraId.equals(cameraName)
                || !Arrays.asList(getCameraNames()).contains(cameraId)) {
            return false;
        }
        cameraName = cameraId;
        return true;
    }

    /** Returns whether the selection changed. */
    public synchronized boolean setCameraFacing(CameraFacing facing) {
        config.cameraFacing = facing;
        if (getCameraFacing() == facing) {
            return false;
        }
        cameraName = nameOf(facing);
        return true;
    }

    @Override
    public synchronized void startCapture(int width, int height, int frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        if (captureStarted) {
            return;
        }
        String name = cameraName;
        CameraCapturerEventListener listener = eventListener;
        if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (listener != null) {
                deviceThread.execute(() -> listener.onCameraStartError(name, CameraSession.FailureType.ERROR, "Camera permission is not granted"));
            }
            return;
        }
        captureStarted = true;
        // Opening is reported as opened at once; onFirstFrameAvailable, onCameraError,
        // onCameraFreezed and onCameraDisconnected are never called here, as there is no camera
        // and no frame.
        if (listener != null) {
            deviceThread.execute(() -> {
                listener.onCameraOpening(name);
                listener.onCameraOpened(name);
            });
        }
    }

    @Override
    public synchronized void stopCapture() {
        if (!captureStarted) {
            return;
        }
        captureStarted = false;
        String name = cameraName;
        CameraCapturerEventListener listener = eventListener;
        if (listener != null) {
            deviceThread.execute(() -> listener.onCameraClosed(name));
        }
    }

    /** Closes and reopens the camera, e.g. after its selection changed. */
    public synchronized void resetCameraCapture() {
        if (captureStarted) {
            stopCapture();
            startCapture(width, height, frameRate);
        }
    }

    public synchronized void switchCamera() {
        switchCameraWithId(FRONT_CAMERA.equals(cameraName) ? BACK_CAMERA : FRONT_CAMERA);
    }

    /**
     * This only swaps the selected id and reports success; no camera is reopened, even while
     * capture runs.
     */
    public synchronized void switchCameraWithId(String cameraId) {
        CameraCapturerEventListener listener = eventListener;
        if (!Arrays.asList(getCameraNames()).contains(cameraId)) {
            if (listener != null) {
                deviceThread.execute(() -> listener.onCameraSwitchError(cameraId, "No camera of id " + cameraId));
            }
            return;
        }
        cameraName = cameraId;
        boolean front = FRONT_CAMERA.equals(cameraId);
        if (listener != null) {
            deviceThread.execute(() -> listener.onCameraSwitchDone(cameraId, front));
        }
    }

    /**
     * This only remembers the flag and returns 0; no camera focus mode is set.
     */
    public int enableCameraAutoFocus(boolean enable) {
        autoFocus = enable;
        return 0;
    }

    public boolean isCameraAutoFocusEnable() {
        return autoFocus;
    }

    public int setFocusPosition(int x, int y) {
        return 0;
    }

    /**
     * These are fixed values: on a device, zoom and torch support depend on the camera, but here
     * zoom is always unsupported with a max ratio of 1, setZoom does nothing and enableTorch
     * always returns false.
     */
    public boolean isCameraZoomSupported() {
        return false;
    }

    public float getCameraZoomMaxRatio() {
        return 1f;
    }

    public void setZoom(int zoom) {
    }

    public boolean isCameraTorchSupported() {
        return false;
    }

    public boolean enableTorch(boolean enable) {
        return false;
    }
}
