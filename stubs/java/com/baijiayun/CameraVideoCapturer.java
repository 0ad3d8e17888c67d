/*
 * Stand-in for the vendor WebRTC build (an org.webrtc fork under com.baijiayun), whose classes and
 * native library no registry serves. Only the members the project calls; no frames are produced.
 */
package com.baijiayun;

import android.content.Context;
import android.media.MediaRecorder;

/** A camera capturer. */
public interface CameraVideoCapturer {
    interface CameraEventsHandler {
    }

    interface CameraSwitchHandler {
    }

    interface MediaRecorderHandler {
    }

    void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver);

    void startCapture(int width, int height, int framerate);

    void stopCapture() throws InterruptedException;

    void changeCaptureFormat(int width, int height, int framerate);

    void dispose();

    boolean isScreencast();

    void switchCamera(CameraSwitchHandler cameraSwitchHandler);

    void switchCamera(CameraSwitchHandler cameraSwitchHandler, String cameraName);

    void addMediaRecorderToCamera(MediaRecorder mediaRecorder, MediaRecorderHandler resultHandler);

    void removeMediaRecorderFromCamera(MediaRecorderHandler resultHandler);

    int enableCameraAutoFocus(boolean enableAutoFocus);

    boolean isAutoFocusEnable();

    int setCameraFocusPosition(int x, int y);

    boolean isCameraZoomSupported();

    float getCameraZoomMaxRatio();

    void setZoom(int zoomValue);

    boolean isCameraTorchSupported();

    boolean enableTorch(boolean enable);

    void setOverrideRotation(int rotation);

    String[] getCameraNames();
}
