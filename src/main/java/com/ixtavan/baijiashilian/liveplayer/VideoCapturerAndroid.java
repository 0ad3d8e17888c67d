/*
 * Drives an Android camera for live video capture: it opens the chosen camera, configures a YV12
 * preview at the closest supported size and frame rate, and binds the preview to a GL surface or
 * texture view. Each preview frame goes to a frame callback, optionally cropped to 3:4 or replaced
 * by a uniform frame. Public methods post work to a private HandlerThread, and each
 * *OnCameraThread method checks that it runs there, so the camera is opened, configured and closed
 * on that one thread. The volatile stopped flag is the signal from callers that lets a blocking
 * wait for the preview texture end. The expected order is setLocalPreview and callbacks,
 * startCapture, optional switches or format changes, stopCapture, then release.
 */
package com.ixtavan.baijiashilian.liveplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.ixtavan.baijiashilian.liveplayer.camera.CameraEnumerationAndroid;
import com.ixtavan.baijiashilian.liveplayer.camera.CameraEnumerationAndroid.CaptureFormat;
import com.ixtavan.baijiashilian.liveplayer.camera.CameraGLSurfaceView;
import com.ixtavan.baijiashilian.liveplayer.camera.CameraGLTextureView;
import com.ixtavan.baijiashilian.liveplayer.render.RendererCommon;
import com.ixtavan.baijiashilian.liveplayer.tools.AVLogger;
import com.ixtavan.baijiashilian.liveplayer.tools.FileLog;
import com.ixtavan.baijiashilian.liveplayer.tools.ThreadUtils;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// Android camera capturer. All camera operations are posted to and run on
// the dedicated camera thread (cameraThreadHandler).
public class VideoCapturerAndroid implements
        android.hardware.Camera.PreviewCallback {
    private final static String TAG = VideoCapturerAndroid.class.getSimpleName();
    /**
     * Period of the fps observer in milliseconds; it is also the divisor that turns a frame count
     * into frames per second.
     */
    private static final int CAMERA_OBSERVER_PERIOD_MS = 2000;
    /**
     * Guards id, which the camera thread changes on open and switch while other threads read it
     * through getCurrentCameraId.
     */
    private final Object cameraIdLock = new Object();
    private final CameraStatistics cameraStatistics = new CameraStatistics();
    /**
     * Guards pendingCameraSwitch so that at most one switch is queued on the camera thread at a
     * time.
     */
    private final Object pendingCameraSwitchLock = new Object();
    /**
     * Logs camera errors and forwards them to the events handler; the server-died code gets its
     * own message, and any other code is reported by its number.
     */
    private final Camera.ErrorCallback cameraErrorCallback = new Camera.ErrorCallback() {
        @Override
        public void onError(int error, Camera camera) {
            String errorMessage;
            if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
                errorMessage = "Camera server died!";
            } else {
                errorMessage = "Camera error: " + error;
            }
            AVLogger.e(TAG, errorMessage);
            if (eventsHandler != null) {
                eventsHandler.onCameraError(error, errorMessage);
            }
        }
    };
    private final Runnable cameraObserver = new Runnable() {
        @Override
        public void run() {
            final int cameraFramesCount = cameraStatistics.getAndResetFrameCount();
            // Rounds the count over the period to whole frames per second: 60 frames in 2000 ms
            // gives (60*1000 + 1000) / 2000 = 30 with integer division.
            final int cameraFps = (cameraFramesCount * 1000 + CAMERA_OBSERVER_PERIOD_MS / 2) / CAMERA_OBSERVER_PERIOD_MS;
            AVLogger.d(TAG, "Camera fps: " + cameraFps
                    + ". Pending buffers: " + cameraStatistics.pendingFramesTimeStamps());
            // A zero count ends the observer, because it is reposted from here only while frames
            // keep arriving.
            if (cameraFramesCount == 0) {
                AVLogger.e(TAG, "Camera freezed.");
            } else {
                // Restart camera observer only in good case to avoid spamming.
                cameraThreadHandler.postDelayed(this, CAMERA_OBSERVER_PERIOD_MS);
            }
        }
    };
    /**
     * Optional listener; every use checks for null, so a capturer built with the no-argument
     * constructor reports no events.
     */
    private final CameraEventsHandler eventsHandler;
    private final Handler cameraThreadHandler;
    private HandlerThread cameraThread;
    private Context applicationContext;
    private CameraEnumerationAndroid.CaptureFormat captureFormat;
    private android.hardware.Camera camera;  // Only non-null while capturing.
    /**
     * Info for the open camera id, refreshed on each open; getFrameRotation, the frame paths and
     * the switch callback read its facing and orientation.
     */
    private Camera.CameraInfo info;
    /**
     * Index into the device's camera list; it is written under cameraIdLock.
     */
    private int id;
    /**
     * Must be a CameraGLSurfaceView or a CameraGLTextureView, because any view that is not the
     * former is cast to the latter.
     */
    private View cameraPreview;

    /**
     * Set by switchCamera on the caller's thread and cleared on the camera thread, so it is both
     * volatile and locked.
     */
    private volatile boolean pendingCameraSwitch;
    /**
     * Reset on each open so onFirstFrameAvailable fires once per opened camera.
     */
    private boolean firstFrameReported;
    private int blankCount = 0; // number of consecutive all-zero frames
    private boolean videoBlank = false; // meaning black screen
    /**
     * Set when the preview restarts or the camera switches; onTextureFrameAvailable drops the next
     * frame and clears it.
     */
    private boolean dropNextFrame = false;
    /**
     * Written by callers and read by the camera thread inside the surface-texture wait loop, which
     * is why it must be volatile.
     */
    private volatile boolean stopped = false;

    /**
     * Last values given to startCapture, kept so switchCameraOnCameraThread can reopen the next
     * camera with the same settings.
     */
    private int requestedWidth;
    private int requestedHeight;
    private int requestedFramerate;
    private int requestedBeautyLevel;
    private int requestedBitrate;

    /**
     * Rotation sent with portrait and default-path frames; it is set at open from the
     * configuration and the display rotation, and it chooses the crop or landscape path in
     * onPreviewFrame.
     */
    private int currentFrameRotation = 0;
    /**
     * When true, each delivered frame is replaced by a uniform frame of the same size.
     */
    private boolean bSendBlackFrame = false;
    /**
     * Read only when preview parameters are applied, so a change takes effect on the next preview
     * start or format change.
     */
    private boolean flashLightOpen = false;

    /**
     * A value of 1 enables the 3:4 crop path for rotation 90 or 270 and the portrait size callback
     * at open; landscapeMode does the same for the landscape path and callback.
     */
    private int portraitMode = 0;
    private int landscapeMode = 0;
    /**
     * Passed to the preview view on each preview start and by setDisplayMode.
     */
    private int mVideoDisplayMode = 0;
    private OnFrameCapturedCallback onFrameCapturedCallback;
    private OnFrameEncodeCompleteCallback onFrameEncodeCompleteCallback;
    private OnPortraitVideoSizeCallback onPortraitVideoSizeCallback;
    private OnLandscapeVideoSizeCallback onLandscapeVideoSizeCallback;

    /**
     * Only logged by startCapture.
     */
    private boolean mIsHwCodecSupported;

    public VideoCapturerAndroid() {
        this(null);
    }

    /**
     * Picks the default camera and starts the camera thread at once, so each instance owns a live
     * HandlerThread until release.
     */
    public VideoCapturerAndroid(CameraEventsHandler eventsHandler) {
        AVLogger.d(TAG, "VideoCapturerAndroid");
        this.id = getDefaultCameraId();
        this.eventsHandler = eventsHandler;
        cameraThread = new HandlerThread(TAG);
        cameraThread.start();
        cameraThreadHandler = new Handler(cameraThread.getLooper());
    }

    /**
     * Guard at the top of each *OnCameraThread method and of both frame callbacks; a call from
     * another thread throws instead of racing with the camera thread.
     */
    private void checkIsOnCameraThread() {
        if (Thread.currentThread() != cameraThread) {
            throw new IllegalStateException("Wrong thread");
        }
    }

    private int getCurrentCameraId() {
        synchronized (cameraIdLock) {
            return id;
        }
    }

    /**
     * Returns the first front-facing camera index; without one it returns index 0, or -1 when the
     * device reports no cameras. A getCameraInfo failure on an index is logged and the scan goes
     * on, so with cameras [back, front] it returns 1, and with only [back] it returns 0.
     */
    private int getDefaultCameraId() {
        int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
        int selectedCameraDevice = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        int cameraId = -1;
        AVLogger.d(TAG, "");
        for (int i = 0; i < numberOfCameras; i++) {
            if (cameraId < 0) {
                cameraId = i;
            }
            try {
                android.hardware.Camera.CameraInfo info = new android.hardware.Camera.CameraInfo();
                Camera.getCameraInfo(i, info);
                if (info.facing == selectedCameraDevice) {
                    cameraId = i;
                    return cameraId;
                }
            } catch (Exception ex) {
                AVLogger.e(TAG, "getCameraInfo() failed on index " + i, ex);
            }
        }
        return cameraId;
    }

    /**
     * Maps the display rotation constant to degrees; it needs applicationContext, which is set
     * only when a capture starts.
     */
    private int getDeviceOrientation() {
        WindowManager wm = (WindowManager) applicationContext.getSystemService(Context.WINDOW_SERVICE);
        switch (wm.getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return 270;
            case Surface.ROTATION_0:
            default:
                return 0;
        }
    }

    /**
     * Combines the sensor mounting angle with the display rotation: a front camera adds them and a
     * back camera subtracts, both modulo 360. A front sensor at 270 with the display at 90 gives
     * (270+90)%360 = 0; a back sensor at 90 with the display at 90 gives (90-90+360)%360 = 0.
     */
    private int getFrameRotation() {
        int rotation = getDeviceOrientation();
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (info.orientation + rotation) % 360;
        } else {
            rotation = (info.orientation - rotation + 360) % 360;
        }
        return rotation;
    }

    /**
     * Logs the requested format when a camera is open and changes no camera setting.
     */
    private void onOutputFormatRequestOnCameraThread(int width, int height, int framerate) {
        checkIsOnCameraThread();
        if (camera == null) {
            AVLogger.e(TAG, "Calling onOutputFormatRequest() on stopped camera.");
            return;
        }

        AVLogger.d(TAG, "onOutputFormatRequestOnCameraThread: " + width + "x" + height + "@" + framerate);
    }

    /**
     * No-op if a camera is already open. Resets blank detection. The stopped flag is cleared by
     * startCapture and switchCameraOnCameraThread, so a stop requested before this runs still ends it.
     */
    private void startCaptureOnCameraThread(int width, int height, int framerate, int bitrate, Context ctx) {
        checkIsOnCameraThread();
        if (camera != null) {
            AVLogger.w(TAG, "Camera has already been started.");
            return;
        }
        // Blank detection starts fresh for each open, so all-zero frames from an earlier camera do
        // not count toward the threshold.
        blankCount = 0;
        videoBlank = false;
        // Stored first because getDeviceOrientation, the configuration check below and a later
        // switch all read it.
        applicationContext = ctx;

        try {
            // The open and the info lookup happen under the lock so both use one consistent id.
            synchronized (cameraIdLock) {
                AVLogger.d(TAG, "Opening camera " + id);
                firstFrameReported = false;

                if (eventsHandler != null) {
                    eventsHandler.onCameraOpening(id);
                }

                camera = Camera.open(id);
                info = new Camera.CameraInfo();
                android.hardware.Camera.getCameraInfo(id, info);
            }

            AVLogger.d(TAG, "Camera orientation: " + info.orientation + " .Device orientation: " + getDeviceOrientation());
            // Installed before the preview is configured so errors during setup reach the events
            // handler.
            camera.setErrorCallback(cameraErrorCallback);

            try {
                // Pauses the camera thread for 500 ms after opening; an interrupt is logged and
                // the start continues.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Sets the rotation reported with frames from the current UI orientation. In portrait
            // it is 270 plus the display rotation, so 270 at rotation 0, and the sum is not
            // reduced modulo 360. In landscape it is the display rotation minus 90, so 0 at 90 and
            // 180 at 270, which are the values that select the landscape path in onPreviewFrame.
            if (applicationContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (info != null) {
                    currentFrameRotation = 270 + getDeviceOrientation();
                    AVLogger.d(TAG, "portrait rotation: " + currentFrameRotation + ", device rotation: " + getDeviceOrientation());
                }
                if (onPortraitVideoSizeCallback != null && portraitMode == 1) {
                    AVLogger.d(TAG, "portraitMode = 1");
                    onPortraitVideoSizeCallback.onPortraitVideoSize();
                }
            } else {
                currentFrameRotation = getDeviceOrientation() - 90;
                AVLogger.d(TAG, "landscape rotation: " + currentFrameRotation + ", device rotation: " + getDeviceOrientation());

                if (onLandscapeVideoSizeCallback != null && landscapeMode == 1) {
                    AVLogger.d(TAG, "landscapeMode = 1");
                    onLandscapeVideoSizeCallback.onLandscapeVideoSize();
                }
            }
            // If the wait for the preview texture ends because stopped was set, this returns
            // normally and success is still reported; a RuntimeException from configuration,
            // including a wrapped setPreviewTexture failure, goes to the catch below.
            startPreviewOnCameraThread(width, height, framerate);

            if (eventsHandler != null) {
                eventsHandler.onCameraOpenSuccess();
            }
        } catch (RuntimeException e) {
            AVLogger.e(TAG, e);
            AVLogger.e(TAG, "startCapture failed", e);
            // Make sure the camera is released.
            try {
                stopCaptureOnCameraThread();
            } catch (Exception e1) {
                AVLogger.e(TAG, e1);
            }

            // Cleared again in case the stop path threw before releasing, so a later start is not
            // refused as already started.
            camera = null;
            if (eventsHandler != null) {
                eventsHandler.onCameraOpenFailed();
            }
        }
    }

    /**
     * Applies the format closest to the request and starts or restarts the preview into the
     * preview view's SurfaceTexture. It returns early with no change when no camera is open, or
     * when the resolved size and fps range equal the current captureFormat, so a repeated
     * identical request does nothing.
     */
    private void startPreviewOnCameraThread(int width, int height, int framerate) {
        checkIsOnCameraThread();
        AVLogger.d(TAG, "startPreviewOnCameraThread requested: " + width + "x" + height + "@" + framerate);
        if (camera == null) {
            AVLogger.e(TAG, "Calling startPreviewOnCameraThread on stopped camera.");
            return;
        }

        final Camera.Parameters parameters = camera.getParameters();
        // The frame rate is passed scaled by 1000, the unit of Camera preview fps ranges, so 30
        // becomes 30000.
        final int[] range = CameraEnumerationAndroid.getFramerateRange(parameters, framerate * 1000);
        final Camera.Size previewSize = CameraEnumerationAndroid.getClosestSupportedSize(parameters.getSupportedPreviewSizes(), width, height);
        final CaptureFormat newCaptureFormat = new CaptureFormat(previewSize.width, previewSize.height, range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX], range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
        if (newCaptureFormat.equals(captureFormat)) {
            return;
        }
        // The listener sees the new format before it is applied, and it is told even if the
        // preview start fails afterwards.
        if (onPortraitVideoSizeCallback != null) {
            AVLogger.d(TAG, "callback capture format");
            onPortraitVideoSizeCallback.onResetCaptureFormat(newCaptureFormat);
        }

        AVLogger.d(TAG, "isVideoStabilizationSupported: " + parameters.isVideoStabilizationSupported());
        if (parameters.isVideoStabilizationSupported()) {
            parameters.setVideoStabilization(true);
        }

        // A non-positive max frame rate leaves the device's default fps range in place.
        if (newCaptureFormat.maxFramerate > 0) {
            parameters.setPreviewFpsRange(newCaptureFormat.minFramerate, newCaptureFormat.maxFramerate);
        }

        for (int i = 0; i < parameters.getSupportedPreviewSizes().size(); i++) {
            Camera.Size s = parameters.getSupportedPreviewSizes().get(i);
            AVLogger.v(TAG, "Camera supported preview size : " + s.width + "x" + s.height);
        }

        for (Integer s : parameters.getSupportedPreviewFormats()) {
            AVLogger.d(TAG, "Camera supported (dec)color: " + s + ", (hex)color: 0x" + Long.toHexString(s).toUpperCase());
        }

        parameters.setPreviewSize(newCaptureFormat.width, newCaptureFormat.height);
        // Frames reach onPreviewFrame as YV12; the crop, the black-frame sizes and the format
        // given to the frame callback all assume width*height*3/2 bytes per frame.
        parameters.setPreviewFormat(ImageFormat.YV12);

        // Flash is set only on cameras that report a flash mode; flashLightOpen picks torch or
        // off.
        if (parameters.getFlashMode() != null) {
            if (flashLightOpen) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
        }
        int frameRotation = getFrameRotation();
        AVLogger.d(TAG, "frameRotation = " + frameRotation);

        CameraEnumerationAndroid.getClosestSupportedSize(parameters.getSupportedPictureSizes(), width, height);
        for (int i = 0; i < parameters.getSupportedPictureSizes().size(); i++) {
            Camera.Size s = parameters.getSupportedPictureSizes().get(i);
            AVLogger.v(TAG, "Camera supported picture size : " + s.width + "x" + s.height);
        }
        // A non-null captureFormat means a preview is already running on this camera: it is
        // stopped and its callback removed before the new parameters are set, and the first frame
        // after the restart is marked for dropping.
        if (captureFormat != null) {
            camera.stopPreview();
            dropNextFrame = true;
            camera.setPreviewCallbackWithBuffer(null);
        }
        AVLogger.d(TAG, "Start capturing: " + newCaptureFormat);
        // Stored before the preview starts so the texture path sizes frames from the new format.
        this.captureFormat = newCaptureFormat;
        if (parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        // All parameter changes above reach the camera only here, in one call.
        camera.setParameters(parameters);
        int cameraWidth, cameraHeight;
        // The two branches differ only in the view type. The view is told the upright frame size:
        // with rotation 90 or 270 width and height swap, so a 640x480 preview is reported as
        // 480x640.
        if (cameraPreview instanceof CameraGLSurfaceView) {
            cameraWidth = newCaptureFormat.width;
            cameraHeight = newCaptureFormat.height;
            ((CameraGLSurfaceView) cameraPreview).setDisplayMode(mVideoDisplayMode);
            if (frameRotation == 90 || frameRotation == 270) {
                cameraWidth = newCaptureFormat.height;
                cameraHeight = newCaptureFormat.width;
            }
            ((CameraGLSurfaceView) cameraPreview).setCaptureInfo(cameraWidth, cameraHeight,
                    requestedBitrate, frameRotation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT,
                    requestedBeautyLevel);
            // Blocks the camera thread in 200 ms steps until the view's SurfaceTexture exists.
            // Only a stop request from another thread ends the wait early, because tasks queued on
            // this thread cannot run meanwhile.
            while (((CameraGLSurfaceView) cameraPreview).getSurfaceTexture() == null && !stopped) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // After a stop request the camera is still open here; the stop task queued by
            // stopCapture releases it next.
            if (stopped) {
                return;
            }
            try {
                AVLogger.d(TAG, "use hardware encoder");
                camera.setPreviewTexture(((CameraGLSurfaceView) cameraPreview).getSurfaceTexture());
            } catch (IOException e) {
                AVLogger.e(TAG, "camera setPreviewTexture throw " + e);
                // Wrapped so the caller's RuntimeException handler releases the camera and reports
                // the open failure.
                throw new RuntimeException(e);
            }

            // The camera was opened on this thread, which has a Looper, so preview callbacks
            // arrive here, as onPreviewFrame's thread check requires.
            camera.setPreviewCallback(this);
            camera.startPreview();
            ((CameraGLSurfaceView) cameraPreview).changeRecordingState(true);
        } else {
            cameraWidth = newCaptureFormat.width;
            cameraHeight = newCaptureFormat.height;
            ((CameraGLTextureView) cameraPreview).setDisplayMode(mVideoDisplayMode);
            if (frameRotation == 90 || frameRotation == 270) {
                cameraWidth = newCaptureFormat.height;
                cameraHeight = newCaptureFormat.width;
            }
            ((CameraGLTextureView) cameraPreview).setCaptureInfo(cameraWidth, cameraHeight,
                    requestedBitrate, frameRotation, info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT,
                    requestedBeautyLevel);
            while (((CameraGLTextureView) cameraPreview).getSurfaceTexture() == null && !stopped) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if (stopped) {
                return;
            }
            try {
                AVLogger.d(TAG, "use hardware encoder");
                camera.setPreviewTexture(((CameraGLTextureView) cameraPreview).getSurfaceTexture());
            } catch (IOException e) {
                AVLogger.e(TAG, "camera setPreviewTexture throw " + e);
                throw new RuntimeException(e);
            }

            camera.setPreviewCallback(this);
            camera.startPreview();
            ((CameraGLTextureView) cameraPreview).changeRecordingState(true);
        }
    }

    /**
     * Marks capture stopped first, even with no camera open. The preview is stopped and its
     * callback removed before release, and captureFormat is cleared so the next start is not
     * skipped as unchanged.
     */
    private void stopCaptureOnCameraThread() {
        checkIsOnCameraThread();
        stopped = true;
        AVLogger.d(TAG, "stopCaptureOnCameraThread");
        if (camera == null) {
            AVLogger.e(TAG, "Calling stopCapture() for already stopped camera.");
            return;
        }
        cameraThreadHandler.removeCallbacks(cameraObserver);
        // Discards the frames counted so far so the next session's fps count starts from zero.
        cameraStatistics.getAndResetFrameCount();
        AVLogger.d(TAG, "Stop preview.");
        camera.stopPreview();
        camera.setPreviewCallback(null);
        captureFormat = null;
        AVLogger.d(TAG, "Release camera.");
        camera.release();
        camera = null;
        // Needs a preview view: anything that is not a CameraGLSurfaceView is cast to
        // CameraGLTextureView.
        if (cameraPreview instanceof CameraGLSurfaceView) {
            ((CameraGLSurfaceView) cameraPreview).changeRecordingState(false);
        } else {
            ((CameraGLTextureView) cameraPreview).changeRecordingState(false);
        }

        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    /**
     * Restarts capture on the next camera index with wraparound, so with two cameras id 1 becomes
     * 0. A failed stop is logged and the switch goes on.
     */
    private void switchCameraOnCameraThread() {
        checkIsOnCameraThread();
        AVLogger.d(TAG, "switchCameraOnCameraThread");
        try {
            stopCaptureOnCameraThread();
        } catch (Exception e) {
            AVLogger.e(TAG, e);
        }
        synchronized (cameraIdLock) {
            id = (id + 1) % android.hardware.Camera.getNumberOfCameras();
        }
        // Cleared after the stop set it, so the new preview's texture wait still runs; the next
        // texture frame is dropped.
        dropNextFrame = true;
        stopped = false;

        // Reuses the last startCapture settings and context; open failures are reported through
        // the events handler, not thrown.
        startCaptureOnCameraThread(requestedWidth, requestedHeight, requestedFramerate, requestedBitrate, applicationContext);
        AVLogger.d(TAG, "switchCameraOnCameraThread done");
    }

    /**
     * Center-crops a planar YUV 4:2:0 frame (a luma plane, then two quarter-size chroma planes,
     * with the same layout in dst). Start offsets are rounded down to even so they fall on a
     * chroma sample. Cropping 640x480 to 360x480 gives startx 140, starty 0, a first chroma source
     * offset of 307200+70 = 307270, and destination chroma planes at 172800 and 216000. The target
     * must fit in the source, and dst must hold target_w*target_h*3/2 bytes. It always returns 0.
     */
    public int crop_yuv(byte[] src, byte[] dst, int width, int height, int crop_width, int crop_height) {
        int origin_w = width;
        int origin_h = height;
        int target_w = crop_width;
        int target_h = crop_height;

        int startx = (origin_w - target_w) / 2;
        startx = (startx % 2 == 0) ? startx : startx - 1;
        int starty = (origin_h - target_h) / 2;
        starty = (starty % 2 == 0) ? starty : starty - 1;

        int i, j;
        int src_y_offset = startx + starty * origin_w;
        // Since starty is even, starty*origin_w/4 equals starty/2 rows of the half-width chroma
        // plane.
        int src_u_offset = origin_w * origin_h + startx / 2 + starty * origin_w / 4;
        int src_v_offset = origin_w * origin_h + origin_w * origin_h / 4 + startx / 2 + starty * origin_w / 4;
        int dst_y_offset = 0;
        int dst_u_offset = target_w * target_h;
        int dst_v_offset = dst_u_offset + (target_w * target_h / 4);

        //copy y
        for (i = 0; i < target_h; i++) {
            for (j = 0; j < target_w; j++) {
                dst[dst_y_offset + i * target_w + j] = src[src_y_offset + i * origin_w + j];
            }
        }

        //copy u and v planes
        for (i = 0; i < target_h / 2; i++) {
            for (j = 0; j < target_w / 2; j++) {
                dst[dst_u_offset + j] = src[src_u_offset + j];
                dst[dst_v_offset + j] = src[src_v_offset + j];
            }
            dst_u_offset += target_w / 2;
            src_u_offset += origin_w / 2;
            dst_v_offset += target_w / 2;
            src_v_offset += origin_w / 2;
        }
        return 0;
    }

    /**
     * Can be called from any thread. With no camera open it briefly opens the selected camera,
     * reads its flash mode and releases it, so Camera.open throws if another client holds that
     * camera.
     */
    public String getFlashMode() {
        Camera current = camera;
        if (current != null) {
            return current.getParameters().getFlashMode();
        } else {
            Camera opened = Camera.open(getCurrentCameraId());
            String s = opened.getParameters().getFlashMode();
            opened.release();
            return s;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera callbackCamera) {
        // Called for each preview frame; frames delivered for a camera other than the current one
        // are dropped.
        checkIsOnCameraThread();

        if (camera == null) {
            return;
        }
        if (camera != callbackCamera) {
            AVLogger.e(TAG, "Unexpected camera in callback!");
            return;
        }

        // Check for blank video.
        boolean blank = isBlankData(data);
        if (blank) {
            blankCount++;
            if (blankCount > 50)
                videoBlank = true;
        } else {
            blankCount = 0;
            videoBlank = false;
        }

        if (videoBlank) {
            AVLogger.w(TAG, "blank video detected");
            if (eventsHandler != null) {
                eventsHandler.onCameraOpenFailed();
            }
            return;
        }

        // Reported once per open, on the first frame that passes blank detection.
        if (eventsHandler != null && !firstFrameReported) {
            eventsHandler.onFirstFrameAvailable();
            firstFrameReported = true;
        }

        // elapsedRealtime is in milliseconds since boot, and that value is what the frame callback
        // receives as its timestamp.
        final long timestampNS = SystemClock.elapsedRealtime();
        // Portrait with sideways rotation: the frame is center-cropped across its width to 3:4 of
        // its height. A 640x480 preview gives targetWidth 360 and a 259200-byte buffer.
        if (portraitMode == 1 && (currentFrameRotation == 90 || currentFrameRotation == 270)) {
            int width = camera.getParameters().getPreviewSize().width;
            int height = camera.getParameters().getPreviewSize().height;

            // crop the frame to a 3:4 width
            int targetWidth = 3 * height / 4;
            byte[] targetData = new byte[targetWidth * height * 3 / 2];
            crop_yuv(data, targetData, width, height, targetWidth, height);

            // The uniform frame replaces the cropped one at the same size: chroma bytes are 0x80,
            // the neutral midpoint, and every luma byte is 0x55.
            if (bSendBlackFrame) {
                targetData = new byte[targetWidth * height * 3 / 2];
                for (int i = targetWidth * height; i < targetWidth * height * 3 / 2; i++) {
                    targetData[i] = (byte) 0x80;
                }
                for (int i = 0; i < targetWidth * height; i++) {
                    targetData[i] = (byte) 0x55;
                }
            }

            if (onFrameCapturedCallback != null) {
                onFrameCapturedCallback.onFrameCaptured(targetData, timestampNS, ImageFormat.YV12, currentFrameRotation);
            }
            camera.addCallbackBuffer(targetData);
        } else if (landscapeMode == 1 && (currentFrameRotation == 0 || currentFrameRotation == 180)) {
            int width = camera.getParameters().getPreviewSize().width;
            int height = camera.getParameters().getPreviewSize().height;

            byte[] targetData;
            if (bSendBlackFrame) {
                targetData = new byte[width * height * 3 / 2];
                for (int i = width * height; i < width * height * 3 / 2; i++) {
                    targetData[i] = (byte) 0x80;
                }
                for (int i = 0; i < width * height; i++) {
                    targetData[i] = (byte) 0x55;
                }
            } else {
                targetData = data;
            }

            if (onFrameCapturedCallback != null) {
                onFrameCapturedCallback.onFrameCaptured(targetData, timestampNS, ImageFormat.YV12, 0);
            }
            camera.addCallbackBuffer(targetData);
        } else {
            byte[] targetData;
            if (bSendBlackFrame) {
                int width = camera.getParameters().getPreviewSize().width;
                int height = camera.getParameters().getPreviewSize().height;
                targetData = new byte[width * height * 3 / 2];
                for (int i = width * height; i < width * height * 3 / 2; i++) {
                    targetData[i] = (byte) 0x80;
                }
                for (int i = 0; i < width * height; i++) {
                    targetData[i] = (byte) 0x55;
                }
            } else {
                targetData = data;
            }

            AVLogger.d(TAG, "camera facing front=" + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) + ", current rotation=" + currentFrameRotation + ", portrait=" + applicationContext.getResources().getConfiguration().orientation + ", rotation=" + getDeviceOrientation());
            if (onFrameCapturedCallback != null) {
                onFrameCapturedCallback.onFrameCaptured(targetData, timestampNS, ImageFormat.YV12, currentFrameRotation);
            }
            camera.addCallbackBuffer(targetData);
        }
    }

    /**
     * Drops one frame after a preview restart or switch, then counts each frame in
     * cameraStatistics. The transform matrix is rotated by the frame rotation, with a horizontal
     * flip applied first for the front camera.
     */
    public void onTextureFrameAvailable(int oesTextureId, float[] transformMatrix, long timestampNs) {
        checkIsOnCameraThread();
        if (camera == null) {
            return;
        }
        // While dropNextFrame is true, one frame is dropped and the flag is cleared.
        if (dropNextFrame) {
            dropNextFrame = false;
            return;
        }

        int rotation = getFrameRotation();
        RendererCommon.rotateTextureMatrix(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? RendererCommon.multiplyMatrices(transformMatrix, RendererCommon.horizontalFlipMatrix())
                : transformMatrix, rotation);

        int frameWidth = rotation % 180 == 0 ? captureFormat.width : captureFormat.height;
        int frameHeight = rotation % 180 == 0 ? captureFormat.height : captureFormat.width;
        cameraStatistics.addPendingFrame(timestampNs);
    }

    /**
     * Clears all callbacks and the preview view before the released check, so a second call only
     * repeats those steps.
     */
    public void release() {
        AVLogger.d(TAG, "release");
        setOnFrameEncodeCompleteCallback(null);
        setOnFrameCapturedCallback(null);
        setOnPortraitVideoSizeCallback(null);
        setOnLandscapeVideoSizeCallback(null);
        setLocalPreview(null);
        if (isReleased()) {
            return;
        }
        // Throws IllegalStateException on the camera thread if the camera is still open or frames
        // remain pending, so stopCapture must come first.
        ThreadUtils.invokeAtFrontUninterruptibly(cameraThreadHandler, new Runnable() {
            @Override
            public void run() {
                if (camera != null) {
                    throw new IllegalStateException("Release called while camera is running");
                }
                if (cameraStatistics.pendingFramesCount() != 0) {
                    throw new IllegalStateException("Release called with pending frames left");
                }
            }
        });

        // Quitting and joining ends the camera thread; the null thread is what isReleased checks,
        // and later posts to cameraThreadHandler are not run.
        cameraThread.quit();
        ThreadUtils.joinUninterruptibly(cameraThread);
        cameraThread = null;
    }

    /**
     * Rotates a 4:2:0 frame with interleaved chroma 90 degrees clockwise into a new buffer. For
     * luma, each source column read bottom to top becomes an output row, so a 4x2 output starts
     * data[4], data[0]. Chroma pairs are walked from the last column pair leftward and written
     * backward from the buffer end, keeping each pair's order; for 4x2, yuv[11]=data[11],
     * yuv[10]=data[10], yuv[9]=data[9], yuv[8]=data[8].
     */
    public byte[] rotateYUV420Degree90(byte[] data, int imageWidth, int imageHeight) {
        byte[]	yuv = new byte[imageWidth * imageHeight * 3 / 2];
        // Rotate the Y luma
        int	i = 0;
        for(int x = 0; x < imageWidth; x++)
        {
            for(int y = imageHeight - 1; y >= 0; y--)
            {
                yuv[i]	= data[y * imageWidth + x];
                i++;
            }
        }
        // Rotate the U and V color components
        i = imageWidth * imageHeight * 3 / 2 - 1;
        for(int x = imageWidth - 1; x > 0; x = x - 2)
        {
            for(int y = 0; y < imageHeight / 2; y++)
            {
                yuv[i]	= data[(imageWidth * imageHeight) + (y * imageWidth) + x];
                i--;
                yuv[i]	= data[(imageWidth * imageHeight) + (y * imageWidth) + (x - 1)];
                i--;
            }
        }
        return yuv;
    }

    /**
     * Stored for the next preview start and pushed to the current view at once, so a preview view
     * must be set first.
     */
    public void setDisplayMode(int mode) {
        mVideoDisplayMode = mode;
        if (cameraPreview instanceof CameraGLSurfaceView) {
            ((CameraGLSurfaceView) cameraPreview).setDisplayMode(mode);
        } else {
            ((CameraGLTextureView) cameraPreview).setDisplayMode(mode);
        }
    }

    /**
     * Also handed to VideoEncoderCore through a static setter, so passing null clears it there
     * too.
     */
    public void setOnFrameEncodeCompleteCallback(
            VideoCapturerAndroid.OnFrameEncodeCompleteCallback onFrameEncodeCompleteCallback) {
        this.onFrameEncodeCompleteCallback = onFrameEncodeCompleteCallback;
        VideoEncoderCore.setOnFrameEncodeCompleteCallback(onFrameEncodeCompleteCallback);
    }

    /**
     * Throws at once for a null context. Otherwise it stores the request for later switches and
     * posts the open, so it returns before the camera is open and results arrive through the
     * events handler.
     */
    public void startCapture(final int width, final int height, final int framerate, final int bitrate, int beauty,
                             final Context applicationContext) {
        FileLog.d(VideoCapturerAndroid.class, TAG, "startCapture requested: " + width + "x" + height
                + "@" + framerate + " beauty:" + beauty + " codec:" + mIsHwCodecSupported);
        if (applicationContext == null) {
            throw new RuntimeException("applicationContext not set.");
        }

        this.requestedWidth = width;
        this.requestedHeight = height;
        this.requestedFramerate = framerate;
        this.requestedBitrate = bitrate;
        this.requestedBeautyLevel = beauty;
        stopped = false;

        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                startCaptureOnCameraThread(width, height, framerate, bitrate, applicationContext);
            }
        });
    }

    /**
     * Blocks the caller until the camera thread has run the stop, so it must not be called on the
     * camera thread, where the latch would never be counted down. Setting stopped first lets a
     * preview start that is still waiting for its SurfaceTexture return, so the queued stop can
     * run.
     */
    public void stopCapture() throws InterruptedException {
        AVLogger.d(TAG, "stopCapture");
        stopped = true;
        final CountDownLatch barrier = new CountDownLatch(1);
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    stopCaptureOnCameraThread();
                } catch (Exception e) {
                    AVLogger.e(TAG, e);
                } finally {
                    // Counted down in finally so a failing stop still releases the waiting caller.
                    barrier.countDown();
                }
            }
        });
        barrier.await();
        AVLogger.d(TAG, "stopCapture done");
    }

    /**
     * Rejects the request at once on the caller's thread when there are fewer than two cameras or
     * another switch is pending; otherwise the switch and its result callback run on the camera
     * thread.
     */
    public void switchCamera(final CameraSwitchHandler handler) {
        if (android.hardware.Camera.getNumberOfCameras() < 2) {
            if (handler != null) {
                handler.onCameraSwitchError("No camera to switch to.");
            }
            return;
        }
        synchronized (pendingCameraSwitchLock) {
            if (pendingCameraSwitch) {
                // Do not handle multiple camera switch request to avoid blocking camera thread by handling too many switch request from a queue.
                AVLogger.w(TAG, "Ignoring camera switch request.");
                if (handler != null) {
                    handler.onCameraSwitchError("Pending camera switch already in progress.");
                }
                return;
            }
            pendingCameraSwitch = true;
        }

        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // A stopped capture is not switched; the pending flag is still cleared so later
                // requests are accepted.
                if (camera == null) {
                    synchronized (pendingCameraSwitchLock) {
                        pendingCameraSwitch = false;
                    }
                    if (handler != null) {
                        handler.onCameraSwitchError("Camera is stopped.");
                    }
                    return;
                }
                switchCameraOnCameraThread();
                synchronized (pendingCameraSwitchLock) {
                    pendingCameraSwitch = false;
                }
                if (handler != null) {
                    // Reports the facing of the camera just opened, read from info, which the
                    // reopen refreshed.
                    handler.onCameraSwitchDone(info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
            }

        });
    }

    /**
     * True only if every byte is zero; an empty array counts as blank.
     */
    private static boolean isBlankData(byte[] data) {
        for (byte d : data) {
            if (d != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the preview reconfiguration on the camera thread; it does nothing without an open
     * camera or when the resolved format is unchanged.
     */
    public void changeCaptureFormat(final int width, final int height, final int framerate) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                startPreviewOnCameraThread(width, height, framerate);
            }
        });
    }

    /**
     * Read off the camera thread, so a caller may see the value from before or after a pending
     * change; it is null while stopped.
     */
    public CameraEnumerationAndroid.CaptureFormat getCaptureFormat() {
        return captureFormat;
    }

    /**
     * Lists formats for the currently selected camera index, read under cameraIdLock.
     */
    public List<CameraEnumerationAndroid.CaptureFormat> getSupportedFormats() {
        return CameraEnumerationAndroid.getSupportedFormats(getCurrentCameraId());
    }

    /**
     * Becomes true only after release has joined the camera thread.
     */
    public boolean isReleased() {
        return cameraThread == null;
    }

    /**
     * Posted so the request is handled in order with other camera-thread work.
     */
    public void onOutputFormatRequest(final int width, final int height, final int framerate) {
        cameraThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                onOutputFormatRequestOnCameraThread(width, height, framerate);
            }
        });
    }

    public void setFlashLight(boolean flashLightOpen) {
        this.flashLightOpen = flashLightOpen;
    }

    public void setHwCodecSupported(boolean hwCodecSupported) {
        mIsHwCodecSupported = hwCodecSupported;
    }

    public void setLandscapeMode(int landscapeMode) {
        this.landscapeMode = landscapeMode;
    }

	public void setLocalPreview(View cameraPreview) {
		this.cameraPreview = cameraPreview;
	}

	public void setOnFrameCapturedCallback(
			VideoCapturerAndroid.OnFrameCapturedCallback onFrameCapturedCallback) {
		this.onFrameCapturedCallback = onFrameCapturedCallback;
	}

	public void setOnLandscapeVideoSizeCallback(
			VideoCapturerAndroid.OnLandscapeVideoSizeCallback onLandscapeVideoSizeCallback) {
		this.onLandscapeVideoSizeCallback = onLandscapeVideoSizeCallback;
	}

	public void setOnPortraitVideoSizeCallback(
			VideoCapturerAndroid.OnPortraitVideoSizeCallback onPortraitVideoSizeCallback) {
		this.onPortraitVideoSizeCallback = onPortraitVideoSizeCallback;
	}

	public void setPortraitMode(int portraitMode) {
		this.portraitMode = portraitMode;
	}

    public void setSendBlackFrame(boolean bSendBlackFrame) {
        this.bSendBlackFrame = bSendBlackFrame;
    }

    /**
     * Called at capture start when the UI is landscape and landscapeMode is 1.
     */
    public interface OnLandscapeVideoSizeCallback {
        void onLandscapeVideoSize();
    }

    /**
     * onPortraitVideoSize runs at start in portrait with portraitMode 1; onResetCaptureFormat runs
     * on each preview format change, whatever the mode.
     */
    public interface OnPortraitVideoSizeCallback {
        void onPortraitVideoSize();

        void onResetCaptureFormat(CaptureFormat newCaptureFormat);
    }

    /**
     * Called either on the caller's thread for an immediate rejection or on the camera thread
     * after a queued switch.
     */
    public interface CameraSwitchHandler {
        // Invoked on success. |isFrontCamera| is true if the new camera is front facing.
        void onCameraSwitchDone(boolean isFrontCamera);

        // Invoked on failure, e.g. camera is stopped or only one camera available.
        void onCameraSwitchError(String errorDescription);
    }

    /**
     * Registered through setOnFrameEncodeCompleteCallback, which also passes it to
     * VideoEncoderCore.
     */
    public interface OnFrameEncodeCompleteCallback {
        public void onFrameEncodeComplete(final ByteBuffer buf, final long timestamp,
                                          final int flag, final int size);
    }

    // Callback methods on intermediate video frame.
    public interface OnFrameCapturedCallback {
        /**
         * Receives the YV12 bytes, a millisecond timestamp from elapsedRealtime, the image format
         * and a rotation in degrees, on the camera thread.
         */
        public void onFrameCaptured(final byte[] frame, final long timestamp,
                                    final int imageFormat, final int rotation);
    }

    // Tracks the captured frame count and the timestamps of pending frames.
    public static class CameraStatistics {
        private final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();
        /**
         * Timestamps of frames counted but not yet returned; a duplicate timestamp is stored once,
         * though frameCount counts it twice.
         */
        private final Set<Long> timeStampsNs = new HashSet<Long>();
        private int frameCount = 0;

        /**
         * Detached here because the object is created on the thread that builds the capturer, not
         * on the camera thread that uses it.
         */
        public CameraStatistics() {
            threadChecker.detachThread();
        }

        public void addPendingFrame(long timestamp) {
            threadChecker.checkIsOnValidThread();
            ++frameCount;
            timeStampsNs.add(timestamp);
        }

        /**
         * Throws for a timestamp that was never added or was already returned, so each pending
         * frame can be returned only once.
         */
        public void frameReturned(long timestamp) {
            // Check if we have this frame in our set of pending timestamps.
            threadChecker.checkIsOnValidThread();
            if (!timeStampsNs.contains(timestamp)) {
                throw new IllegalStateException(
                        "CameraStatistics.frameReturned called with unknown timestamp " + timestamp);
            }
            timeStampsNs.remove(timestamp);
        }

        public int getAndResetFrameCount() {
            threadChecker.checkIsOnValidThread();
            int count = frameCount;
            frameCount = 0;
            return count;
        }

        // Return number of pending frames that have not been returned.
        public int pendingFramesCount() {
            threadChecker.checkIsOnValidThread();
            return timeStampsNs.size();
        }

        /**
         * Converts each pending nanosecond timestamp to milliseconds for logging; the set's
         * iteration order is unspecified.
         */
        public String pendingFramesTimeStamps() {
            threadChecker.checkIsOnValidThread();
            List<Long> timeStampList = new ArrayList<Long>();
            Iterator<Long> it = timeStampsNs.iterator();
            while (it.hasNext()) {
                long ts = it.next();
                timeStampList.add(TimeUnit.NANOSECONDS.toMillis(ts));
            }
            return timeStampList.toString();
        }
    }

    /**
     * Most callbacks come from the camera thread; onCameraError comes from the camera's error
     * callback.
     */
    public static interface CameraEventsHandler {
        // Callback invoked when camera is opening.
        void onCameraOpening(int cameraId);

        // Callback invoked when first camera frame is available after camera is started.
        void onFirstFrameAvailable();

        // Callback invoked when camera has opened and capturing has started.
        void onCameraOpenSuccess();

        // Callback invoked when camera open fail.
        void onCameraOpenFailed();

        // Callback invoked whenever camera error occurs.
        void onCameraError(int errorCode, String error);

        // Callback invoked when the camera is closed.
        void onCameraClosed();
    }

}
