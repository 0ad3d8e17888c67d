/*
 * A CameraVideoCapturer that captures nothing. Its lifecycle and camera-control methods do
 * nothing, and its capability queries report no support (false, 0 or no camera names). Only
 * attaching and detaching a MediaRecorder does real work, and it is handed to CameraRecorderUtil
 * with this capturer passed along.
 */
package com.baijiayun;

import android.content.Context;
import android.media.MediaRecorder;

import com.baijiayun.videoplayer.CameraRecorderUtil;

public class VloudFakeCameraCapturer implements CameraVideoCapturer {
    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {

    }

    @Override
    public void startCapture(int width, int height, int framerate) {

    }

    @Override
    public void stopCapture() throws InterruptedException {

    }

    @Override
    public void changeCaptureFormat(int width, int height, int framerate) {

    }

    @Override
    public void dispose() {

    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    @Override
    public void switchCamera(CameraSwitchHandler cameraSwitchHandler) {

    }

    @Override
    public void switchCamera(CameraSwitchHandler cameraSwitchHandler, String cameraName) {

    }

    @Override
    public void addMediaRecorderToCamera(MediaRecorder mediaRecorder, MediaRecorderHandler resultHandler) {
        // The recorder and result handler go to CameraRecorderUtil together with this capturer,
        // which can be removed again through removeMediaRecorderFromCamera.
        CameraRecorderUtil.addRecorder(this, mediaRecorder, resultHandler);
    }

    @Override
    public void removeMediaRecorderFromCamera(MediaRecorderHandler resultHandler) {
        CameraRecorderUtil.removeRecorder(this, resultHandler);
    }

    @Override
    public int enableCameraAutoFocus(boolean enableAutoFocus) {
        // Returns 0 for any request; isAutoFocusEnable still reports false afterwards.
        return 0;
    }

    @Override
    public boolean isAutoFocusEnable() {
        return false;
    }

    @Override
    public int setCameraFocusPosition(int x, int y) {
        return 0;
    }

    @Override
    public boolean isCameraZoomSupported() {
        return false;
    }

    @Override
    public float getCameraZoomMaxRatio() {
        // A maximum zoom ratio of 0 goes with isCameraZoomSupported returning false.
        return 0;
    }

    @Override
    public void setZoom(int zoomValue) {

    }

    @Override
    public boolean isCameraTorchSupported() {
        return false;
    }

    @Override
    public boolean enableTorch(boolean enable) {
        return false;
    }

    @Override
    public void setOverrideRotation(int rotation) {

    }

    @Override
    public String[] getCameraNames() {
        // Returns an empty array rather than null, so callers that loop over it simply see no
        // cameras.
        return new String[0];
    }
}
