/*
 * Adapts the SDK's public room API onto a native media core reached through static BRTCCoreService
 * and BRTCCoreMediaPlayer calls, while owning the Java-side camera and screen capturers and the
 * renderers kept in a BRTCVideoViewManager. App calls come in through the overridden methods,
 * which update local flags such as capture intent, chosen camera, audio state and encoder configs,
 * then pass converted parameters to the core. Native events come back through a callback listener
 * registered in the constructor; most handlers log to an optional debug panel and repost onto the
 * adapter's task queue before calling listenerProxy. Statistics arrive on a dedicated handler
 * thread started after entering the room and are drained every two seconds under statisticsLock.
 * init() creates the orientation detector and installs the audio device callbacks, and leaveRoom
 * tears down capture, renderers, audio and the statistics thread in a fixed order.
 */
package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;
import com.baijiayun.CameraEnumerationAndroid;
import com.baijiayun.CameraSession;
import com.baijiayun.HardwareVideoEncoderFactory;
import com.baijiayun.Size;
import com.baijiayun.audio.AudioRoutingController;
import com.baijiayun.audio.JavaAudioDeviceModule;
import com.baijiayun.audio.WebRtcAudioUtils;
import com.baijiayun.bjyrtcengine.LogUtil;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.jaltavia.R;
import org.jaltavia.sdk.BRTCAudioEffectManager;
import org.jaltavia.sdk.BRTCDef.BRTCAudioQuality;
import org.jaltavia.sdk.BRTCDef.BRTCGSensorMode;
import org.jaltavia.sdk.BRTCDef.BRTCLogLevel;
import org.jaltavia.sdk.BRTCDef.BRTCNetworkQuality;
import org.jaltavia.sdk.BRTCDef.BRTCNetworkQualityInfo;
import org.jaltavia.sdk.BRTCDef.BRTCSystemVolumeType;
import org.jaltavia.sdk.BRTCDef.BRTCVideoStreamType;
import org.jaltavia.sdk.BRTCDef.BRTCVolumeInfo;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCExtraParamsParser;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoFrame;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.adapter.BRTCInnerDefine;
import org.jaltavia.sdk.adapter.BRTCRoomConfig;
import org.jaltavia.sdk.adapter.BRTCVideoCanvas;
import org.jaltavia.sdk.mediaplayer.BRTCMediaPlayerListener;
import org.jaltavia.sdk.mediaplayer.BRTCMediaPlayerObserverWrapper;
import org.jaltavia.sdk.mediaplayer.BRTCMediaSource;
import org.jaltavia.sdk.model.input.BRTCScreenShareConfig;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.sdk.model.output.BRTCStatistics;
import org.jaltavia.sdk.ui.SdkDebugPanel;
import org.jaltavia.sdk.utils.BRTCUtility;
import org.jaltavia.sdk.utils.HandlerManager;
import org.jaltavia.sdk.utils.NetworkUtils;
import org.jaltavia.sdk.utils.TypeConverter;
import org.jaltavia.sdk.utils.VideoFrameConverter;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCScreenCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerConfig;
import org.jaltavia.sdk.vcap.BRTCVideoCapturerFactory;
import org.jaltavia.webrtc.sdk.BRTCCoreCallbackListener;
import org.jaltavia.webrtc.sdk.BRTCCoreMediaPlayer;
import org.jaltavia.webrtc.sdk.BRTCCoreRoomParams;
import org.jaltavia.webrtc.sdk.BRTCCoreService;
import org.jaltavia.webrtc.sdk.BRTCUtils;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioAINsMode;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioMusicParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioQuality;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreCollectionQuality;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLocalStatistics;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreMediaPlayerSource;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreMusicPlayObserver;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreNetworkQosParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreRemoteStatistics;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreStatistics;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoEncParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoRotation;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVolumeInfo;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreWaterMarkSrcType;
import org.jaltavia.webrtc.sdk.util.CpuUtil;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 核心类： BRTC SDK 接口类实现体 ，继承自抽象类 BRTCAdapter
 *
 * Adapter that maps BRTCAdapter calls onto the static BRTCCoreService and BRTCCoreMediaPlayer
 * APIs, and keeps local state such as capture flags, camera choice and the view manager.
 */
public class VloudRTC2 extends BRTCAdapter implements InnerStateProvider {

    private static final String TAG = "BRTC-Impl";
    private static final String LOG_REPORT_TAG = "VloudRTC";
    /**
     * Log tag used only for the per-tick dump of the merged statistics object in timerStatistics,
     * kept apart from the native callback tag so the two streams can be filtered separately.
     */
    private static final String NATIVE_TAG_STATS_REPORT = "BRTC-stats";
    private static final String AUDIO_EVENT_SINK_TAG = "BRTC-AudioEvent";

    /**
     * Period in milliseconds between statistics deliveries. timerStatistics schedules against a
     * running timestamp advanced by this amount, so ticks stay on a fixed 2000 ms grid instead of
     * drifting by the time each tick takes.
     */
    private static final int STATISTICS_DELAY = 2000;

    /**
     * Delay before each automatic restart of the main camera after an error, disconnect, freeze or
     * start failure reported by the capturer.
     */
    private static final int CAMERA_EXCEPTION_RETRY_TIME_INTERVAL = 2000;
    /**
     * Cap on consecutive restart attempts. With the count starting at 0, ten restarts run (count 0
     * to 9); the next failure finds the count at 10 and reports -1326 instead of restarting.
     */
    private static final int CAMERA_EXCEPTION_RETRY_COUNT = 10;

    //定时统计线程
    private HandlerThread statisticsThread;
    /**
     * Created from statisticsThread's looper in startStatisticsReport and set to null in
     * stopStatisticsReport. onStatistics and timerStatistics treat null as reporting being stopped
     * and drop their work, so a native sample arriving after leaving the room is discarded.
     */
    private Handler statisticsHandler;
    /**
     * The lock is final, so its identity can never change and every block that synchronizes on it
     * shares one monitor.
     *
     * Guards the arrays and totals in externalStatistics, which are written on the statistics
     * handler thread.
     */
    private final Object statisticsLock = new Object();
    /**
     * Being final, this must be assigned exactly once during construction and cannot be swapped
     * later.
     *
     * The method reference is created once, so the same Runnable instance can be both posted to
     * and removed from statisticsHandler.
     */
    private final Runnable statisticsProcess = this::timerStatistics;
    //屏幕朝向监听器
    private DisplayOrientationDetector orientationEventListener;

    /**
     * Last volume type requested by the app. While it is Auto, startLocalAudio and stopLocalAudio
     * call setSystemVolumeType again so the derived attribute follows whether local audio is
     * running.
     */
    private BRTCSystemVolumeType configuredSystemVolumeType = BRTCSystemVolumeType.BRTCSystemVolumeTypeAuto;
    /**
     * Last attribute value pushed to the core by setSystemVolumeType, either 1 or 2. It starts at
     * 1, so a first call that also computes 1 skips the core's setSystemVolumeType and only
     * updates the audio mode.
     */
    private int configuredAudioAttribute = 1;
    /**
     * Quality used when muteLocalAudio(false) has to start local audio on its own; it is
     * overwritten on every startLocalAudio that passes the permission check.
     */
    private BRTCAudioQuality audioQuality = BRTCAudioQuality.BRTCAudioQualityDefault;
    // 摄像头枚举类型
    private String cameraEnumType;
    /**
     * The app's last choice to encode the small stream. setVideoEncoderParam replays it through
     * enableEncSmallVideoStream so a change to the big stream also refreshes the small stream's
     * parameters.
     */
    private boolean enableSmallStream;
    /**
     * Set from the auto_set_smallstream_ratio extra param; when true, enableEncSmallVideoStream
     * reshapes the small resolution to the big stream's aspect ratio before configuring the core.
     */
    private boolean autoSetSmallStreamRatio;
    /**
     * Derived from the vtExtend hex string during init and applied to the main camera wrapper
     * every time createCameraCaptureWrapper runs, including for an already existing wrapper.
     */
    private boolean isHwAdjustSmallerSide = false;
    /**
     * An empty id means no camera has been chosen by id.
     */
    //摄像头id
    private String preferredCameraId = "";
    /**
     * Read only when prepareCameraCaptureWrapper2 first creates the second wrapper; changing it
     * later has no effect on a wrapper that already exists.
     */
    private String preferredCameraId2 = ""; // 辅助采集的摄像头ID
    // Camera
    //摄像头朝向
    private boolean isFrontFacing = true;
    /**
     * Handed to videoViewManager in the constructor while still false, and again whenever the
     * debug_view_back_color extra param changes, so existing renderers pick up the new setting.
     */
    private boolean enableVideoBkColored;
    // 采集视频是否输出到texture
    private boolean cameraToTexture = true;
    /**
     * True between startLocalAudio and stopLocalAudio. It drives the Auto volume-type choice, the
     * implicit start in muteLocalAudio, and whether the fake audio source play is switched on or
     * off.
     */
    private boolean isStartLocalAudio;
    /**
     * While true, startLocalPreviewInternal refuses to open the camera and sendCustomVideoData
     * accepts frames; while false, custom frames are dropped without any error.
     */
    private boolean isCustomVideoCaptureEnabled;
    /**
     * Recomputed by updateBeautyEnableState as true when the beauty or whiteness level is above
     * zero or the grayscale filter is on, and pushed to the beauty manager as its enabled state.
     */
    private boolean enableVpp;
    private boolean enableGrayscale;
    private String fieldTrials;
    // 业务方的注释
    private String comments = "";
    /**
     * While not DISABLE, display rotation changes from the orientation detector drive the encoder
     * rotation through checkEncRotation. An explicit setVideoEncoderRotation switches it back to
     * DISABLE.
     */
    private BRTCGSensorMode gravitySensorMode = BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE;
    /**
     * Consecutive automatic restarts of the main camera. onFirstFrameAvailable resets it to zero,
     * so only an unbroken run of failures reaches CAMERA_EXCEPTION_RETRY_COUNT.
     */
    private int cameraExceptionRecoveryRetryCount;
    /**
     * Wall-clock time in milliseconds that the next statistics tick is aimed at. Zero tells
     * timerStatistics to seed it from the current time on its next run.
     */
    private long statisticsProcessTimestamp;
    /**
     * Accumulator written by updateStatistics on the statistics thread and drained by
     * timerStatistics. Both the writer and the reader hold statisticsLock while touching it.
     */
    private final BRTCStatistics externalStatistics = new BRTCStatistics();
    /**
     * Maps a user id, render type and optional bundle to a renderer. Local views use the local
     * userId with BIG for the camera and SUB for screen share, the second camera and media player
     * views.
     */
    private BRTCVideoViewManager videoViewManager;

    /**
     * The preview views are held weakly, so this adapter never keeps a view alive on its own.
     * get() returns null once a view is collected, so every read must check for null.
     *
     * Weak so a preview view the app has released is not kept alive here. get() may return null.
     */
    private WeakReference<BRTCVideoView> localPreviewVideoView;
    /**
     * Remembered so stopScreenCaptureInternal can restart the camera preview on the same surface
     * after a share on the BIG stream ends.
     */
    private WeakReference<SurfaceView> localPreviewSurfaceView;

    /**
     * Id of the last media source passed to open(). Zero means none has been opened, so open()
     * stops a previous non-zero source before opening the new one.
     */
    private int currentMediaSourceId;
    /**
     * A single observer registered with the core for each music id; it forwards every music
     * callback to the app observer stored for that id.
     */
    private final InternalMusicPlayObserver internalMusicPlayObserver = new InternalMusicPlayObserver();
    /**
     * Created on the first setMediaPlayerListener and registered with BRTCCoreMediaPlayer only
     * then; leaving the room detaches the app listener from it but keeps the wrapper.
     */
    private BRTCMediaPlayerObserverWrapper mediaPlayerObserverWrapper;
    /**
     * Set once the core's startLocalPreview has been called, either by the camera path or by
     * sendCustomVideoData. sendCustomVideoData uses it to issue one startLocalPreview(0, 0) before
     * its first frame, and stopLocalPreview clears it.
     */
    private boolean isStartPreviewCalledWhenSendCustomVideoData;

    /**
     * Whether the app's last request was to share the screen; set by startScreenCapture and
     * cleared by stopScreenCapture, but not touched by internal switching.
     */
    private boolean apiCallStartScreenCapture;
    /**
     * Whether the app's last request was a camera preview. stopScreenCaptureInternal restarts the
     * camera only while this is set, and stopLocalPreview clears it so an explicit stop is not
     * undone.
     */
    private boolean apiCallStartCameraCapture;

    /**
     * ********************************************************* 视频相关参数 *
     */
    BRTCVideoCapturerConfig cameraCapturerConfig = new BRTCVideoCapturerConfig();
    /**
     * Creates the camera and screen capture wrappers. doLeaveRoom destroys it and then sets the
     * wrapper fields to null.
     */
    private BRTCVideoCapturerFactory videoCapturerFactory;
    // 摄像头视频采集器
    private BRTCCameraCaptureWrapper cameraCapturerWrapper;
    /**
     * Second camera, sent on the SUB stream through the core's startScreenCapture entry point and
     * rendered in the local user's SUB slot.
     */
    private BRTCCameraCaptureWrapper cameraCapturerWrapper2;
    /**
     * Created on the first screen share and reused by later shares; it stays until doLeaveRoom
     * sets it to null.
     */
    private BRTCScreenCaptureWrapper screenCaptureWrapper;

    /**
     * Forwards local capture frames to the app listener. setLocalVideoProcessListener creates it
     * and attaches it to an existing camera wrapper; createCameraCaptureWrapper attaches it again
     * each time it runs.
     */
    private BRTCInnerVideoFrameListener innerVideoFrameListener;
    /**
     * Registered with the core on the first setAudioFrameListener call and removed from the core
     * in destroy.
     */
    private BRTCInnerAudioFrameListener innerAudioFrameListener;
    // 调试面板
    private SdkDebugPanel sdkDebugPanel;

    /*<editor-fold desc="美颜相关参数">  美颜相关参数 */
    private float beautyLevel;
    /**
     * Clamped to 0..1 by setWhitenessLevel and combined with beautyLevel and the grayscale flag to
     * decide whether the beauty pipeline is enabled.
     */
    private float whitenessLevel;
    /*</editor-fold>*/
    // Preview
    private BRTCSendVideoConfig cameraSendVideoConfig = new BRTCSendVideoConfig(); // 摄像头采集的大流编码参数
    /**
     * Default small-stream settings: 320x180 at 15 fps, bitrate 100, automatic orientation.
     * enableEncSmallVideoStream replaces it, and setVideoEncoderParam replays it after big-stream
     * changes.
     */
    private BRTCSendVideoConfig smallSendVideoConfig = new BRTCSendVideoConfig(
            new BRTCSendVideoConfig.BRTCVideoResolution(320, 180),
            BRTCSendVideoConfig.FRAME_RATE.FRAME_RATE_FPS_15, 100,
            BRTCSendVideoConfig.ORIENTATION_MODE.ORIENTATION_MODE_AUTO); // 摄像头采集的小流编码参数
    /**
     * Capture and encode settings for the second camera. setVideoEncoderParam2 ignores a config
     * that configEquals reports as equal to this one.
     */
    private BRTCSendVideoConfig cameraSendVideoConfig2 = new BRTCSendVideoConfig();
    /**
     * Events from the main camera. Opening and switch results update local state and the app,
     * while errors, disconnects, freezes and start failures each schedule a delayed restart and
     * then report an error to the app.
     */
    private BRTCCameraCaptureWrapper.CameraCapturerEventListener cameraCapturerEventListener = new BRTCCameraCaptureWrapper.CameraCapturerEventListener() {

        @Override
        public void onCameraOpening(String cameraName) {
            LogUtil.i(TAG, "camera: " + cameraName + " is opening");
        }

        @Override
        public void onCameraOpened(String cameraName) {
            LogUtil.i(TAG, "camera: " + cameraName + " is opened");
            listenerProxy.onCameraDidReady();
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "摄像头成功开启");
        }

        @Override
        public void onCameraSwitchDone(String cameraName, boolean isFrontCamera) {
            // Keeps the facing the capturer actually switched to, so isFrontCamera's fallback and
            // a later wrapper re-creation use it, and tells the view manager the local user's
            // facing changed.
            isFrontFacing = isFrontCamera;
            videoViewManager.cameraFacingChanged(roomConfig.userId, isFrontCamera);
        }

        @Override
        public void onCameraSwitchError(String cameraName, String errorDescription) {
            LogUtil.e(TAG, "Camera switch error: " + errorDescription);
            reportPlatformError(-1316, errorDescription);
        }

        @Override
        public void onCameraError(String cameraName, CameraSession.FailureType failureType, String errorDescription) {
            LogUtil.e(TAG, "Camera(" + cameraName + ") occur error: " + failureType + ", " + errorDescription);
            // The restart is scheduled before the error is reported, so recovery goes ahead
            // whatever the app does in its error callback.
            recoveryCamera();
            reportPlatformError(-1303, "[" + failureType + "]" + errorDescription);
        }

        @Override
        public void onCameraClosed(String cameraName) {
            LogUtil.i(TAG, "Camera closed");
        }

        @Override
        public void onFirstFrameAvailable(String cameraName) {
            LogUtil.i(TAG, "The first frame captured from camera device");
            // A delivered frame proves the camera works, so the retry budget starts over. Example:
            // three failed restarts, then a good frame, and ten further restarts are allowed
            // again.
            cameraExceptionRecoveryRetryCount = 0;
        }

        @Override
        public void onCameraDisconnected(String cameraName) {
            LogUtil.w(TAG, "Camera disconnected");
            recoveryCamera();
            reportPlatformError(-1325, "Camera disconnected");
        }

        @Override
        public void onCameraFreezed(String cameraName, String errorMsg) {
            LogUtil.w(TAG, "Camera frozen:" + errorMsg);
            recoveryCamera();
            reportPlatformError(-1324, errorMsg);
        }

        @Override
        public void onCameraStartError(String cameraName, CameraSession.FailureType errorType, String msg) {
            LogUtil.e(TAG, "Camera(" + cameraName + ") start error: " + errorType + ", " + msg);
            recoveryCamera();
            reportPlatformError(-1301, "[" + errorType + "]" + msg);
        }

        // 延迟重启摄像头采集，超过最大重试次数后上报错误
        private void recoveryCamera() {
            // Each failure posts its own delayed check, so several failure callbacks in quick
            // succession each spend one retry. Example: count 9 becomes 10 and the camera
            // restarts; the next failure finds 10, which is not below the cap, and reports -1326.
            postDelayedTask(() -> {
                if (cameraExceptionRecoveryRetryCount < CAMERA_EXCEPTION_RETRY_COUNT) {
                    ++cameraExceptionRecoveryRetryCount;
                    resetPreview();
                } else {
                    reportPlatformError(-1326, "Camera exception recovery max retries");
                }
            }, CAMERA_EXCEPTION_RETRY_TIME_INTERVAL);
        }

        // Restarts capture with the current big-stream config, so a resolution set by
        // setVideoEncoderParam in the meantime is used; it does nothing when the wrapper has
        // already been released by leaving the room.
        private void resetPreview() {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelWarn, "重启摄像头采集");
            if (cameraCapturerWrapper != null) {
                cameraCapturerWrapper.stopCapture();
                cameraCapturerWrapper.startCapture(cameraSendVideoConfig.resolution.width,
                        cameraSendVideoConfig.resolution.height, cameraSendVideoConfig.frameRate);
            }
        }
    };

    /**
     * Events from the second camera. Unlike the main listener, nothing is restarted here: failures
     * only go to reportError with app notification, and the other events are logged or ignored.
     */
    private BRTCCameraCaptureWrapper.CameraCapturerEventListener cameraCapturerEventListener2 =
            new BRTCCameraCaptureWrapper.CameraCapturerEventListener() {

                @Override
                public void onCameraOpening(String cameraName) {
                }

                @Override
                public void onCameraOpened(String cameraName) {
                }

                @Override
                public void onCameraSwitchDone(String cameraName, boolean isFrontCamera) {
                    LogUtil.i(TAG, "Camera (" + cameraName + ") onCameraSwitchDone");
                }

                @Override
                public void onCameraSwitchError(String cameraName, String errorDescription) {
                    LogUtil.e(TAG, "Camera(" + cameraName + ") switch error: " + errorDescription);
                }

                @Override
                public void onCameraError(String cameraName, CameraSession.FailureType failureType, String errorDescription) {
                    LogUtil.i(TAG, "Camera(" + cameraName + ") occur error: " + failureType + ", " + errorDescription);
                    reportError(-1303, "[" + failureType + "]" + errorDescription, true);
                }

                @Override
                public void onCameraClosed(String cameraName) {
                    LogUtil.w(TAG, "Camera(" + cameraName + ") closed");
                }

                @Override
                public void onCameraDisconnected(String cameraName) {
                    LogUtil.e(TAG, "Camera(" + cameraName + ") disconnected");
                    reportError(-1325, "", true);
                }

                @Override
                public void onCameraFreezed(String cameraName, String errorDescription) {
                    LogUtil.e(TAG, "Camera(" + cameraName + ") frozen:" + errorDescription);
                    reportError(-1324, "Camera(" + cameraName + ") frozen", true);
                }

                @Override
                public void onCameraStartError(String cameraName, CameraSession.FailureType failureType, String reason) {
                    LogUtil.i(TAG, "Camera(" + cameraName + ") start error: " + failureType + ", " + reason);
                    reportError(-1301, "[" + failureType + "]" + reason, true);
                }

                @Override
                public void onFirstFrameAvailable(String cameraName) {
                    LogUtil.i(TAG, "(" + cameraName + ") The first camera frame available");
                }
            };

    /**
     * Stream the screen share was last started on. BIG is the REPLACE mode in which screen and
     * camera preview exclude each other; SUB sends the share beside the camera.
     */
    private BRTCCoreVideoStreamType screenStreamType = BRTCCoreVideoStreamType.BIG;

    /**
     * Receives native core events. Most handlers log and then post to the adapter's task queue
     * before calling listenerProxy; onExitRoom goes to the main thread instead, and onStatistics
     * goes to the statistics thread.
     */
    private BRTCCoreCallbackListener brtcCoreCallbackListener = new BRTCCoreCallbackListener() {

        private static final String NATIVE_CB_TAG = "BRTC-native-CB";

        @Override
        public void onStatistics(BRTCCoreStatistics statistics) {
            Log.v(NATIVE_CB_TAG, "BRTCCoreStatistics: " + statistics);
            if (statisticsHandler != null) {
                // Posting keeps the copy on the statistics thread, where timerStatistics also
                // runs; when the thread is stopped the handler is null and the sample is dropped.
                statisticsHandler.post(() -> updateStatistics(statistics));
            }
        }

        // 将 Native 层统计数据转存到对外的统计对象中
        private void updateStatistics(BRTCCoreStatistics statistics) {
            // Samples accumulate until the next tick drains them, so one delivered report can hold
            // several native samples per stream. The lock is taken per item, and the totals below
            // are overwritten rather than added, so a tick carries only the latest rtt, loss and
            // byte counts.
            for (int i = 0; i < statistics.localStatistics.length; ++i) {
                BRTCStatistics.BRTCLocalStatistics localStatistics = new BRTCStatistics.BRTCLocalStatistics();
                BRTCCoreLocalStatistics coreLocalStatistics = statistics.localStatistics[i];
                localStatistics.audioBitrate = coreLocalStatistics.audioBitrate;
                localStatistics.videoBitrate = coreLocalStatistics.videoBitrate;
                localStatistics.audioSampleRate = coreLocalStatistics.audioSampleRate;
                localStatistics.frameRate = coreLocalStatistics.frameRate;
                localStatistics.width = coreLocalStatistics.width;
                localStatistics.height = coreLocalStatistics.height;
                // The core stream type is stored as its native index so the public statistics
                // object uses plain ints.
                localStatistics.streamType = coreLocalStatistics.streamType.getNativeIndex();
                synchronized (statisticsLock) {
                    externalStatistics.localArray.add(localStatistics);
                }
            }
            for (int i = 0; i < statistics.remoteStatistics.length; ++i) {
                BRTCStatistics.BRTCRemoteStatistics remoteStatistics = new BRTCStatistics.BRTCRemoteStatistics();
                BRTCCoreRemoteStatistics coreRemoteStatistics = statistics.remoteStatistics[i];
                remoteStatistics.userId = coreRemoteStatistics.userId;
                remoteStatistics.finalLoss = coreRemoteStatistics.finalLoss;
                remoteStatistics.audioBitrate = coreRemoteStatistics.audioBitrate;
                remoteStatistics.videoBitrate = coreRemoteStatistics.videoBitrate;
                remoteStatistics.audioSampleRate = coreRemoteStatistics.audioSampleRate;
                remoteStatistics.frameRate = coreRemoteStatistics.frameRate;
                remoteStatistics.width = coreRemoteStatistics.width;
                remoteStatistics.height = coreRemoteStatistics.height;
                remoteStatistics.jitterBufferDelay = coreRemoteStatistics.jitterBufferDelay;
                remoteStatistics.streamType = coreRemoteStatistics.streamType.getNativeIndex();
                synchronized (statisticsLock) {
                    externalStatistics.remoteArray.add(remoteStatistics);
                }
            }
            synchronized (statisticsLock) {
                externalStatistics.sendBytes = statistics.sendBytes;
                externalStatistics.receiveBytes = statistics.recvBytes;
                externalStatistics.rtt = statistics.rtt;
                externalStatistics.upLoss = statistics.upLoss;
                externalStatistics.downLoss = statistics.downLoss;
            }
        }

        @Override
        public void onUserVoiceVolume(BRTCCoreVolumeInfo[] infos, int length, int volume) {
            Log.v(NATIVE_CB_TAG, "onUserVoiceVolume: " + length + ", " + volume);
            // The list is built inside the posted task from the infos array; the length parameter
            // is only logged, and the loop uses infos.length.
            postTask(() -> {
                ArrayList<BRTCVolumeInfo> volumeInfoList = new ArrayList<>();
                for (int i = 0; i < infos.length; ++i) {
                    volumeInfoList.add(new BRTCVolumeInfo(infos[i].getUserId(), infos[i].getVolume()));
                }
                listenerProxy.onUserVoiceVolume(volumeInfoList, volume);
            });
        }

        @Override
        public void onError(int code, String errorMsg) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelError, "Native 层回调错误，错误码：" + code + "，错误描述：" + errorMsg);
            reportError(code, errorMsg, false);
        }

        @Override
        public void onWarning(int warnCode, String msg) {
            LogUtil.i(NATIVE_CB_TAG, "onWarning: " + warnCode + ", " + msg);
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelWarn, "Native 层回调警告，警告码：" + warnCode + "，警告描述：" + msg);
        }

        @Override
        public void onSyncRoom() {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onSyncRoom 事件");
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onSyncRoom");
                listenerProxy.onRoomSynced(roomConfig.roomId);
            });
        }

        @Override
        public void onEnterRoom(int result) {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onEnterRoom: " + result);
                // Codec information is logged on every enter-room callback, whatever the result,
                // and only when the string is non-empty.
                String mediaCodecInfo = BRTCUtility.getAvcMediaCodecInfo();
                if (!mediaCodecInfo.isEmpty()) {
                    BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_VDM, "logMediaCodecInfo: " + mediaCodecInfo);
                }
                listenerProxy.onEnterRoom(result);
                // Statistics start after the app has been told about entering.
                // startStatisticsReport stops any previous thread first, so repeated enter
                // callbacks leave one thread running.
                startStatisticsReport();
            });
        }

        @Override
        public void onExitRoom(int reason) {
            // Exit is delivered on the main thread through HandlerManager rather than through
            // postTask like the other room events.
            HandlerManager.instance().runTaskOnMainThread(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onExitRoom: " + reason);
                listenerProxy.onExitRoom(reason);
            });
        }

        @Override
        public void onRemoteUserEnterRoom(String userId) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRemoteUserEnterRoom 事件，用户ID：" + userId);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onRemoteUserEnterRoom: " + userId);
                listenerProxy.onRemoteUserEnterRoom(userId);
                if (sdkDebugPanel != null) {
                    sdkDebugPanel.addRemoteUserCardItem(userId);
                }
            });
        }

        @Override
        public void onRemoteUserLeaveRoom(String userId, int result) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRemoteUserLeaveRoom 事件，用户ID：" + userId + "，离开原因：" + result);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onRemoteUserLeaveRoom: " + userId + ", " + result);
                listenerProxy.onRemoteUserLeaveRoom(userId, result);
                if (sdkDebugPanel != null) {
                    sdkDebugPanel.removeRemoteUserCardItem(userId);
                }
            });
        }

        @Override
        public void onSwitchRole(int errCode, String errMsg) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onSwitchRole 事件");
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onSwitchRole: " + errCode + ", " + errMsg);
                listenerProxy.onSwitchRole(errCode, errMsg);
            });
        }

        @Override
        public void onConnectionLost() {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onConnectionLost");
                listenerProxy.onConnectionLost();
            });
        }

        @Override
        public void onTryToReconnect() {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onTryToReconnect");
                listenerProxy.onTryToReconnect();
            });
        }

        @Override
        public void onConnectionRecovery() {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onConnectionRecovery");
                listenerProxy.onConnectionRecovery();
            });
        }

        @Override
        public void onUserSubStreamAvailable(String userId, boolean available) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onUserSubStreamAvailable 事件，用户ID：" + userId + "，是否可用：" + available);

            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onUserSubStreamAvailable: " + userId + ", " + available);
                listenerProxy.onUserSubStreamAvailable(userId, available);
            });
        }

        @Override
        public void onControlStreamFailed(String userId, BRTCCoreVideoStreamType type, int ctrl, boolean enable) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelError, "Native 层回调 onControlStreamFailed 事件，用户ID：" + userId + ", " +
                    "流类型：" + type + ", 控制类型：" + ctrl + ", 是否静音：" + enable);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onControlStreamFailed: " + userId +
                        ", " + type + ", " + ctrl + ", " + enable);
                listenerProxy.onControlStreamFailed(userId, type.getNativeIndex(), ctrl, enable);
            });
        }

        @Override
        public void onUserVideoSizeChanged(String userID, BRTCCoreVideoStreamType streamType, int newWidth, int newHeight) {
            LogUtil.d(NATIVE_CB_TAG, "onUserVideoSizeChanged: " + userID + ", " + streamType + ", " + newWidth + ", " + newHeight);
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onUserVideoSizeChanged 事件，用户ID：" + userID +
                    "，流类型：" + streamType + "，新宽高：" + newWidth + "x" + newHeight);
        }

        @Override
        public void onUserVideoAvailable(String userId, boolean available) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onUserVideoAvailable 事件，用户ID：" + userId + "，是否可用：" + available);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onUserVideoAvailable: " + userId + ", " + available);
                listenerProxy.onUserVideoAvailable(userId, available);
            });
        }

        @Override
        public void onNetworkQuality(BRTCCoreCollectionQuality[] qualities) {
            Log.v(NATIVE_CB_TAG, "onNetworkQuality: " + qualities.length);
            // An empty report is dropped before posting, so the app is never called with an empty
            // quality list.
            if (qualities.length == 0) {
                return;
            }
            postTask(() -> {
                ArrayList<BRTCNetworkQualityInfo> qualityInfoList = new ArrayList<>();
                for (int i = 0; i < qualities.length; ++i) {
                    // Each entry's numeric level is mapped through BRTCNetworkQuality.fromIndex,
                    // keyed by the user id from the same entry.
                    qualityInfoList.add(new BRTCNetworkQualityInfo(qualities[i].getUserId(), BRTCNetworkQuality.fromIndex(qualities[i].getQualityLevel())));
                }
                listenerProxy.onNetworkQuality(qualityInfoList);
            });
        }

        @Override
        public void onQueryUser(String[] userIds, String[] names) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onQueryUser 事件");
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onQueryUser: " + userIds + ", " + names);
                // The room id is taken from roomConfig, not from the callback, which only supplies
                // the id and name arrays.
                listenerProxy.onQueryUser(roomConfig.roomId, userIds, names);
            });
        }

        @Override
        public void onUserAudioAvailable(String userId, boolean available) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onUserAudioAvailable 事件，用户ID：" + userId + "，是否可用：" + available);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onUserAudioAvailable: " + userId + ", " + available);
                listenerProxy.onUserAudioAvailable(userId, available);
            });
        }

        @Override
        public void onFirstVideoFrameDecoded(String userId, int width, int height, int durMills) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onFirstVideoFrameDeocded 事件，用户ID：" + userId +
                    "，视频分辨率：" + width + "x" + height + "，耗时：" + durMills);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onFirstVideoFrameDeocded: " + userId + ", " + width + "x" + height + ", " + durMills + "ms");
                listenerProxy.onFirstVideoFrameDecoded(userId, width, height, durMills);
            });
        }

        @Override
        public void onFirstAudioFrame(String userId) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onFirstAudioFrame 事件，用户ID：" + userId);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onFirstAudioFrame: " + userId);
                listenerProxy.onFirstAudioFrame(userId);
            });
        }

        @Override
        public void onScreenCaptureStarted() {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onScreenCaptureStarted");
                listenerProxy.onScreenCaptureStarted();
            });
        }

        @Override
        public void onScreenCaptureStoped(int reason) {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onScreenCaptureStoped: " + reason);
                listenerProxy.onScreenCaptureStoped(reason);
            });
        }

        @Override
        public void onScreenCapturePaused(int reason) {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onScreenCapturePaused: " + reason);
                listenerProxy.onScreenCapturePaused();
            });
        }

        @Override
        public void onScreenCaptureResumed(int reason) {
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onScreenCaptureResumed: " + reason);
                listenerProxy.onScreenCaptureResumed();
            });
        }

        @Override
        public void onSendFirstLocalVideoFrame(BRTCCoreVideoStreamType streamType) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onSendFirstLocalVideoFrame 事件，流类型：" + streamType);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onSendFirstLocalVideoFrame: " + streamType);
                listenerProxy.onSendFirstLocalVideoFrame(BRTCVideoStreamType.fromInt(streamType.getNativeIndex()));
                // Both listener overloads fire, one with the enum stream type and one with the raw
                // native index.
                listenerProxy.onSendFirstLocalVideoFrame(streamType.getNativeIndex());
            });
        }

        @Override
        public void onSendFirstLocalAudioFrame() {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onSendFirstLocalAudioFrame 事件");
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onSendFirstLocalAudioFrame");
                listenerProxy.onSendFirstLocalAudioFrame();
            });
        }

        @Override
        public void onMissCustomCmdMsg(String userId, int cmdID, int errCode, int missed) {
            Log.v(NATIVE_CB_TAG, "onMissCustomCmdMsg: " + userId + ", " + cmdID + ", " + errCode + ", " + missed);
            postTask(() -> {
                listenerProxy.onMissCustomCmdMsg(userId, cmdID, errCode, missed);
            });
        }

        @Override
        public void onRecvCustomCmdMsg(String userId, int cmdID, int seq, String data) {
            Log.v(NATIVE_CB_TAG, "onRecvCustomCmdMsg: " + userId + ", " + cmdID + ", " + seq + ", " + data);

            postTask(() -> {
                // The string payload is encoded as UTF-8 bytes before it reaches the listener.
                listenerProxy.onRecvCustomCmdMsg(userId, cmdID, seq, data.getBytes(StandardCharsets.UTF_8));
            });
        }

        @Override
        public void onRecvAIMsg(String userId, String msg) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRecvAIMsg 事件");
            // The message is converted with unicodeToChinese first; when the result is empty the
            // callback returns without notifying the app.
            String decodeMsg = BRTCUtility.unicodeToChinese(msg);

            if (TextUtils.isEmpty(decodeMsg)) {
                return;
            }
            Log.v(TAG, "onRecvAIMsg: " + userId + ", [" + decodeMsg + "]");
            postTask(() -> {
                listenerProxy.onRecvAIMsg(userId, decodeMsg.getBytes(StandardCharsets.UTF_8));
            });
        }

        @Override
        public void onRecvSEIMsg(String userId, String data) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRecvSEIMsg 事件");
            Log.v(TAG, "onRecvSEIMsg: " + userId + ", [" + data + "]");

            // Empty SEI payloads are logged and then dropped without notifying the app.
            if (TextUtils.isEmpty(data)) {
                return;
            }

            postTask(() -> {
                listenerProxy.onRecvSEIMsg(userId, data.getBytes(StandardCharsets.UTF_8));
            });
        }

        @Override
        public void onLocalVideoFallback(boolean streamType) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onLocalVideoFallback 事件，回退还是恢复：" + streamType);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onLocalVideoFallback: " + streamType);
                listenerProxy.onLocalVideoFallback(streamType);
            });
        }

        @Override
        public void onRemoteVideoFallback(String userId, boolean streamType) {
            addLogToDebugPanel(BRTCLogLevel.BRTCLogLevelInfo, "Native 层回调 onRemoteVideoFallback 事件，用户ID：" + userId + "，回退还是恢复：" + streamType);
            postTask(() -> {
                LogUtil.i(NATIVE_CB_TAG, "onRemoteVideoFallback: " + userId + ", " + streamType);
                listenerProxy.onRemoteVideoFallback(userId, streamType);
            });
        }
    };

    /**
     * Private; instances come from createVloudRTC. The callback listener is registered with the
     * static service here, so each instance adds one listener that destroy() has to remove.
     */
    private VloudRTC2(Context context, BRTCRoomConfig config) {
        super(context, config);
        BRTCCoreService.addBRTCCoreCallbackListener(brtcCoreCallbackListener);
        videoCapturerFactory = new BRTCVideoCapturerFactory(context);
        videoViewManager = new BRTCVideoViewManager(this);
        // enableVideoBkColored still has its default false value at this point; the
        // debug_view_back_color extra param can turn it on later.
        videoViewManager.setEnableVideoBkColored(enableVideoBkColored);
    }

    /**
     * Installs record-state, record-error, track-error and route callbacks on the static service;
     * init() calls it once per init, after the orientation detector is set up.
     */
    private void initAudioEventSink() {
        BRTCCoreService.setRecordStateCallback(new JavaAudioDeviceModule.AudioRecordStateCallback() {
            @Override
            public void onAudioRecordDeviceCreated() {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "AudioRecord device created");
                // Microphone readiness is signalled when the record device is created, before
                // recording actually starts.
                listenerProxy.onMicDidReady();
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "成功创建 AudioRecord");
            }

            @Override
            public void onWebRtcAudioRecordStart() {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord start");
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "录音开始");
            }

            @Override
            public void onWebRtcAudioRecordStop() {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord stop");
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "录音停止");
            }

            @Override
            public void onAudioRecordConflict(int source) {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.WARNING, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord conflict, source type:" + source);
                // A record conflict reaches the app as error -1319 with the requested source in
                // the message.
                reportPlatformError(-1319, "AudioRecord conflict when initialize AudioRecord with source " + source);
            }

            @Override
            public void onAudioRecordSilenced() {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.WARNING, BRTCCoreLogModuleTag.LM_EVENT, "### Our application has been set to silenced by system");
                // The app is told through onAudioRecordSilencedNotify(true); the matching cancel
                // callback sends false.
                listenerProxy.onAudioRecordSilencedNotify(true);
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "录音被系统静音了，接下来会无法采集到声音");
            }

            @Override
            public void onAudioRecordSilenceCancelled() {
                LogUtil.i(AUDIO_EVENT_SINK_TAG, "Our application's audio record silence has been cancelled");
                listenerProxy.onAudioRecordSilencedNotify(false);
                addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "录音被系统取消静音，采集声音恢复");
            }
        });
        BRTCCoreService.setRecordErrorCallback(new JavaAudioDeviceModule.AudioRecordErrorCallback() {
            @Override
            public void onWebRtcAudioRecordInitError(String errorMessage) {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord init error: " + errorMessage);
                // Of the audio device errors, only the record init failure reaches the app, as
                // -1302; start, run-time and track errors are only logged through
                // reportAndLogout2.
                reportPlatformError(-1302, "Failed to create AudioRecord");
            }

            @Override
            public void onWebRtcAudioRecordStartError(JavaAudioDeviceModule.AudioRecordStartErrorCode errorCode, String errorMessage) {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord start error: " + errorCode + ", " + errorMessage);
            }

            @Override
            public void onWebRtcAudioRecordError(String errorMessage) {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioRecord error: " + errorMessage);
            }
        });
        BRTCCoreService.setTrackErrorCallback(new JavaAudioDeviceModule.AudioTrackErrorCallback() {
            @Override
            public void onWebRtcAudioTrackInitError(String errorMessage) {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioTrack init error: " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackStartError(JavaAudioDeviceModule.AudioTrackStartErrorCode errorCode, String errorMessage) {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioTrack start error: " + errorCode + ", " + errorMessage);
            }

            @Override
            public void onWebRtcAudioTrackRun() {
                Log.v(AUDIO_EVENT_SINK_TAG, "AudioTrack run");
            }

            @Override
            public void onWebRtcAudioTrackError(String errorMessage) {
                BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.ERROR, BRTCCoreLogModuleTag.LM_EVENT, "AudioTrack error: " + errorMessage);
            }
        });
        // Each route change is forwarded to the app after mapping: ordinals 0, 1 and 5 become
        // wired headset, earpiece and Bluetooth, and any other ordinal is reported as
        // speakerphone.
        BRTCCoreService.setAudioRouteStateCallback(route -> {
            BRTCDef.BRTCAudioRoute audioRoute;
            // mapped by the ordinal of AudioRoutingController.AudioRoute
            switch (route.ordinal()) {
                case 0:
                    audioRoute = BRTCDef.BRTCAudioRoute.BRTCAudioModeWiredHeadset;
                    break;
                case 1:
                    audioRoute = BRTCDef.BRTCAudioRoute.BRTCAudioModeEarpiece;
                    break;
                case 5:
                    audioRoute = BRTCDef.BRTCAudioRoute.BRTCAudioModeBlueTooth;
                    break;
                default:
                    audioRoute = BRTCDef.BRTCAudioRoute.BRTCAudioModeSpeakerphone;
            }
            listenerProxy.onAudioRouteChange(audioRoute);
            BRTCUtils.reportAndLogout2(AUDIO_EVENT_SINK_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_EVENT, "AudioTrack route change to " + route);
            addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "音频路由切换到：" + audioRoute);
        });
    }

    /**
     * Called by the orientation detector. While the gravity sensor mode is DISABLE the rotation is
     * ignored and the encoder keeps the rotation last set.
     */
    private void onRotationChanged(BRTCDef.BRTCVideoRotation rotation) {
        if (gravitySensorMode != BRTCDef.BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE) {
            checkEncRotation(rotation);
        }
    }

    /**
     * Builds the custom info JSON sent with joinRoom from the app comments, platform name, current
     * network type and SDK version string; any JSONException yields an empty string instead.
     */
    private String getCustomInfoStrForJoinRoom() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("comments", comments);
            jsonObject.put("platform", "Android");
            jsonObject.put("network", NetworkUtils.getNetworkType());
            jsonObject.put("version", "3.15.4-uni");
        } catch (JSONException e) {
            return "";
        }
        return jsonObject.toString();
    }

    /**
     * Teardown order: debug panel hidden, observers detached, statistics stopped, remote views and
     * audio settings reset, then local preview, screen share and local audio stopped before the
     * core exits. The capture factory and view manager are disposed only after exitRoom, and the
     * wrapper fields are set to null last.
     */
    private void doLeaveRoom() {
        LogUtil.i(TAG, "leaveRoom");
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "离开房间");
        if (null != sdkDebugPanel) {
            sdkDebugPanel.showDebugPanel(false, false);
        }
        if (null != internalMusicPlayObserver) {
            internalMusicPlayObserver.releaseAllObservers();
        }
        if (null != mediaPlayerObserverWrapper) {
            mediaPlayerObserverWrapper.setExternalListener(null);
        }
        stopStatisticsReport();
        BRTCCoreService.stopAllRemoteView();
        // Undoes the per-model audio source toggle and the field trials that extra params may have
        // applied.
        BRTCCoreService.setToggleAudioSource(false);
        BRTCCoreService.resetFieldTrials();
        // stopLocalPreview also clears apiCallStartCameraCapture, so the stopScreenCapture call
        // below does not restart the camera during teardown.
        stopLocalPreview();
        stopScreenCapture();
        stopLocalAudio();
        BRTCCoreService.exitRoom();

        if (null != videoCapturerFactory) {
            videoCapturerFactory.destroy();
        }
        if (null != videoViewManager) {
            videoViewManager.dispose();
        }
        if (null != orientationEventListener) {
            orientationEventListener.setListener(null);
            orientationEventListener = null;
        }
        screenCaptureWrapper = null;
        cameraCapturerWrapper = null;
        cameraCapturerWrapper2 = null;
        // The base class runs its own leave handling last, after the core has exited and local
        // objects are released.
        super.leaveRoom();
    }

    // 通过 ID 用于传统摄像头切换到指定 ID 的摄像头
    private void switchCameraById(String preferredId) {
        // Runs on the task queue via switchMultipleCamera. Without a wrapper nothing switches, but
        // preferredCameraId has already been stored and the next prepareCameraCaptureWrapper
        // applies it.
        if (cameraCapturerWrapper != null) {
            cameraCapturerWrapper.setPreferredCameraId(preferredId);
            cameraCapturerWrapper.switchCameraWithId(preferredId);
        }
    }

    /**
     * Creates the main wrapper only when absent, seeding facing, enumerator and preferred id from
     * the current fields. It then applies smaller-side alignment and attaches the event and frame
     * listeners to whichever wrapper exists; it returns false only when creation failed.
     */
    private boolean createCameraCaptureWrapper() {
        if (cameraCapturerWrapper == null) {
            cameraCapturerConfig.cameraFacing = isFrontFacing ? BRTCCameraCaptureWrapper.CameraFacing.FRONT : BRTCCameraCaptureWrapper.CameraFacing.BACK;
            // Without an enumerator type the shared config keeps its earlier enumerator and
            // texture settings.
            if (cameraEnumType != null && !cameraEnumType.isEmpty()) {
                cameraCapturerConfig.cameraEnumType = cameraEnumType;
                cameraCapturerConfig.cameraToTexture = cameraToTexture;
            }
            cameraCapturerConfig.preferredCameraId = preferredCameraId;
            cameraCapturerWrapper = (BRTCCameraCaptureWrapper) videoCapturerFactory.createVideoCapturer(BRTCVideoCapturerFactory.VideoCaptureType.CAMERA, cameraCapturerConfig, new BRTCVideoCapturerFactory.ErrorCallback() {
                @Override
                public void onError(String reason) {
                    reportPlatformError(-2006, reason);
                }
            });
            if (cameraCapturerWrapper == null) {
                LogUtil.e(TAG, "Failed to create CameraCapturerWrapper");
                return false;
            }
        }
        cameraCapturerWrapper.enableSmallerSideAlignment(isHwAdjustSmallerSide);

        cameraCapturerWrapper.setCameraCapturerEventListener(cameraCapturerEventListener);
        cameraCapturerWrapper.setCaptureFrameListener(innerVideoFrameListener);
        return cameraCapturerWrapper != null;
    }

    /**
     * Makes an existing main wrapper match the current enumerator type, preferred id and facing,
     * creating it first if needed, and resets capture once when anything changed.
     */
    private boolean prepareCameraCaptureWrapper() {
        if (cameraCapturerWrapper == null) {
            if (!createCameraCaptureWrapper()) {
                return false;
            }
        }
        boolean needResetCapture = false;
        // the enumerator is only set when an enum type is given; a changed preferred id takes
        // precedence over the facing
        if (null != cameraEnumType && !cameraEnumType.isEmpty()) {
            if (cameraCapturerWrapper.setCameraEnumerator(cameraEnumType, cameraToTexture)) {
                needResetCapture = true;
            }
        }
        // A true result is taken as a change of id; when the id is unchanged the facing is applied
        // instead. Example: same id, isFrontFacing changed to false, so setCameraFacing(BACK)
        // reports a change and capture is reset.
        if (cameraCapturerWrapper.setPreferredCameraId(preferredCameraId)) {
            needResetCapture = true;
        } else if (cameraCapturerWrapper.setCameraFacing(isFrontFacing ? BRTCCameraCaptureWrapper.CameraFacing.FRONT : BRTCCameraCaptureWrapper.CameraFacing.BACK)) {
            needResetCapture = true;
        }
        if (needResetCapture) {
            LogUtil.w(TAG, "Camera capture parameter changed, reset camera capture");
            // One reset covers any combination of enumerator, id and facing changes.
            cameraCapturerWrapper.resetCameraCapture();
        }
        return cameraCapturerWrapper != null;
    }

    /**
     * Shares cameraCapturerConfig with the main camera, so creating the second wrapper overwrites
     * the config's preferred id; createCameraCaptureWrapper sets its own id again before any
     * re-creation. The second wrapper gets only its event listener, not the frame listener or
     * smaller-side alignment.
     */
    private boolean prepareCameraCaptureWrapper2() {
        if (cameraCapturerWrapper2 == null) {
            cameraCapturerConfig.preferredCameraId = preferredCameraId2;
            cameraCapturerWrapper2 = (BRTCCameraCaptureWrapper) videoCapturerFactory.createVideoCapturer(BRTCVideoCapturerFactory.VideoCaptureType.CAMERA, cameraCapturerConfig, new BRTCVideoCapturerFactory.ErrorCallback() {
                @Override
                public void onError(String reason) {
                    reportPlatformError(-2006, reason);
                }
            });
            if (cameraCapturerWrapper2 == null) {
                LogUtil.e(TAG, "Failed to create CameraCapturerWrapper2");
                return false;
            }
            cameraCapturerWrapper2.setCameraCapturerEventListener(cameraCapturerEventListener2);
        }
        return cameraCapturerWrapper2 != null;
    }

    /**
     * Reads vtExtend as hexadecimal and tests bit 0x10000. Example: "10000" parses to 65536, so
     * the flag becomes true; "ffff" parses to 65535 and it becomes false. An empty or unparsable
     * value leaves the field as it was, the latter after logging.
     */
    private void checkIfNeedtoAdjustHwSmallerSide() {
        String enable = roomConfig.getVtExtend();
        if (TextUtils.isEmpty(enable)) {
            return;
        }

        try {
            int intEnable = Integer.parseInt(enable, 16);
            isHwAdjustSmallerSide = (intEnable & 0x10000) != 0;
            BRTCUtils.reportAndLogout2(TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_VDM, "Enable HwAdjustSmallerSide: " + isHwAdjustSmallerSide);
        } catch (NumberFormatException nfe) {
            LogUtil.e(TAG, "checkIfNeedtoAdjustHwSmallerSide: 解析 vtExtend 失败，vtExtend = " + enable);
        }
    }

    /**
     * Does nothing until the debug_debugging_information extra param has created the panel.
     */
    private void addLogToDebugPanel(BRTCDef.BRTCLogLevel brtcLogLevel, String log) {
        if (sdkDebugPanel != null) {
            sdkDebugPanel.addLog(brtcLogLevel, log);
        }
    }

    /**
     * Media player renderers use the local user's SUB type and are told apart by this bundle
     * holding the media id; setMediaPlayerView and stop build it the same way so both find the
     * same renderer.
     */
    private Bundle getMediaPlayerViewBundle(int  id) {
        Bundle bundle = new Bundle();
        bundle.putString("STREAM_EXTRA_INFO", String.valueOf(id));
        return bundle;
    }

    /**
     * Shared by every camera preview overload and by the restart after a BIG screen share ends.
     * Steps: refuse during custom capture, enable orientation, end a BIG share, prepare the
     * wrapper, remember views weakly, register the local BIG renderer, hook first-frame reporting,
     * then start capture, start rendering and link source to sink in the core.
     */
    private void startLocalPreviewInternal(BRTCVideoView localPreviewView, SurfaceView localPreviewSurfaceView) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "开启本地预览，是否前置：" + isFrontFacing);
        if (isCustomVideoCaptureEnabled) {
            LogUtil.w(TAG, "Not allowed to call startLocalPreview when custom video capture is enabled");
            return;
        }
        if (videoCapturerFactory == null) {
            LogUtil.e(TAG, "startLocalPreview: videoCapturerFactory is null");
            return;
        }
        if (orientationEventListener != null) {
            orientationEventListener.enable();
        }
        // In REPLACE mode, with the share on BIG, camera and screen cannot run together, so a
        // running and enabled share is stopped before the camera starts.
        if (screenCaptureWrapper != null
                && screenCaptureWrapper.isCaptureStarted()
                && screenCaptureWrapper.isEnabled()
                && screenStreamType == BRTCCoreVideoStreamType.BIG) {
            LogUtil.i(TAG, "Stop screen capture before starting local preview on REPLACE mode");
            stopScreenCaptureInternal();
        }
        if (!prepareCameraCaptureWrapper()) {
            LogUtil.e(TAG, "Fatal error when prepare camera capture wrapper");
            return;
        }
        // Only non-null views replace the remembered ones, so the restart path can pass the
        // remembered views back in without losing them.
        if (localPreviewView != null) {
            this.localPreviewVideoView = new WeakReference<>(localPreviewView);
        }
        if (localPreviewSurfaceView != null) {
            this.localPreviewSurfaceView = new WeakReference<>(localPreviewSurfaceView);
        }

        // A SurfaceView takes precedence over a BRTCVideoView when both are given; with neither, a
        // null BRTCVideoView is passed to the view manager.
        if (localPreviewSurfaceView != null) {
            videoViewManager.addVideoRendererWithSurfaceView(localPreviewSurfaceView, roomConfig.userId, true,
                    BRTCVideoViewManager.VideoRenderType.BIG, null);
        } else {
            videoViewManager.addVideoRendererWithBrtcVideoView(localPreviewView, roomConfig.userId, true, false,
                    BRTCVideoViewManager.VideoRenderType.BIG, null);
        }

        // 设置预览回调
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId,
                BRTCVideoViewManager.VideoRenderType.BIG, null);
        if (brtcVideoRenderer == null) {
            LogUtil.e(TAG, "startLocalPreview: brtcVideoRenderer is null");
            return;
        }
        if (deviceMetrics != null) {
            brtcVideoRenderer.setRenderStatsListener(deviceMetrics.getRenderStatsListener());
        }
        // Casting null is allowed, so the SurfaceView path hands a null canvas to the first-render
        // listener.
        brtcVideoRenderer.setFirstRenderListener(new FirstRenderListener(new RenderCallback() {
            @Override
            public void onFrameSize(int videoWidth, int videoHeight) {
                postTask(()->{
                    listenerProxy.onFirstVideoFrame(roomConfig.userId,
                            BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig, videoWidth, videoHeight);
                    listenerProxy.onFirstVideoFrame(roomConfig.userId,
                            0, videoWidth, videoHeight);
                });
            }
        }, (BRTCAdaptCanvas) localPreviewView));

        // Capture starts with the current big-stream resolution and frame rate before rendering
        // starts and before the core links the capture source to the renderer's sink.
        cameraCapturerWrapper.startCapture(cameraSendVideoConfig.resolution.width, cameraSendVideoConfig.resolution.height, cameraSendVideoConfig.frameRate);
        LogUtil.d(TAG, "startLocalPreview: VideoSource = " + cameraCapturerWrapper.getNativeVideoSourcePointer() + ", VideoSink = " + brtcVideoRenderer.getNativeSinkPointer());
        brtcVideoRenderer.startRender();
        // Marks the core preview as started so sendCustomVideoData does not issue its own start
        // call.
        isStartPreviewCalledWhenSendCustomVideoData = true;
        BRTCCoreService.startLocalPreview(cameraCapturerWrapper.getNativeVideoSourcePointer(), brtcVideoRenderer.getNativeSinkPointer());
    }

    /**
     * Registers a renderer for the remote user and stream type, preferring a BRTCVideoView over a
     * SurfaceView, the reverse of the local preview. With neither view, nothing is added and the
     * call proceeds only if a renderer already exists for that slot.
     */
    private void startRemoteViewInternal(String userId, int streamType, BRTCVideoView classicTargetView, SurfaceView targetSurfaceView) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "请求显示远端用户的视频，用户ID：" + userId + "，流类型：" + streamType);
        // 将请求流类型转换为内部的视频渲染类型
        BRTCVideoViewManager.VideoRenderType videoRenderType = BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(streamType);
        // 添加 BRTCVideoView 到内部渲染组件中
        if (classicTargetView != null) {
            videoViewManager.addVideoRendererWithBrtcVideoView(classicTargetView, userId,
                    false, true, videoRenderType, null);
        } else if (targetSurfaceView != null) {
            videoViewManager.addVideoRendererWithSurfaceView(targetSurfaceView, userId, false,
                    videoRenderType, null);
        }
        // 获取 userId 对应已创建的 BRTCVideoRenderer
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(userId, videoRenderType, null);
        if (brtcVideoRenderer == null) {
            LogUtil.e(TAG, "startRemoteView: Failed to get BRTCVideoRenderer with streamType(" + streamType + ")");
            return;
        }
        // 为 BRTCVideoRenderer 设置渲染统计和首帧回调
        if (deviceMetrics != null) {
            brtcVideoRenderer.setRenderStatsListener(deviceMetrics.getRenderStatsListener());
        }
        brtcVideoRenderer.setFirstRenderListener(new FirstRenderListener(new RenderCallback() {
            @Override
            public void onFrameSize(int videoWidth, int videoHeight) {
                postTask(()->{
                    listenerProxy.onFirstVideoFrame(userId,
                            BRTCDef.BRTCVideoStreamType.fromInt(streamType), videoWidth, videoHeight);
                    listenerProxy.onFirstVideoFrame(userId,
                            streamType, videoWidth, videoHeight);
                });
            }
        }, (BRTCAdaptCanvas) classicTargetView));
        brtcVideoRenderer.startRender();
        Log.d(TAG, "startRemoteView: " + userId + ", VideoSink = " + brtcVideoRenderer.getNativeSinkPointer());

        // The int stream type is converted by index for the core and by render type for the view
        // manager, so both must agree on what each index means.
        BRTCCoreService.startRemoteView(userId, BRTCCoreVideoStreamType.getTypeByIndex(streamType), brtcVideoRenderer.getNativeSinkPointer());
    }

    /**
     * Starts a screen share on the given stream: creates the screen wrapper once, registers the
     * local SUB renderer, stops the camera when the share goes on BIG, then starts capture, an
     * optional floating window, rendering and the core share in that order.
     */
    private void startScreenCaptureInternal(BRTCDef.BRTCVideoStreamType videoStreamType,
                                            BRTCVideoView shareView,
                                            BRTCSendVideoConfig videoConfig,
                                            BRTCScreenShareConfig screenShareConfig
    ) {
        if (screenShareConfig != null) {
            addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo,
                    "开始屏幕共享，流类型：" + videoStreamType
                            + "，共享参数：" + videoConfig.toString()
                            + "，是否设置了悬浮窗：" + (screenShareConfig.floatingView == null ? "否" : "是")
            );
        }
        // 屏幕共享时停止屏幕方向监听
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        // The wrapper and its event listener are created only once; later shares reuse both.
        if (screenCaptureWrapper == null) {
            screenCaptureWrapper = (BRTCScreenCaptureWrapper)videoCapturerFactory.createVideoCapturer(
                    BRTCVideoCapturerFactory.VideoCaptureType.SCREEN,
                    new BRTCVideoCapturerFactory.ErrorCallback() {
                        @Override
                        public void onError(String message) {
                            reportPlatformError(-2006, message);
                        }
                    }
            );
            if (screenCaptureWrapper != null) {
                screenCaptureWrapper.setScreenCapturerEventListener(
                        new BRTCScreenCaptureWrapper.ScreenCapturerEventListener() {
                            @Override
                            public void onScreenCaptureError(BRTCScreenCaptureWrapper.ScreenShareErrorCode errorCode, String description) {
                                LogUtil.i(TAG, "#onScreenCaptureStarted, code=" + errorCode + ", description: " + description);
                                // Only these setup and permission codes reach the app, as -1308;
                                // any other code is logged only.
                                switch (errorCode) {
                                    case INVALID_MEDIA_PROJECTION_REQUEST_CODE:
                                    case MEDIA_PROJECTION_PERMISSION_DENIED:
                                    case INVALID_STATE:
                                    case ALREADY_START:
                                    case NOT_READY:
                                        reportError(-1308, description, true);
                                        break;
                                    default:
                                        break;
                                }
                            }

                            @Override
                            public void onScreenCaptureStarted() {
                                LogUtil.i(TAG, "#onScreenCaptureStarted");
                            }

                            @Override
                            public void onScreenCaptureStoped(BRTCScreenCaptureWrapper.ScreenStopReason screenStopReason) {
                                postTask(()->{
                                    LogUtil.i(TAG, "#onScreenCaptureStoped: " + screenStopReason);
                                    listenerProxy.onScreenCaptureStoped(screenStopReason.value);
                                });
                            }
                        }
                );
            } else {
                LogUtil.e(TAG, "Failed to create ScreenCaptureWrapper");
                return;
            }
        }
        // The share preview takes the local user's SUB renderer slot regardless of which stream
        // the share is sent on.
        videoViewManager.addVideoRendererWithBrtcVideoView(shareView, roomConfig.userId, true, true, BRTCVideoViewManager.VideoRenderType.SUB, null);
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        if (brtcVideoRenderer == null) {
            LogUtil.e(TAG, "startLocalPreview: brtcVideoRenderer is null");
            return;
        }
        if (deviceMetrics != null) {
            brtcVideoRenderer.setRenderStatsListener(deviceMetrics.getRenderStatsListener());
        }
        // screenStreamType is updated before the camera check so both the REPLACE decision here
        // and the later stop logic see the new type.
        this.screenStreamType = TypeConverter.convertToBRTCCoreVideoStreamType(videoStreamType);
        // For a BIG share the camera preview is stopped through the internal path, leaving
        // apiCallStartCameraCapture set so stopping the share can bring the camera back.
        if (cameraCapturerWrapper != null
                && cameraCapturerWrapper.isCaptureStarted()
                && screenStreamType == BRTCCoreVideoStreamType.BIG) {
            LogUtil.i(TAG, "Stop local video preview before starting screen capture on REPLACE mode");
            stopLocalPreviewInternal();
        }
        // The codec is mapped by ordinal position, so the SDK's codec enum and BRTCCoreCodecType
        // have to list codecs in the same order.
        BRTCCoreVideoEncParam videoEncParam = new BRTCCoreVideoEncParam.Builder()
                .videoWidth(videoConfig.resolution.width)
                .videoHeight(videoConfig.resolution.height)
                .videoBitrate(videoConfig.bitrate)
                .videoFps(videoConfig.frameRate)
                .codecType(BRTCCoreVideoEncParam.BRTCCoreCodecType.fromIndex(videoConfig.codec.ordinal()))
                .orientationMode(TypeConverter.toBRTCCoreOrientationMode(videoConfig.orientationMode))
                .build();
        screenCaptureWrapper.startCapture(videoConfig.resolution.width, videoConfig.resolution.height, videoConfig.frameRate);
        if (screenShareConfig != null) {
            screenCaptureWrapper.showFloatingWindow(screenShareConfig.floatingView);
        }
        brtcVideoRenderer.startRender();
        BRTCCoreService.startScreenCapture(
                screenStreamType,
                videoEncParam,
                screenCaptureWrapper.getNativeVideoSourcePointer(),
                brtcVideoRenderer.getNativeSinkPointer());
        // A SUB share unmutes the SUB stream after starting; stopScreenCaptureInternal mutes it
        // again.
        if (screenStreamType == BRTCCoreVideoStreamType.SUB) {
            BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, false);
        }
    }

    /**
     * Replaces any running statistics thread, zeroes the schedule so the first tick seeds it, and
     * calls timerStatistics directly, so the first report is delivered on the calling thread and
     * later ones on the statistics thread.
     */
    private void startStatisticsReport() {
        stopStatisticsReport();
        statisticsProcessTimestamp = 0;
        statisticsThread = new HandlerThread("VloudStatisticsThread");
        statisticsThread.start();
        statisticsHandler = new Handler(statisticsThread.getLooper());
        timerStatistics();
    }

    /**
     * Stops capture before the core preview and the renderer, then removes the local BIG renderer
     * so the next start registers a fresh one. It leaves apiCallStartCameraCapture alone, which
     * lets the screen-share path restart the camera later.
     */
    private void stopLocalPreviewInternal() {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "停止本地预览");
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        if (cameraCapturerWrapper != null) {
            cameraCapturerWrapper.stopCapture();
        }
        if (localPreviewVideoView != null && localPreviewVideoView.get() != null) {
            localPreviewVideoView.get().stopRender();
        }
        BRTCCoreService.stopLocalPreview();
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(
                roomConfig.userId, BRTCVideoViewManager.VideoRenderType.BIG, null);
        if (brtcVideoRenderer != null) {
            brtcVideoRenderer.stopRender();
        }
        // With the renderer removed, addLocalPreview and removeLocalPreview find nothing until the
        // next preview start.
        videoViewManager.removeVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.BIG, null);

        if (apiCallStartScreenCapture) {
            BRTCCoreVideoStreamType streamType = BRTCCoreVideoStreamType.BIG;
        }
    }

    /**
     * Stops the share source, the core share and the local SUB renderer. For a SUB share it mutes
     * SUB again; for a BIG share it restarts the camera preview with the remembered views if the
     * app's camera request is still open.
     */
    private void stopScreenCaptureInternal() {
        if (screenCaptureWrapper != null) {
            screenCaptureWrapper.stopCapture();
        }
        BRTCCoreService.stopScreenCapture();

        if (videoViewManager != null) {
            BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(
                    roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
            if (brtcVideoRenderer != null) {
                brtcVideoRenderer.stopRender();
            }
            videoViewManager.removeVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        }
        if (screenStreamType == BRTCCoreVideoStreamType.SUB) {
            BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, true);
        }
        if (screenStreamType == BRTCCoreVideoStreamType.BIG && apiCallStartCameraCapture) {
            LogUtil.i(TAG, "Restart local video preview after stopping screen capture");
            // The weak references may already be cleared; null views then reach
            // startLocalPreviewInternal, which falls back to the BRTCVideoView path with a null
            // view.
            startLocalPreviewInternal(
                    localPreviewVideoView == null ? null : localPreviewVideoView.get(),
                    localPreviewSurfaceView == null ? null : localPreviewSurfaceView.get());
        }
    }

    /**
     * quitSafely lets messages already due run and drops later delayed ones, then the join waits
     * up to 4000 ms. Handler and thread are set to null so onStatistics and timerStatistics stop
     * posting; an interrupted join is printed and the thread interrupted, not rethrown.
     */
    private void stopStatisticsReport() {
        if (statisticsThread != null) {
            statisticsThread.quitSafely();
            try {
                statisticsThread.join(4 * 1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
                statisticsThread.interrupt();
            }
            statisticsThread = null;
            statisticsHandler = null;
        }
    }

    /**
     * Each tick copies and clears the accumulated per-stream arrays under the lock, reports
     * outside the lock to the app and the debug panel, then reschedules itself on the next 2000 ms
     * boundary.
     */
    private void timerStatistics() {
        if (statisticsHandler == null){
            return;
        }
        // Removing first keeps at most one pending tick, even when this is called directly from
        // startStatisticsReport.
        statisticsHandler.removeCallbacks(statisticsProcess);
        final BRTCStatistics statistics = new BRTCStatistics();
        synchronized (statisticsLock) {
            statistics.appCpu = CpuUtil.getAppCpuUsage();
            statistics.rtt = externalStatistics.rtt;
            statistics.upLoss = externalStatistics.upLoss;
            statistics.downLoss = externalStatistics.downLoss;
            statistics.sendBytes = externalStatistics.sendBytes;
            statistics.receiveBytes = externalStatistics.receiveBytes;
            statistics.localArray.addAll(externalStatistics.localArray);
            statistics.remoteArray.addAll(externalStatistics.remoteArray);
            externalStatistics.remoteArray.clear();
            externalStatistics.localArray.clear();
        }
        Log.v(NATIVE_TAG_STATS_REPORT, statistics.toString());
        listenerProxy.onStatistics(statistics);
        if (sdkDebugPanel != null) {
            sdkDebugPanel.updateStatistics(statistics);
        }
        // Example: the first tick at t=10000 sets the timestamp to 10000, posts with 2000 ms and
        // advances it to 12000. A tick running late at 12300 waits 12000+2000-12300 = 1700 ms,
        // keeping the grid; a tick more than 2000 ms late gets a delay clamped to 0.
        if (statisticsProcessTimestamp == 0) {
            statisticsProcessTimestamp = System.currentTimeMillis();
        }
        long timeout = statisticsProcessTimestamp + STATISTICS_DELAY - System.currentTimeMillis();
        if (timeout < 0) {
            timeout = 0;
        }
        statisticsHandler.postDelayed(statisticsProcess, timeout);
        statisticsProcessTimestamp += STATISTICS_DELAY;
    }

    /**
     * Example: beauty 0, whiteness 0.3, grayscale off gives enableVpp true. The field is updated
     * even when no beauty manager exists; only the manager call is skipped.
     */
    private void updateBeautyEnableState() {
        boolean enableBeautyLevel = beautyLevel > 0;
        boolean enableWhitenessLevel = whitenessLevel > 0;
        enableVpp = enableBeautyLevel || enableWhitenessLevel || enableGrayscale;
        if (BRTCCoreService.getBeautyManager() != null) {
            BRTCCoreService.getBeautyManager().setEnabled(enableVpp);
        }
    }

    /**
     * Adds an extra view to the existing local BIG renderer; without a prior preview start there
     * is no renderer and the call only logs a warning.
     */
    @Override
    public void addLocalPreview(BRTCVideoView preview) {
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.BIG, null);
        if (brtcVideoRenderer != null) {
            int size = brtcVideoRenderer.addVideoView(preview);
            LogUtil.i(TAG, "After addLocalPreview, current view count: " + size);
        } else {
            LogUtil.w(TAG, "Not found BRTCVideoRenderer, do you forget to call startLocalPreview?");
        }
    }


    /**
     * Adds an extra view to the local SUB renderer without a bundle, the slot shared by screen
     * sharing and the second camera.
     */
    @Override
    public void addLocalPreview2(BRTCVideoView videoView) {
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        if (brtcVideoRenderer != null) {
            int current = brtcVideoRenderer.addVideoView(videoView);
            LogUtil.i(TAG, "After addLocalPreview2, current view count: " + current);
        } else {
            LogUtil.w(TAG, "Not found BRTCVideoRenderer #2, do you forget to call startLocalPreview2 or muteLocalVideo2?");
        }
    }

    /**
     * Adds an extra view to an existing remote renderer; it needs an earlier startRemoteView for
     * the same user and stream type.
     */
    @Override
    public void addRemoteView(String userId, int videoStreamType, BRTCVideoView videoView) {
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(userId, BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(videoStreamType), null);
        if (brtcVideoRenderer != null) {
            int current = brtcVideoRenderer.addVideoView(videoView);
            LogUtil.i(TAG, "After addRemoteView, current view count for " + userId + ": " + current);
        } else {
            LogUtil.w(TAG, "Not found BRTCVideoRenderer, do you forget to call startRemoteView?");
        }
    }

    /**
     * Unregisters the core listener and the audio frame callback; setting innerAudioFrameListener
     * to null makes a later setAudioFrameListener register a new callback.
     */
    @Override
    public void destroy() {
        // 不再监听core的回调
        BRTCCoreService.removeBRTCCoreCallbackListener(brtcCoreCallbackListener);
        brtcCoreCallbackListener = null;
        // 清除音频数据回调
        BRTCCoreService.removeAudioFrameCallback(innerAudioFrameListener);
        innerAudioFrameListener = null;
    }

    /**
     * Example: interval 50 enables evaluation every 100 ms; interval 0 or below passes 100 as the
     * interval but false as the enable flag.
     */
    @Override
    public void enableAudioVolumeEvaluation(int interval) {
        // 开启或关闭音量评估，间隔最小为100
        BRTCCoreService.enableAudioVolumeEvaluation(Math.max(100, interval), interval > 0);
    }

    /**
     * Without a camera wrapper nothing is changed and 0 is returned.
     */
    @Override
    public int enableCameraAutoFocus(final boolean enable) {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.enableCameraAutoFocus(enable);
        }
        return 0;
    }

    /**
     * Without a camera wrapper the torch is not touched and false is returned.
     */
    @Override
    public boolean enableCameraTorch(boolean enable) {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.enableTorch(enable);
        }
        return false;
    }

    /**
     * Only records the flag and informs the core; a running camera preview is not stopped here,
     * but later preview starts are refused while the flag is on.
     */
    @Override
    public void enableCustomVideoCapture(BRTCDef.BRTCVideoStreamType streamType, boolean enable) {
        BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_APICALL, "enableCustomVideoCapture, type:" + streamType + ", enable:" + enable);
        isCustomVideoCaptureEnabled = enable;
        BRTCCoreService.enableCustomVideoCapture(BRTCCoreVideoStreamType.getTypeByIndex(streamType.getValue()), enable);
    }

    /**
     * Stores the config, optionally reshapes it to the big stream's aspect ratio, then configures
     * the core and records the enable choice. Returns -1 only for a null config. The passed object
     * is kept by reference and its resolution may be rewritten in place.
     */
    @Override
    public int enableEncSmallVideoStream(boolean enable, BRTCSendVideoConfig smallVideoConfig) {
        if (smallVideoConfig == null) {
            return -1;
        }

        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变小流编码状态，是否启用小流：" + enable + "，小流编码参数：" + smallVideoConfig);
        LogUtil.i(TAG, "enableEncSmallVideoStream: " + enable + ", " + smallVideoConfig);
        smallSendVideoConfig = smallVideoConfig;

        if (autoSetSmallStreamRatio) {
            // 处理小流分辨率和大流不同长宽比的情况
            Size matchedResolution = BRTCUtility.matchSizeRatio(
                    new Size(cameraSendVideoConfig.resolution.width, cameraSendVideoConfig.resolution.height),
                    new Size(smallSendVideoConfig.resolution.width, smallSendVideoConfig.resolution.height)
            );
            LogUtil.i(TAG, "Update small video resolution from " + smallVideoConfig.resolution + " to " + matchedResolution);
            smallSendVideoConfig.resolution.width = matchedResolution.width;
            smallSendVideoConfig.resolution.height = matchedResolution.height;
        }

        BRTCCoreService.enableSmallVideoStream(
                enable,
                new BRTCCoreVideoEncParam.Builder()
                        .videoWidth(smallSendVideoConfig.resolution.width)
                        .videoHeight(smallSendVideoConfig.resolution.height)
                        .videoBitrate(smallSendVideoConfig.bitrate)
                        .videoFps(smallSendVideoConfig.frameRate)
                        .codecType(BRTCCoreVideoEncParam.BRTCCoreCodecType.fromIndex(smallSendVideoConfig.codec.ordinal()))
                        .orientationMode(TypeConverter.toBRTCCoreOrientationMode(smallVideoConfig.orientationMode))
                        .build()
        );
        // 保存用户意愿是否编码小流
        enableSmallStream = enable;

        return 0;
    }

    /**
     * The flag is stored even without a beauty manager, but enableVpp is recomputed only when a
     * manager exists.
     */
    @Override
    public void enableGrayScaleFilter(boolean enable) {
        enableGrayscale = enable;
        if (BRTCCoreService.getBeautyManager() != null) {
            // 更新美颜模块的启用状态
            updateBeautyEnableState();
            BRTCCoreService.getBeautyManager().enableGrayscaleFilter(enable);
        }
    }

    /**
     * Uses createCameraCaptureWrapper rather than prepareCameraCaptureWrapper, so an existing
     * wrapper is started or stopped without applying id or facing changes, and no renderer or core
     * preview is connected here.
     */
    @Override
    public void enableVideoCapture(boolean enable) {
        // 确保cameraCapturer对象已创建
        if (!createCameraCaptureWrapper()) {
            LogUtil.e(TAG, "Failed to create CameraCaptureWrapper, cannot set video capture enabled state");
            return;
        }
        if (enable) {
            cameraCapturerWrapper.startCapture(cameraSendVideoConfig.resolution.width, cameraSendVideoConfig.resolution.height, cameraSendVideoConfig.frameRate);
        } else {
            cameraCapturerWrapper.stopCapture();
        }
    }

    /**
     * Dispatches each changed field by block and field name, both compared ignoring case, and
     * reads the new value from the parser singleton rather than from the change info. A field name
     * not handled for its block is ignored.
     */
    @Override
    public void extraParamsChanged(List<BRTCExtraParamsParser.ChangedFieldInfo> changedFieldInfo) {
        for (BRTCExtraParamsParser.ChangedFieldInfo fieldInfo : changedFieldInfo) {
            String blockName = fieldInfo.blockName;
            String fieldName = fieldInfo.fieldName;
            if (blockName.compareToIgnoreCase("brtc.global.config") == 0) {
                // Log level and callback are set only while native logging is enabled; turning it
                // off here does not undo an earlier setting.
                if (fieldName.compareToIgnoreCase("native_log") == 0) {
                    // 设置core的log等级和回调
                    if (BRTCExtraParamsParser.getInstance().isEnableNativeLog()) {
                        BRTCCoreService.setLogLevel(BRTCExtraParamsParser.getInstance().getNativeLogLevel());
                        BRTCCoreService.setLogCallback(brtcCoreLogCallback);
                    }
                }
                if (fieldName.compareToIgnoreCase("hw_dec_limit") == 0) {
                    // Each listed codec gets its maximum hardware decoder instance count in the
                    // core.
                    for (BRTCExtraParamsParser.HardwareDecoderLimitInfo item : BRTCExtraParamsParser.getInstance().getHardwareDecoderLimitInfoList()) {
                        BRTCCoreService.addVideoDecoderLimitInfo(item.codecName, item.maxInstanceCount);
                    }
                }
                if (fieldName.compareToIgnoreCase("debug_view_back_color") == 0) {
                    // 视频窗口背景色使用彩色
                    enableVideoBkColored = BRTCExtraParamsParser.getInstance().isUseCustomBkColorForVideoView();
                    // 更改已存在的VideoRender背景色
                    if (videoViewManager != null) {
                        videoViewManager.setEnableVideoBkColored(enableVideoBkColored);
                    }
                }
                // The panel is created on the first such change and then shown or hidden, in
                // portrait or landscape, from the parsed flags.
                if (fieldName.compareToIgnoreCase("debug_debugging_information") == 0) {
                    if (sdkDebugPanel == null) {
                        sdkDebugPanel = new SdkDebugPanel(context);
                    }
                    sdkDebugPanel.showDebugPanel(BRTCExtraParamsParser.getInstance().isShowDebugPanel(), BRTCExtraParamsParser.getInstance().isShowDebugPanelwithLandscape());
                    sdkDebugPanel.setLocalUserId(roomConfig.userId);
                }
            } else if (blockName.compareToIgnoreCase("brtc.app.config") == 0) {
                if (fieldName.compareToIgnoreCase("comments") == 0) {
                    comments = BRTCExtraParamsParser.getInstance().getComments();
                }
            } else if (blockName.compareToIgnoreCase("brtc.audio.config") == 0) {
                if (fieldName.compareToIgnoreCase("builtInaec") == 0) {
                    BRTCCoreService.setAcousticEchoCanceler(BRTCExtraParamsParser.getInstance().isEnableBuiltInAec());
                }
                if (fieldName.compareToIgnoreCase("builtInns") == 0) {
                    BRTCCoreService.setNoiseSuppressor(BRTCExtraParamsParser.getInstance().isEnableBuiltInNs());
                }
                if (fieldName.compareToIgnoreCase("builtInagc") == 0) {
                    BRTCCoreService.setAutomaticGainControl(BRTCExtraParamsParser.getInstance().isEnableBuiltInAgc());
                }
                // Matches MANUFACTURER and MODEL joined without a separator, ignoring case; a
                // match forces the built-in echo canceller on, and no match leaves the earlier
                // setting.
                if (fieldName.compareToIgnoreCase("android_builtinaec_whitelist") == 0) {
                    String targetName = Build.MANUFACTURER + Build.MODEL;
                    for (String s : BRTCExtraParamsParser.getInstance().getForceBuiltInAecList()) {
                        if (s.compareToIgnoreCase(targetName) == 0) {
                            BRTCCoreService.setAcousticEchoCanceler(true);
                            break;
                        }
                    }
                }
                if (fieldName.compareToIgnoreCase("android_audio_source_whitelist") == 0) {
                    // This list is matched against MODEL alone, ignoring case; the first match
                    // switches on the audio source toggle.
                    String targetName = Build.MODEL;
                    for (String s : BRTCExtraParamsParser.getInstance().getSpecialAudioSourcelList()) {
                        if (s.compareToIgnoreCase(targetName) == 0) {
                            BRTCCoreService.setToggleAudioSource(true);
                            break;
                        }
                    }
                }
                if (fieldName.compareToIgnoreCase("android_audio_agc2_blacklist") == 0) {
                    String targetName = Build.MODEL;
                    for (String s : BRTCExtraParamsParser.getInstance().getAudioAgc2BlackList()) {
                        if (s.compareToIgnoreCase(targetName) == 0) {
                            // 关闭语音检测，并设置agc2自适应数字增益的初始值
                            JsonObject obj = new JsonObject();
                            JsonObject subObj = new JsonObject();
                            subObj.addProperty("voice_detection_enable", false);
                            subObj.addProperty("agc2_adaptive_digital_init_gain_db", BRTCExtraParamsParser.getInstance().getAgc2AdaptiveDigitalInitGainDb());
                            obj.add("brtc.audio.config", subObj);
                            // Sent as a brtc.audio.config object through the experimental JSON
                            // entry point; break stops after the first matching model.
                            BRTCCoreService.callExperimentalAPI(obj.toString());
                            break;
                        }
                    }
                }

                if (fieldName.compareToIgnoreCase("sdk_default_microphone_volume") == 0) {
                    BRTCCoreService.setMicrophoneVolume(BRTCExtraParamsParser.getInstance().getDefaultMicVolume());
                }
                if (fieldName.compareToIgnoreCase("sdk_default_speaker_volume") == 0) {
                    // The default speaker volume is applied through the platform AudioManager
                    // rather than through the core.
                    int speakerVolume = BRTCExtraParamsParser.getInstance().getDefaultSpeakerVolume();
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    WebRtcAudioUtils.adjustSpeakerVolume(audioManager, speakerVolume);
                }
                if (fieldName.compareToIgnoreCase("precreate_audiorecord") == 0) {
                    BRTCCoreService.enablePreCreateAudioRecord(BRTCExtraParamsParser.getInstance().isEnablePrecreateAudioRecord());
                }
                if (fieldName.compareToIgnoreCase("use_legacy_audio_track") == 0) {
                    BRTCCoreService.useLegacyAudioTrack(BRTCExtraParamsParser.getInstance().isUseLegacyAudioTrack());
                }
            } else if (blockName.compareToIgnoreCase("brtc.video.params") == 0) {
                if (fieldName.compareToIgnoreCase("local_mirror") == 0) {
                    // 本地预览镜像
                    int mode = BRTCExtraParamsParser.getInstance().getLocalMirrorMode();
                    // Clamped to the enum's ordinal range before indexing values(). Example: -1
                    // becomes NONE's ordinal, and a value past the last allowed mode becomes
                    // FRONT_HORIZONTAL_REAR_NONE's ordinal.
                    mode = Math.max(mode, BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.NONE.ordinal());
                    mode = Math.min(mode, BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.FRONT_HORIZONTAL_REAR_NONE.ordinal());

                    setLocalViewMirror(BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.values()[mode]);
                }
                if (fieldName.compareToIgnoreCase("enc_mirror") == 0) {
                    // 编码镜像
                    setVideoEncodeMirrorMode(BRTCDef.BRTCVideoEncodeMirrorMode.fromIndex(BRTCExtraParamsParser.getInstance().getEncodeMirrorMode()));
                }
                if (fieldName.compareToIgnoreCase("codec_name") == 0) {
                    // Only logged; this method does not apply the codec value.
                    LogUtil.i(TAG, "Set video codec to " + BRTCExtraParamsParser.getInstance().getVideoCodecNameCode() + " by experimental call");
                }
                if (fieldName.compareToIgnoreCase("auto_set_smallstream_ratio") == 0) {
                    autoSetSmallStreamRatio = BRTCExtraParamsParser.getInstance().isAutoSetSmallStreamRatio();
                }
                if (fieldName.compareToIgnoreCase("android_hardware_encode_blacklist") == 0) {
                    List<String> blackList = BRTCExtraParamsParser.getInstance().getVideoHardwareEncoderBlackList();
                    // Entries go into static collections on HardwareVideoEncoderFactory, so they
                    // apply process-wide; nothing in this class removes them.
                    HardwareVideoEncoderFactory.H264_HW_EXCEPTION_MODELS.addAll(blackList);
                }
                if (fieldName.compareToIgnoreCase("android_hw_enc_except_manufactors") == 0) {
                    List<String> manufactors = BRTCExtraParamsParser.getInstance().getVideoHwEncodeExceptionManufactors();
                    HardwareVideoEncoderFactory.H264_HW_EXCEPTION_MANUFACTORS.addAll(manufactors);
                }
                if (fieldName.compareToIgnoreCase("camera_enum_type") == 0) {
                    // Stored only; prepareCameraCaptureWrapper or wrapper creation applies them at
                    // the next preview start.
                    cameraEnumType = BRTCExtraParamsParser.getInstance().getCameraType();
                    cameraToTexture = BRTCExtraParamsParser.getInstance().isCameraToTexture();
                }
                if (fieldName.compareToIgnoreCase("video_hw_decoder_limit") == 0) {
                    Size size = BRTCExtraParamsParser.getInstance().getVideoHardwareDecoderSizeLimit();
                    BRTCCoreService.setVideoDecoderWHLimit(size.width, size.height);
                }
            } else if (blockName.compareToIgnoreCase("brtc.field.trials") == 0) {
                // Each entry is passed as the key immediately followed by the value; doLeaveRoom
                // calls resetFieldTrials on the core.
                for (Map.Entry<String, String> entry : BRTCExtraParamsParser.getInstance().getFieldTrialsMap().entrySet()) {
                    LogUtil.i(TAG, "Add field trial: " + entry.getKey() + ", value: " + entry.getValue());
                    BRTCCoreService.addFieldTrials(entry.getKey() + entry.getValue());
                }
            }
        }
    }

    /**
     * Copies a raw resource into the app's external files directory under fileName in 1 KB chunks,
     * overwriting any earlier file. Returns the absolute path only when the copy and flush
     * finished without IOException, otherwise null; both streams are closed in finally.
     */
    public String extractAudioRawDataToFile(Context context, int resId, String fileName) {
        Resources resources = context.getResources();
        InputStream in = null;
        FileOutputStream out = null;
        File outFile = new File(context.getExternalFilesDir(null), fileName);

        String outFilePath = null;
        boolean outputSuccess = false;
        try {
            in = resources.openRawResource(resId);
            out = new FileOutputStream(outFile);

            byte[] targetData = new byte[1024];
            int len = in.read(targetData);
            // read returns -1 at end of stream, which ends the loop.
            while (len > 0) {
                out.write(targetData, 0, len);

                len = in.read(targetData);
            }

            out.flush();
            outputSuccess = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (outputSuccess) {
            outFilePath = outFile.getAbsolutePath();
        }
        return outFilePath;
    }

    /**
     * Returns an empty array until a camera wrapper exists, that is before the first preview start
     * or enableVideoCapture.
     */
    @Override
    public String[] getCameraNames() {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.getCameraNames();
        } else {
            return new String[0];
        }
    }

    /**
     * Only width and height of each capture format are exposed; other format details are dropped.
     * Without a wrapper an empty list is returned.
     */
    @Override
    public List<BRTCDef.BRTCCameraCaptureFormat> getCameraSupportFormat(String cameraId) {
        if (cameraCapturerWrapper != null) {
            List<CameraEnumerationAndroid.CaptureFormat> cameraSupportFormats = cameraCapturerWrapper.getCameraSupportFormats(cameraId);
            List<BRTCDef.BRTCCameraCaptureFormat> list = new ArrayList<>();
            for (CameraEnumerationAndroid.CaptureFormat f : cameraSupportFormats) {
                list.add(new BRTCDef.BRTCCameraCaptureFormat(f.width, f.height));
            }
            return list;
        } else {
            return Collections.emptyList();
        }
    }

    /**
     * Returns -1 when no camera wrapper exists yet.
     */
    @Override
    public Float getCameraZoomMaxRatio() {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.getCameraZoomMaxRatio();
        } else {
            return -1f;
        }
    }

    /**
     * Maps by enum constant, unlike the route callback, which maps by ordinal; any route other
     * than earpiece, wired headset or Bluetooth headset is reported as speakerphone.
     */
    @Override
    public BRTCDef.BRTCAudioRoute getCurrentAudioRoute() {
        AudioRoutingController.AudioRoute route = BRTCCoreService.getCurrentAudioRoute();
        switch (route) {
            case EARPIECE:
                return BRTCDef.BRTCAudioRoute.BRTCAudioModeEarpiece;
            case HEADSET:
                return BRTCDef.BRTCAudioRoute.BRTCAudioModeWiredHeadset;
            case HEADSET_BLUETOOTH:
                return BRTCDef.BRTCAudioRoute.BRTCAudioModeBlueTooth;
            default:
                return BRTCDef.BRTCAudioRoute.BRTCAudioModeSpeakerphone;
        }
    }


    /**
     * Runs base init, creates the orientation detector, extracts two bundled audio resources and
     * passes their paths to the core, reads vtExtend, then installs the audio callbacks. It
     * returns true even when extraction fails.
     */
    @Override
    public boolean init() {
        super.init();

        orientationEventListener = new DisplayOrientationDetector(context);
        // Display rotation changes are forwarded to onRotationChanged.
        orientationEventListener.setListener(rotation -> onRotationChanged(rotation));

        // 抽取内置音频文件到指定目录，并设置给引擎方用于音效处理
        String audioOMLFilePath = extractAudioRawDataToFile(context, R.raw.gvalue2, "Gvalue2.pcm");
        String deepfilterFilePath = extractAudioRawDataToFile(context, R.raw.ns, "ns.res");

        // 传递文件路径给引擎
        if (!TextUtils.isEmpty(audioOMLFilePath) || !TextUtils.isEmpty(deepfilterFilePath)) {
            try {
                JSONObject rootObj = new JSONObject();
                JSONObject audioPropObj = new JSONObject();
                if (!TextUtils.isEmpty(audioOMLFilePath)) {
                    audioPropObj.put("audio_omlsa_file_path", audioOMLFilePath);
                }
                if (!TextUtils.isEmpty(deepfilterFilePath)) {
                    audioPropObj.put("audio_deepfilter_file_path", deepfilterFilePath);
                }
                rootObj.put("brtc.audio.config", audioPropObj);
                BRTCCoreService.callExperimentalAPI(rootObj.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        checkIfNeedtoAdjustHwSmallerSide();

        initAudioEventSink();

        return true;
    }

    @Override
    public boolean isAutoFocusEnabled() {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.isCameraAutoFocusEnable();
        }
        return false;
    }

    @Override
    public boolean isCameraTorchSupported() {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.isCameraTorchSupported();
        }
        return false;
    }

    @Override
    public boolean isCameraZoomSupported() {
        if (cameraCapturerWrapper != null) {
            return cameraCapturerWrapper.isCameraZoomSupported();
        }
        return false;
    }

    /**
     * Asks the wrapper when one exists; before that it returns the facing requested through the
     * preview calls.
     */
    @Override
    public boolean isFrontCamera() {
        return cameraCapturerWrapper != null ?
                cameraCapturerWrapper.getCameraFacing() == BRTCCameraCaptureWrapper.CameraFacing.FRONT :
                isFrontFacing;
    }

    /**
     * Any role other than Anchor joins as AUDIENCE; field trials come from the core's own builder.
     */
    @Override
    public void joinRoom() {
        BRTCCoreService.joinRoom(new BRTCCoreRoomParams.Builder()
                .withRoomId(roomConfig.roomId)
                .withAppId(roomConfig.appId)
                .withUserId(roomConfig.userId)
                .withRoleType(roomConfig.role == BRTCDef.BRTCRoleType.BRTCRoleAnchor ?
                        BRTCCoreRoomParams.BRTCCoreRoleType.ANCHOR :
                        BRTCCoreRoomParams.BRTCCoreRoleType.AUDIENCE)
                .withCustomInfo(getCustomInfoStrForJoinRoom())
                .withFieldTrial(BRTCCoreService.buildFieldTrails())
                .build());
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_REMOTE, "mute all remote audio: " + mute);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变所有远端用户音频 mute 状态: " + mute);
        BRTCCoreService.muteAllRemoteAudio(mute);
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        LogUtil.i(TAG, "muteAllRemoteVideoStreams: " + mute);
        BRTCCoreService.muteAllRemoteVideo(mute);
    }

    /**
     * Unmuting before startLocalAudio starts audio first with the last quality, the default until
     * a start succeeds. If that start fails for lack of microphone permission, the core mute state
     * is still updated.
     */
    @Override
    public void muteLocalAudio(boolean mute) {
        BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_LOCAL, "mute local audio: " + mute);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变本地音频 mute 状态: " + mute);

        if (!mute && !isStartLocalAudio) {
            LogUtil.w(TAG, "Execute muteLocalAudio(false) before startLocalAudio, call startLocalAudio automatically with quality: " + audioQuality);
            startLocalAudio(audioQuality);
        }

        BRTCCoreService.muteLocalAudio(mute);
    }

    /**
     * Mutes only the BIG stream; the SUB stream is handled by muteLocalVideo2.
     */
    @Override
    public void muteLocalVideo(boolean mute) {
        BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_LOCAL, "mute local video: " + mute);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变本地视频 mute 状态: " + mute);
        BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.BIG, mute);
    }

    @Override
    public void muteLocalVideo2(boolean mute) {
        BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_LOCAL, "mute local video #2: " + mute);
        BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, mute);
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_REMOTE, "mute remote(" + userId + ") audio: " + mute);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变远端用户 " + userId + " 的音频 mute 状态: " + mute);
        BRTCCoreService.muteRemoteAudio(userId, mute);
    }

    @Override
    public void muteRemoteVideoStream(String userId, int streamType, boolean mute) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变远程视频流 mute 状态: " + userId
                + ", streamType: " + streamType
                + ", mute: " + mute);
        LogUtil.i(TAG, "muteRemoteVideoStream(" + userId + ", " + streamType + "): " + mute);
        BRTCCoreService.muteRemoteVideo(userId, BRTCCoreVideoStreamType.getTypeByIndex(streamType), mute);
    }

    /**
     * One source is tracked: a previous non-zero id is stopped first, including its view. Autoplay
     * with a running camera stops the camera preview, which also clears apiCallStartCameraCapture.
     * Returns the core's open result.
     */
    @Override
    public int open(BRTCMediaSource source) {
        if (currentMediaSourceId != 0) {
            LogUtil.w(TAG, "Only surpport open one media source, close previous one: " + currentMediaSourceId);
            stop(currentMediaSourceId);
        }

        currentMediaSourceId = source.getId();
        if (source.isAutoPlay() && cameraCapturerWrapper != null && cameraCapturerWrapper.isCaptureStarted()) {
            LogUtil.w(TAG, "Open media file with autoplay mode, close camera capture and stop local preview automatically");
            stopLocalPreview();
        }
        return BRTCCoreMediaPlayer.open(new BRTCCoreMediaPlayerSource.Builder()
                .setId(source.getId())
                .setPath(source.getPath())
                .setLoopCount(source.getLoopCount())
                .setPublish(source.isPublish())
                .setStartTimeMs(source.getStartTimeMs())
                .setAutoPlay(source.isAutoPlay())
                .setVideoEncodeWidth(source.getVideoEncodeWidth())
                .setVideoEncodeHeight(source.getVideoEncodeHeight())
                .setVideoEncodeFps(source.getVideoEncodeFps())
                .setVideoEncodeBitrate(source.getVideoEncodeBitrate())
                .build()
        );
    }

    /**
     * The capture side is paused before the core so no frames from the paused source reach it.
     */
    @Override
    public void pauseScreenCapture() {
        if (screenCaptureWrapper != null) {
            screenCaptureWrapper.pauseCapture();
        }

        BRTCCoreService.pauseScreenCapture();
    }

    /**
     * Playing a media file stops a running camera preview first, through the public stop, so the
     * camera is not restarted when a screen share ends.
     */
    @Override
    public int play(int mediaId) {
        if (cameraCapturerWrapper != null && cameraCapturerWrapper.isCaptureStarted()) {
            LogUtil.w(TAG, "Play media file, close camera capture and stop local preview automatically");
            stopLocalPreview();
        }
        return BRTCCoreMediaPlayer.play(mediaId);
    }

    /**
     * The view stops rendering even when no renderer exists; the log shows the view count left
     * after removal.
     */
    @Override
    public void removeLocalPreview(BRTCVideoView view) {
        view.stopRender();
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.BIG, null);
        if (videoRenderer != null) {
            LogUtil.i(TAG, "After removeLocalPreview, current view count: " + videoRenderer.removeVideoView(view));
        }
    }


    @Override
    public void removeLocalPreview2(BRTCVideoView view) {
        view.stopRender();
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        if (videoRenderer != null) {
            LogUtil.i(TAG, "After removeLocalPreview2, current view count: " + videoRenderer.removeVideoView(view));
        }
    }

    @Override
    public void removeRemoteView(String userId, int streamType, BRTCVideoView view) {
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(userId, BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(streamType), null);
        if (videoRenderer != null) {
            LogUtil.i(TAG, "After removeRemoteView, current view count for " + userId + ": " + videoRenderer.removeVideoView(view));
        }
    }

    /**
     * Records and logs the error synchronously, but notifies the app through a posted task and
     * only when avsdkError is true. Native onError passes false, so core errors are logged and
     * shown in the panel but not sent to listenerProxy.onError here.
     */
    @Override
    public void reportError(int code, String message, boolean avsdkError) {
        super.reportError(code, message, avsdkError);
        LogUtil.e(TAG, code + ", " + message);
        postTask(() -> _lambda$reportError$0(avsdkError, code, message));
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelError, "SDK 遇到错误，错误码：" + code + "，错误信息：" + message);
    }

    /**
     * The capture side resumes before the core, mirroring pauseScreenCapture.
     */
    @Override
    public void resumeScreenCapture() {
        if (screenCaptureWrapper != null) {
            screenCaptureWrapper.resumeCapture();
        }
        BRTCCoreService.resumeScreenCapture();
    }

    @Override
    public void sendCustomAudioData(BRTCDef.BRTCAudioFrame audioFrame) {
        // 只支持单声道(1)和双声道(2)
        if (audioFrame.channel != 1
                && audioFrame.channel != 2) {
            Log.e(TAG, "Only mono or stereo audio data is supported now, please check channel count");
            return;
        }

        // Channel count is checked first, then that the data array is not empty; either failure
        // logs and drops the frame.
        if (audioFrame.data.length == 0) {
            Log.e(TAG, "Please fill audio frame data before send");
            return;
        }

        BRTCCoreService.sendCustomAudioData(TypeConverter.convertToBRTCCoreAudioFrame(audioFrame));
    }

    /**
     * Frames are dropped silently unless custom capture is enabled. A frame with any buffer type
     * other than the byte array type throws IllegalArgumentException instead of being dropped.
     */
    @Override
    public void sendCustomVideoData(BRTCDef.BRTCVideoStreamType streamType, BRTCVideoFrame videoFrame) {
        if (!isCustomVideoCaptureEnabled) {
            return;
        }

        // 只支持 byte 数组类型(2)的视频帧
        if (videoFrame != null && videoFrame.bufferType != 2) {
            throw new IllegalArgumentException("Only support BRTCVideoFrame.BRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY now");
        }

        // 首次发送自定义视频数据前先调用一次 startLocalPreview
        if (!isStartPreviewCalledWhenSendCustomVideoData) {
            // Zero source and sink pointers start the core preview without a camera source or
            // local renderer.
            BRTCCoreService.startLocalPreview(0L, 0L);
            isStartPreviewCalledWhenSendCustomVideoData = true;
        }

        BRTCCoreService.sendCustomVideoData(
                BRTCCoreVideoStreamType.getTypeByIndex(streamType.getValue()),
                VideoFrameConverter.covertBRTCToCoreVideoFrame(videoFrame));
    }

    @Override
    public void setAudioCaptureVolume(int volume) {
        LogUtil.i(TAG, "setAudioCaptureVolume: " + volume);
        BRTCCoreService.setAudioCaptureVolume(volume);
    }

    /**
     * The inner listener is registered with the core once; later calls only swap the external
     * listener it forwards to.
     */
    @Override
    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener) {
        if (innerAudioFrameListener == null) {
            innerAudioFrameListener = new BRTCInnerAudioFrameListener();
            BRTCCoreService.addAudioFrameCallback(innerAudioFrameListener);
        }
        innerAudioFrameListener.setExternalAudioFrameListener(listener);
    }

    @Override
    public void setAudioPlayoutVolume(int volume) {
        LogUtil.i(TAG, "setAudioPlayoutVolume: " + volume);
        BRTCCoreService.setAudioPlayoutVolume(volume);
    }

    /**
     * Pushes audio mode 3 first, then returns -1 while a wired headset is the current route.
     * Otherwise the requested route is mapped by constant, with speakerphone as the default,
     * applied, and 0 returned.
     */
    @Override
    public int setAudioRoute(BRTCDef.BRTCAudioRoute route) {
        BRTCDef.BRTCAudioRoute currentAudioRoute = getCurrentAudioRoute();
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置音频路由，从 " + currentAudioRoute + " 设置为 " + route);
        BRTCCoreService.updateAudioMode(3);

        if (currentAudioRoute == BRTCDef.BRTCAudioRoute.BRTCAudioModeWiredHeadset) {
            LogUtil.w(TAG, "can not switch audio route when current audio route is wired headset");
            return -1;
        } else {
            BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "setAudioRoute: " + route.name());
            AudioRoutingController.AudioRoute audioRoute = AudioRoutingController.AudioRoute.SPEAKERPHONE;
            switch (route) {
                case BRTCAudioModeEarpiece:
                    audioRoute = AudioRoutingController.AudioRoute.EARPIECE;
                    break;
                case BRTCAudioModeWiredHeadset:
                    audioRoute = AudioRoutingController.AudioRoute.HEADSET;
                    break;
                case BRTCAudioModeBlueTooth:
                    audioRoute = AudioRoutingController.AudioRoute.HEADSET_BLUETOOTH;
                    break;
                default:
                    break;
            }

            BRTCCoreService.setAudioRoute(audioRoute);
        }

        return 0;
    }

    /**
     * Clamped to 0..1, e.g. 1.5 becomes 1.0 and -0.2 becomes 0; the stored level is updated even
     * when no beauty manager exists.
     */
    @Override
    public void setBeautyLevel(float beautyLevel) {
        beautyLevel = Math.min(1.0f, Math.max(0f, beautyLevel));
        this.beautyLevel = beautyLevel;
        if (BRTCCoreService.getBeautyManager() != null) {
            updateBeautyEnableState();

            BRTCCoreService.getBeautyManager().setBeautyLevel(beautyLevel);
        }
    }

    /**
     * Returns 0 when no camera wrapper exists; otherwise the wrapper's result.
     */
    @Override
    public int setCameraFocusPosition(int x, int y) {
        return cameraCapturerWrapper != null ? cameraCapturerWrapper.setFocusPosition(x, y) : 0;
    }

    /**
     * Returns -1 without a wrapper. The ratio is passed to setZoom as its integer part, e.g. 2.7
     * becomes 2.
     */
    @Override
    public int setCameraZoomRatio(float zoomRatio) {
        if (cameraCapturerWrapper != null) {
            cameraCapturerWrapper.setZoom((int) zoomRatio);
            return 0;
        }
        return -1;
    }

    @Override
    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        LogUtil.i(TAG, "setDefaultStreamRecvMode: " + autoRecvAudio + ", " + autoRecvVideo);
        BRTCCoreService.setDefaultStreamRecvMode(autoRecvAudio, autoRecvVideo);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置默认流接收模式，是否自动接收音频：" + autoRecvAudio + "，是否自动接收视频：" + autoRecvVideo);
    }

    @Override
    public void setLocalRenderParams(BRTCDef.BRTCRenderParams params) {
        if (videoViewManager != null) {
            videoViewManager.setLocalRenderParams(roomConfig.userId, params);
        }
    }

    /**
     * The inner listener is created once and kept; it reaches the camera now if a wrapper exists,
     * or when createCameraCaptureWrapper next runs. An unsupported pixel format throws after the
     * inner listener has been created.
     */
    @Override
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, BRTCListener.BRTCVideoFrameListener listener) {

        if (innerVideoFrameListener == null) {
            innerVideoFrameListener = new BRTCInnerVideoFrameListener();
        }
        // 只支持 NV21 像素格式(2)
        if (pixelFormat == 2) {
            innerVideoFrameListener.setPixelForamt(pixelFormat, bufferType);
            innerVideoFrameListener.setExternalVideoFrameListener(listener);
            if (cameraCapturerWrapper != null) {
                cameraCapturerWrapper.setCaptureFrameListener(innerVideoFrameListener);
            }
        } else {
            throw new IllegalArgumentException("Only support NV21 pixel format on this version");
        }

        return 0;
    }

    @Override
    public void setLocalViewMirror(BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE mode) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置本地视频镜像模式：" + mode);
        videoViewManager.setLocalViewMirror(roomConfig.userId, mode);
    }

    /**
     * The observer wrapper is created and registered with the media player once; later calls only
     * change the app listener.
     */
    @Override
    public void setMediaPlayerListener(BRTCMediaPlayerListener listener) {
        if (mediaPlayerObserverWrapper == null) {
            mediaPlayerObserverWrapper = new BRTCMediaPlayerObserverWrapper();
            BRTCCoreMediaPlayer.setObserver(mediaPlayerObserverWrapper);
        }

        mediaPlayerObserverWrapper.setExternalListener(listener);
    }

    /**
     * Returns -1 for a missing manager or view, -2 when the renderer cannot be found after adding,
     * otherwise the core's result. The renderer is keyed by the media-id bundle under the local
     * SUB type so stop(mediaId) can find it.
     */
    @Override
    public int setMediaPlayerView(int mediaId, BRTCVideoView view) {
        if (videoViewManager == null || view == null) {
            return -1;
        }

        Bundle renderBundle = getMediaPlayerViewBundle(mediaId);
        BRTCVideoViewManager.VideoRenderType renderType = BRTCVideoViewManager.VideoRenderType.SUB;
        videoViewManager.addVideoRendererWithBrtcVideoView(view, roomConfig.userId, true, true, renderType, renderBundle);
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, renderType, renderBundle);
        if (videoRenderer == null) {
            return -2;
        }

        return BRTCCoreMediaPlayer.setView(mediaId, videoRenderer.getNativeSinkPointer());
    }

    /**
     * Each music id is routed to the same internal observer, which looks up the app observer by
     * id; calling again for the same id replaces the stored observer.
     */
    @Override
    public void setMusicObserver(int mediaId, BRTCAudioEffectManager.BRTCMusicPlayObserver observer) {
        BRTCCoreService.setMusicObserver(mediaId, internalMusicPlayObserver);
        internalMusicPlayObserver.addMusicPlayObserver(mediaId, observer);
    }



    /**
     * Any mode other than High or Normal maps to the core's default mode.
     */
    @Override
    public void setNSMode(BRTCDef.BRTCNSMode mode) {
        BRTCCoreAudioAINsMode nsMode = BRTCCoreAudioAINsMode.BRTCNSModeDefault;
        if (mode == BRTCDef.BRTCNSMode.BRTCNSModeHigh) {
            nsMode = BRTCCoreAudioAINsMode.BRTCNSModeHigh;
        } else if (mode == BRTCDef.BRTCNSMode.BRTCNSModeNormal) {
            nsMode = BRTCCoreAudioAINsMode.BRTCNSModeNormal;
        }
        BRTCCoreService.setNSMode(nsMode);
    }

    /**
     * Any preference other than Smooth maps to CLEAR; the stream type is converted by index.
     */
    @Override
    public void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam qosParam) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置网络优化参数: " + qosParam.toString());
        BRTCCoreNetworkQosParam.BRTCCoreVideoQosPreference preference;
        if (qosParam.getPreference() == BRTCDef.BRTCVideoQosPreference.BRTCVideoQosPreferenceSmooth) {
            preference = BRTCCoreNetworkQosParam.BRTCCoreVideoQosPreference.SMOOTH;
        } else {
            preference = BRTCCoreNetworkQosParam.BRTCCoreVideoQosPreference.CLEAR;
        }
        BRTCCoreService.setNetworkQosParam(new BRTCCoreNetworkQosParam(
                preference, BRTCCoreVideoStreamType.getTypeByIndex(qosParam.getStreamType())));
    }

    /**
     * Also stored in the shared capturer config, so wrappers created later start with it.
     */
    @Override
    public void setOverrideRotation(int rotation) {
        cameraCapturerConfig.overrideRotation = rotation;
        if (cameraCapturerWrapper != null) {
            cameraCapturerWrapper.setOverrideRotation(rotation);
        }
    }

    @Override
    public void setRemoteAudioVolume(String userId, int volume) {
        BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_REMOTE,
                "set remote(" + userId + ") audio volume: " + volume);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置远端用户 " + userId + " 的音量： " + volume);
        BRTCCoreService.setRemoteAudioVolume(userId, volume);
    }

    @Override
    public void setRemoteRenderParams(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCDef.BRTCRenderParams params) {
        if (null != videoViewManager) {
            videoViewManager.setRemoteRenderParams(userId, streamType, params);
        }
    }

    /**
     * Returns 0 regardless of the core's handling.
     */
    @Override
    public int setRemoteVideoStreamType(String userId, int streamType) {
        LogUtil.i(TAG, "setRemoteVideoStreamType: " + userId + ", " + streamType);
        BRTCCoreService.setRemoteVideoStreamType(userId, BRTCCoreVideoStreamType.getTypeByIndex(streamType));
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置远端用户视频流类型，用户ID：" + userId + "，流类型：" + streamType);
        return 0;
    }

    /**
     * Media gives 1, Auto gives 2 while local audio runs and 1 otherwise, any other type gives 2.
     * The audio mode is pushed every call, 3 for attribute 2 and 0 for 1, but the core's volume
     * type changes only when the attribute differs. Example: Auto with audio running and stored 1
     * sends 2 and returns 2; repeating returns 2 without another core call.
     */
    @Override
    public int setSystemVolumeType(BRTCDef.BRTCSystemVolumeType volumeType) {
        configuredSystemVolumeType = volumeType;
        int expectAudioAttribute;
        switch (volumeType) {
            case BRTCSystemVolumeTypeMedia:
                expectAudioAttribute = 1;
                break;
            case BRTCSystemVolumeTypeAuto:
                expectAudioAttribute = this.isStartLocalAudio ? 2 : 1;
                break;
            default:
                expectAudioAttribute = 2;
                break;
        }

        BRTCCoreService.updateAudioMode(expectAudioAttribute == 2 ? 3 : 0);

        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置系统音量类型: " + volumeType +
                "，当前音频属性：" + configuredAudioAttribute + "，期望设置为：" + expectAudioAttribute);
        if (expectAudioAttribute != this.configuredAudioAttribute) {
            BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM,
                    "setSystemVolumeType from " + this.configuredAudioAttribute + " to " + expectAudioAttribute);
            this.configuredAudioAttribute = expectAudioAttribute;
            BRTCCoreService.setSystemVolumeType(expectAudioAttribute);
        }

        return this.configuredAudioAttribute;
    }

    /**
     * HORIZONTAL keeps the mirror flag with rotation 0 and VERTICAL keeps it with rotation 180.
     * Both go through the public setters, so the rotation call also turns the gravity sensor mode
     * off.
     */
    @Override
    public void setVideoEncodeMirrorMode(BRTCDef.BRTCVideoEncodeMirrorMode mode) {
        boolean encodeMirror = true;
        BRTCDef.BRTCVideoRotation rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_0;
        switch (mode) {
            case HORIZONTAL:
                break;
            case VERTICAL:
                rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180;
                break;
            case HORIZONTAL_VERTICAL:
                rotation = BRTCDef.BRTCVideoRotation.BRTCVideoRotation_180;
            default:
                encodeMirror = false;
                break;
        }
        setVideoEncoderMirror(encodeMirror);
        setVideoEncoderRotation(rotation);
    }

    @Override
    public void setVideoEncoderMirror(boolean mirror) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置是否进行编码镜像: " + mirror);
        BRTCCoreService.setVideoEncoderMirror(mirror);
    }

    /**
     * Skips a config equal to the current one. Otherwise it stores it, restarts a running camera
     * with the new size and rate, sets the core encoder, then re-applies the small stream so its
     * ratio can follow the new big size. Only H264 maps to H264; any other codec is sent as VP8.
     */
    @Override
    public void setVideoEncoderParam(BRTCSendVideoConfig cameraSendVideoConfig) {
        if (this.cameraSendVideoConfig.configEquals(cameraSendVideoConfig)) {
            Log.d(TAG, "setVideoEncoderParam: config is same, ignore");
            return;
        }
        LogUtil.i(TAG, "setVideoEncoderParam: " + cameraSendVideoConfig.toString());
        this.cameraSendVideoConfig = cameraSendVideoConfig;
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置视频编码参数: " + cameraSendVideoConfig.toString());
        if (cameraCapturerWrapper != null && cameraCapturerWrapper.isCaptureStarted()) {
            cameraCapturerWrapper.stopCapture();
            cameraCapturerWrapper.startCapture(cameraSendVideoConfig.resolution.width, cameraSendVideoConfig.resolution.height,
                    cameraSendVideoConfig.frameRate);
        }

        BRTCCoreService.setVideoEncoderParam(new BRTCCoreVideoEncParam.Builder()
                .codecType(cameraSendVideoConfig.codec == BRTCSendVideoConfig.VideoCodec.H264 ?
                        BRTCCoreVideoEncParam.BRTCCoreCodecType.H264 : BRTCCoreVideoEncParam.BRTCCoreCodecType.VP8)
                .videoWidth(cameraSendVideoConfig.resolution.width)
                .videoHeight(cameraSendVideoConfig.resolution.height)
                .videoFps(cameraSendVideoConfig.frameRate)
                .videoBitrate(cameraSendVideoConfig.bitrate)
                .orientationMode(TypeConverter.toBRTCCoreOrientationMode(cameraSendVideoConfig.orientationMode))
                .build());

        enableEncSmallVideoStream(this.enableSmallStream, this.smallSendVideoConfig);
    }

    /**
     * The new config is stored even when the second camera or its renderer is missing, so a later
     * startLocalPreview2 uses it. With both present, the SUB stream is stopped in the core and
     * started again with a restarted capture.
     */
    @Override
    public void setVideoEncoderParam2(BRTCSendVideoConfig cameraSendVideoConfig2) {
        if (this.cameraSendVideoConfig2.configEquals(cameraSendVideoConfig2)) {
            Log.d(TAG, "setVideoEncoderParam2: config is same, ignore");
            return;
        }

        LogUtil.i(TAG, "setVideoEncoderParam2: " + cameraSendVideoConfig2.toString());

        this.cameraSendVideoConfig2 = cameraSendVideoConfig2;
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId,
                BRTCVideoViewManager.VideoRenderType.SUB, null);
        if (brtcVideoRenderer == null || this.cameraCapturerWrapper2 == null) {
            LogUtil.e(TAG, "setVideoEncoderParam2: brtcVideoRenderer or cameraCapturerWrapper2 is null");
            return;
        }
        // The second camera is sent through the core's screen-capture call, so it is stopped the
        // same way before restarting.
        BRTCCoreService.stopScreenCapture();

        if (this.cameraCapturerWrapper2 != null) {
            this.cameraCapturerWrapper2.stopCapture();
            this.cameraCapturerWrapper2.startCapture(cameraSendVideoConfig2.resolution.width,
                    cameraSendVideoConfig2.resolution.height, cameraSendVideoConfig2.frameRate);
        }

        BRTCCoreVideoEncParam encoderParam = new BRTCCoreVideoEncParam.Builder()
                .videoWidth(this.cameraSendVideoConfig2.resolution.width)
                .videoHeight(this.cameraSendVideoConfig2.resolution.height)
                .videoBitrate(this.cameraSendVideoConfig2.bitrate)
                .videoFps(this.cameraSendVideoConfig2.frameRate)
                .codecType(BRTCCoreVideoEncParam.BRTCCoreCodecType.fromIndex(this.cameraSendVideoConfig2.codec.ordinal()))
                .orientationMode(TypeConverter.toBRTCCoreOrientationMode(cameraSendVideoConfig2.orientationMode))
                .build();


        BRTCCoreService.startScreenCapture(
                BRTCCoreVideoStreamType.SUB,
                encoderParam,
                this.cameraCapturerWrapper2.getNativeVideoSourcePointer(),
                brtcVideoRenderer.getNativeSinkPointer()
        );
    }

    /**
     * An explicit rotation wins over the gravity sensor: a mode other than DISABLE is switched off
     * first. The rotation maps to the core enum by ordinal.
     */
    @Override
    public void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置编码旋转角度: " + rotation);
        if (this.gravitySensorMode != BRTCDef.BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE) {
            LogUtil.w(TAG, "setVideoEncoderRotation will disable current GSensorMode: " + this.gravitySensorMode);
            this.gravitySensorMode = BRTCDef.BRTCGSensorMode.BRTC_GSENSOR_MODE_DISABLE;
        }
        BRTCCoreService.setVideoEncoderRotation(BRTCCoreVideoRotation.values()[rotation.ordinal()]);
    }

    /**
     * Pixels are copied in the bitmap's own config into a buffer sized by getByteCount; a null
     * image does nothing.
     */
    @Override
    public void setVideoMuteImage(Bitmap image, int fps) {
        if (image != null) {
            ByteBuffer byteBuffer = ByteBuffer.allocate(image.getByteCount());
            image.copyPixelsToBuffer(byteBuffer);
            BRTCCoreService.setVideoMuteImage(byteBuffer.array(), image.getWidth(), image.getHeight(), fps);
        }
    }

    /**
     * A null image clears the watermark with an empty buffer and 0x0 size. Only ARGB_8888 bitmaps
     * are accepted, and their pixel bytes are sent as RGBA32, the byte order ARGB_8888 uses in
     * memory.
     */
    @Override
    public void setWatermark(Bitmap image, int streamType, float x, float y, float width) {
        BRTCCoreVideoStreamType stream = BRTCCoreVideoStreamType.getTypeByIndex(streamType);
        if (image == null) {
            BRTCCoreService.setWaterMark(stream, new byte[]{}, BRTCCoreWaterMarkSrcType.WATER_MARK_SRC_TYPE_RGBA32,
                    0, 0, x, y, 1, true);
            return;
        } else if (image.getConfig() != Bitmap.Config.ARGB_8888) {
            LogUtil.e(TAG, "Only support set watermark image with Bitmap.Config.ARGB_8888 format");
            return;
        }
        ByteBuffer byteBuffer = ByteBuffer.allocate(image.getByteCount());
        image.copyPixelsToBuffer(byteBuffer);
        BRTCCoreService.setWaterMark(stream, byteBuffer.array(),
                BRTCCoreWaterMarkSrcType.WATER_MARK_SRC_TYPE_RGBA32,
                image.getWidth(), image.getHeight(), x, y, width, true);
    }

    /**
     * 设置美白级别
     *
     * @param whitenessLevel 美白级别，取值范围 0 - 1
     */
    @Override
    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = Math.min(1.0f, Math.max(0.0f, whitenessLevel));
        if (BRTCCoreService.getBeautyManager() != null) {
            updateBeautyEnableState();
            BRTCCoreService.getBeautyManager().setWhitenessLevel(this.whitenessLevel);
        }
    }

    /**
     * Looks the renderer up by the enum stream type; when none exists the listener is not called.
     */
    @Override
    public void snapShotVideo(String userId, BRTCDef.BRTCVideoStreamType sourceType, BRTCListener.BRTCSnapShotListener listener) {
        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(userId,
                sourceType, null);
        if (brtcVideoRenderer != null) {
            brtcVideoRenderer.snapShot(listener);
        }
    }

    /**
     * Needs microphone permission, else -1317 is reported and nothing changes. needRestorePlayback
     * records whether audio was already on, so only the first start enables fake audio source
     * play; stopLocalAudio disables it only when audio had been on.
     */
    @Override
    public void startLocalAudio(BRTCDef.BRTCAudioQuality quality) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "开启本地音频，选取的音频质量：" + quality);
        LogUtil.i(TAG, "startLocalAudio with quality :" + quality);
        if (!BRTCUtils.hasMicPhonePermission(context)) {
            this.reportPlatformError(-1317, "No microphone permission");
            return;
        }
        this.audioQuality = quality;
        // Quality is mapped to the core enum by ordinal, so both enums have to list levels in the
        // same order.
        BRTCCoreService.startLocalAudio(BRTCCoreAudioQuality.values()[quality.ordinal()]);
        final boolean needRestorePlayback = this.isStartLocalAudio;
        this.isStartLocalAudio = true;

        // 自动模式下，本地音频开启后需重新计算音频属性
        if (this.configuredSystemVolumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeAuto) {
            this.setSystemVolumeType(this.configuredSystemVolumeType);
        }

        // 首次开启本地音频时启用伪音频源播放
        if (!needRestorePlayback) {
            LogUtil.i(TAG, "Enable FakeAudioSourcePlay");
            BRTCCoreService.enableFakeAudioSourcePlay(true);
        }
    }

    /**
     * Compares the new id with the stored one ignoring case, then stores it, so
     * prepareCameraCaptureWrapper already applies it; when it differed, switchMultipleCamera also
     * switches explicitly on the task queue.
     */
    @Override
    public void startLocalPreview(String cameraId, BRTCVideoView view) {
        LogUtil.i(TAG, "startLocalPreview with preferred camera id: " + cameraId);

        boolean bFocusChange = this.preferredCameraId.compareToIgnoreCase(cameraId) != 0;
        this.preferredCameraId = cameraId;
        apiCallStartCameraCapture = true;
        startLocalPreviewInternal(view, null);

        // 摄像头变化时切换到指定摄像头
        if (bFocusChange) {
            switchMultipleCamera(cameraId);
        }
    }

    /**
     * Refuses an id already open on the main camera with error -1316. The second camera is then
     * sent on the SUB stream through startScreenCapture with cameraSendVideoConfig2, using the
     * local SUB renderer slot that screen sharing also uses.
     */
    @Override
    public void startLocalPreview2(String cameraId, BRTCVideoView view) {
        LogUtil.i(TAG, "startLocalPreview2 with camera id: " + cameraId);
        if (cameraCapturerWrapper != null) {
            String selected = cameraCapturerWrapper.getCurrentSelectCameraName();
            if (!TextUtils.isEmpty(selected) && selected.equals(cameraId)) {
                LogUtil.w(TAG, "[" + cameraId + "] has been opened with startLocalPreview(), " +
                        "set another one please");
                this.reportError(-1316, "[" + cameraId + "] has been opened", true);
                return;
            }
        }

        this.preferredCameraId2 = cameraId;
        if (!this.prepareCameraCaptureWrapper2()) {
            LogUtil.e(TAG, "Fatal error when prepare camera capture wrapper #2");
            return;
        }

        videoViewManager.addVideoRendererWithBrtcVideoView(view, roomConfig.userId,
                true, false, BRTCVideoViewManager.VideoRenderType.SUB,
                null);

        BRTCVideoRenderer brtcVideoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId,
                BRTCVideoViewManager.VideoRenderType.SUB,
                null);
        if (brtcVideoRenderer == null) {
            LogUtil.e(TAG, "startLocalPreview: brtcVideoRenderer is null");
            return;
        }
        // The view must be a BRTCAdaptCanvas. The first frame is reported twice, once by the Sub
        // stream type and once by its index.
        brtcVideoRenderer.setFirstRenderListener(new FirstRenderListener(new RenderCallback() {
            @Override
            public void onFrameSize(int width, int height) {
                postTask(() -> {
                    listenerProxy.onFirstVideoFrame(roomConfig.userId, BRTCDef.BRTCVideoStreamType.fromInt(BRTCCoreVideoStreamType.SUB.getNativeIndex()), width, height);
                    listenerProxy.onFirstVideoFrame(roomConfig.userId, BRTCCoreVideoStreamType.SUB.getNativeIndex(), width, height);
                });
            }
        }, (BRTCAdaptCanvas) view));

        BRTCCoreVideoEncParam videoEncParam = new BRTCCoreVideoEncParam.Builder()
                .videoWidth(cameraSendVideoConfig2.resolution.width)
                .videoHeight(cameraSendVideoConfig2.resolution.height)
                .videoBitrate(cameraSendVideoConfig2.bitrate)
                .videoFps(cameraSendVideoConfig2.frameRate)
                .codecType(BRTCCoreVideoEncParam.BRTCCoreCodecType.fromIndex(cameraSendVideoConfig2.codec.ordinal()))
                .orientationMode(TypeConverter.toBRTCCoreOrientationMode(cameraSendVideoConfig2.orientationMode))
                .build();

        cameraCapturerWrapper2.startCapture(cameraSendVideoConfig2.resolution.width,
                cameraSendVideoConfig2.resolution.height, cameraSendVideoConfig2.frameRate);

        LogUtil.d(TAG, "startLocalPreview2: VideoSource = " +
                cameraCapturerWrapper2.getNativeVideoSourcePointer() + ", VideoSink = " +
                brtcVideoRenderer.getNativeSinkPointer());

        brtcVideoRenderer.startRender();

        BRTCCoreService.startScreenCapture(BRTCCoreVideoStreamType.SUB,
                videoEncParam,
                cameraCapturerWrapper2.getNativeVideoSourcePointer(),
                brtcVideoRenderer.getNativeSinkPointer());
    }


    /**
     * Copies the public music parameters field by field into the core's builder, including loop
     * count, publish flag and start and end times.
     */
    @Override
    public boolean startPlayMusic(BRTCAudioEffectManager.BRTCAudioMusicParam brtcInternalAudioMusicParam) {
        BRTCCoreAudioMusicParam brtcCoreMusicParams = new BRTCCoreAudioMusicParam.Builder()
                .musicId(brtcInternalAudioMusicParam.id)
                .musicSourcePath(brtcInternalAudioMusicParam.path)
                .loopCount(brtcInternalAudioMusicParam.loopCount)
                .publish(brtcInternalAudioMusicParam.publish)
                .isShortFile(brtcInternalAudioMusicParam.isShortFile)
                .startTimeInMs(brtcInternalAudioMusicParam.startTimeMS)
                .endTimeInMs(brtcInternalAudioMusicParam.endTimeMS)
                .build();
        BRTCCoreService.startPlayMusic(brtcCoreMusicParams);
        return false;
    }

    @Override
    public void startRemoteView(String userId, int streamType, SurfaceView videoView) {
        startRemoteViewInternal(userId, streamType, null, videoView);
    }

    /**
     * Records the app's share request before the shared internal start, so the stop path knows the
     * share was requested explicitly.
     */
    @Override
    public void startScreenCapture(BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView videoView, BRTCSendVideoConfig brtcSendVideoConfig, BRTCScreenShareConfig brtcScreenShareConfig) {
        apiCallStartScreenCapture = true;
        startScreenCaptureInternal(streamType, videoView, brtcSendVideoConfig, brtcScreenShareConfig);
    }

    /**
     * Used for media players and when open() replaces a source: stops playback in the core, then
     * stops and removes the media-id renderer. Returns the core's result.
     */
    @Override
    public int stop(int audioId) {
        int ret = BRTCCoreMediaPlayer.stop(audioId);
        if (videoViewManager != null) {
            Bundle bundle = getMediaPlayerViewBundle(audioId);
            BRTCVideoViewManager.VideoRenderType videoRenderType = BRTCVideoViewManager.VideoRenderType.SUB;
            BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, videoRenderType, bundle);
            // 手动移除播放媒体文件的视频
            if(videoRenderer != null){
                videoRenderer.stopRender();
            }
            videoViewManager.removeVideoRenderer(roomConfig.userId, videoRenderType, bundle);
        }
        return ret;
    }

    /**
     * Records the previous audio state before clearing it, re-derives the Auto volume type, and
     * disables fake audio source play only when audio had been running.
     */
    @Override
    public void stopLocalAudio() {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "停止本地音频");
        LogUtil.i(TAG, "stopLocalAudio");
        BRTCCoreService.stopLocalAudio();
        boolean isStartLocalAudioOld = isStartLocalAudio;
        isStartLocalAudio = false;

        if (configuredSystemVolumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeAuto) {
            setSystemVolumeType(configuredSystemVolumeType);
        }

        if (isStartLocalAudioOld) {
            LogUtil.i(TAG, "Disable FakeAudioSourcePlay");
            BRTCCoreService.enableFakeAudioSourcePlay(false);
        }
    }

    /**
     * Clears the app's intent flags before the shared internal stop; the screen-share path calls
     * stopLocalPreviewInternal directly so those flags survive.
     */
    @Override
    public void stopLocalPreview() {
        apiCallStartCameraCapture = false;
        isStartPreviewCalledWhenSendCustomVideoData = false;

        stopLocalPreviewInternal();
    }

    /**
     * Stops the second camera, stops the SUB stream through the core's screen-capture stop,
     * removes the local SUB renderer and mutes SUB.
     */
    @Override
    public void stopLocalPreview2() {
        if (cameraCapturerWrapper2 != null) {
            cameraCapturerWrapper2.stopCapture();
        }
        BRTCCoreService.stopScreenCapture();
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        if (videoRenderer != null) {
            videoRenderer.stopRender();
        }
        videoViewManager.removeVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, true);
    }

    /**
     * The base class is notified first, then the core stops the stream, then the renderer is
     * stopped and removed from the view manager.
     */
    @Override
    public void stopRemoteView(String userId, int streamType) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "停止显示远端用户的视频，用户ID：" + userId + "，流类型：" + streamType);
        super.stopRemoteView(userId, streamType);

        BRTCCoreService.stopRemoteView(userId, BRTCCoreVideoStreamType.getTypeByIndex(streamType));
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(userId, BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(streamType), null);
        if (videoRenderer != null) {
            videoRenderer.stopRender();
        }
        videoViewManager.removeVideoRenderer(userId, BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(streamType), null);
    }

    @Override
    public void stopScreenCapture() {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "停止屏幕共享");
        apiCallStartScreenCapture = false;
        stopScreenCaptureInternal();
    }

    /**
     * Switches only when the current facing differs; isFrontFacing is updated later by
     * onCameraSwitchDone. Returns 0 in every case.
     */
    @Override
    public int switchCamera(boolean isFrontCamera) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "切换摄像头，是否前置：" + isFrontCamera);
        if (cameraCapturerWrapper != null && isFrontCamera() != isFrontCamera) {
            cameraCapturerWrapper.switchCamera();
        }
        return 0;
    }

    /**
     * Stores the id at once and performs the switch later on the task queue.
     */
    @Override
    public void switchMultipleCamera(String cameraId) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "切换摄像头，摄像头 ID：" + cameraId);
        LogUtil.i(TAG, "switchMultipleCamera: cameraId: " + cameraId);
        preferredCameraId = cameraId;
        postTask(() -> switchCameraById(cameraId));
    }

    /**
     * Any role other than Anchor switches to AUDIENCE.
     */
    @Override
    public void switchRole(BRTCDef.BRTCRoleType brtcRoleType) {
        BRTCCoreService.switchRole(brtcRoleType == BRTCDef.BRTCRoleType.BRTCRoleAnchor ?
                BRTCCoreRoomParams.BRTCCoreRoleType.ANCHOR : BRTCCoreRoomParams.BRTCCoreRoleType.AUDIENCE);
    }

    /**
     * Swaps the view of an existing remote renderer and installs a new first-frame listener for
     * it; nothing happens when the slot has no renderer.
     */
    @Override
    public void updateRemoteView(String uid, int streamType, BRTCVideoView brtcVideoView) {
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(uid, BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(streamType), null);
        if (videoRenderer != null) {
            videoRenderer.updateVideoView(brtcVideoView);
            videoRenderer.setFirstRenderListener(new FirstRenderListener(new RenderCallback() {
                @Override
                public void onFrameSize(int width, int height) {
                    // Posted so listeners are notified through the adapter's task queue rather
                    // than inside the render callback. Two overloads are called, both keyed by
                    // the remote uid, one with the enum stream type and one with the raw int.
                    postTask(() -> {
                        listenerProxy.onFirstVideoFrame(uid, BRTCDef.BRTCVideoStreamType.fromInt(streamType), width, height);
                        listenerProxy.onFirstVideoFrame(uid, streamType, width, height);
                    });
                }
            }, (BRTCAdaptCanvas) brtcVideoView));
        }
    }

    @Override
    public void startRemoteView(String userId, int streamType, BRTCVideoView videoView) {
        startRemoteViewInternal(userId, streamType, videoView, null);
    }

    /**
     * The userId argument is passed as the camera id to startLocalPreview2 with no view, and the
     * SUB mute state is set afterwards.
     */
    @Override
    public void muteLocalVideo2(String userId, boolean isMute) {
        BRTCUtils.reportAndLogout2(LOG_REPORT_TAG, BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_LOCAL, "mute local video #2 with id: " + userId + ", mute:" + isMute);
        startLocalPreview2(userId, null);
        BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, isMute);
    }

    /**
     * Clears the preferred id so prepareCameraCaptureWrapper applies the facing, and renders into
     * the SurfaceView.
     */
    @Override
    public void startLocalPreview(SurfaceView videoView) {
        preferredCameraId = "";
        apiCallStartCameraCapture = true;
        startLocalPreviewInternal(null, videoView);
    }

    /**
     * An empty preferred id plus the requested facing means prepareCameraCaptureWrapper applies
     * the facing.
     */
    @Override
    public void startLocalPreview(boolean frontCamera, BRTCVideoView videoView) {
        preferredCameraId = "";
        isFrontFacing = frontCamera;
        apiCallStartCameraCapture = true;
        startLocalPreviewInternal(videoView, null);
    }

    /**
     * Unwraps the canvas to its adapt canvas; a null canvas gives a null view.
     */
    @Override
    public void startLocalPreview(boolean frontCamera, BRTCVideoCanvas canvas) {
        startLocalPreview(frontCamera, canvas != null ? canvas.getAdaptCanvas() : null);
    }

    private void checkEncRotation(BRTCDef.BRTCVideoRotation rotation) {
        // Set on the core directly: setVideoEncoderRotation would turn the gravity sensor mode off.
        int degrees = BRTCUtility.convertBRTCVideoRotationToInt(context, isFrontCamera(), rotation);
        // Degrees are a multiple of 90 and index the core rotation enum, e.g. 270 gives index 3.
        BRTCCoreService.setVideoEncoderRotation(BRTCCoreVideoRotation.values()[degrees / 90]);
    }

    /**
     * Only way to build an instance, since the constructor is private.
     */
    public static VloudRTC2 createVloudRTC(Context context, BRTCRoomConfig config) {
        return new VloudRTC2(context, config);
    }

    /**
     * Posted by reportError; notifies the app only when the error is flagged for it, passing no
     * extra info.
     */
    private void _lambda$reportError$0(boolean notify, int errorCode, String errorMsg) {
        if (notify) {
            listenerProxy.onError(errorCode, errorMsg, null);
        }
    }

    /**
     * Java-side failures such as camera, microphone and capture creation errors go through here
     * and notify the app.
     */
    private void reportPlatformError(int errorCode, String errorMsg) {
        reportError(errorCode, errorMsg, true);
    }

    @Override
    public void enableAutoRequestAudioFocus(boolean enable) {
        BRTCCoreService.enableAutoRequestAudioFocus(enable);
    }

    @Override
    public void enableCustomAudioCapture(boolean enable) {
        BRTCCoreService.enableCustomAudioCapture(enable);
    }

    @Override
    public void enableVoiceEarMonitor(boolean enable) {
        BRTCCoreService.enableVoiceEarMonitor(enable);
    }

    @Override
    public int getAudioCaptureVolume() {
        return BRTCCoreService.getAudioCaptureVolume();
    }

    @Override
    public int getAudioPlayoutVolume() {
        return BRTCCoreService.getAudioPlayoutVolume();
    }

    @Override
    public long getCurrentPlayPosInMs(int playerId) {
        return BRTCCoreMediaPlayer.getCurrentPlayPosInMs(playerId);
    }

    @Override
    public long getDurationInMs(int playerId) {
        return BRTCCoreMediaPlayer.getDurationInMs(playerId);
    }

    @Override
    public Long getMusicCurrentPosInMS(int musicId) {
        return BRTCCoreService.getMusicCurrentPosInMS(musicId);
    }

    @Override
    public Long getMusicDurationInMS(String path) {
        return BRTCCoreService.getMusicDurationInMS(path);
    }

    @Override
    public void leaveRoom() {
        runTaskUntilFinished(() -> doLeaveRoom());
    }

    @Override
    public int muteAudio(int playerId, boolean mute) {
        return BRTCCoreMediaPlayer.muteAudio(playerId, mute);
    }

    @Override
    public int pause(int playerId) {
        return BRTCCoreMediaPlayer.pause(playerId);
    }

    @Override
    public void pausePlayMusic(int musicId) {
        BRTCCoreService.pausePlayMusic(musicId);
    }

    @Override
    public void pullUsers(int count) {}

    @Override
    public int resume(int playerId) {
        return BRTCCoreMediaPlayer.resume(playerId);
    }

    @Override
    public void resumePlayMusic(int musicId) {
        BRTCCoreService.resumePlayMusic(musicId);
    }

    @Override
    public int seek(int playerId, long positionMs) {
        return BRTCCoreMediaPlayer.seek(playerId, positionMs);
    }

    @Override
    public void seekMusicToPosInMS(int musicId, int pts) {
        BRTCCoreService.seekMusicToPosInTime(musicId, pts);
    }

    /**
     * The length sent to the core is the full array length.
     */
    @Override
    public boolean sendCustomCmdMsg(int cmdId, byte[] data, boolean reliable, boolean ordered) {
        return BRTCCoreService.sendCustomCmdMsg(cmdId, data, data.length, reliable, ordered);
    }

    @Override
    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        return BRTCCoreService.sendSEIMsg(data, data.length, repeatCount);
    }

    @Override
    public void setAINS(boolean enable) {
        BRTCCoreService.setAINS(enable);
    }

    @Override
    public void setAllMusicVolume(int volume) {
        BRTCCoreService.setAllMusicVolume(volume);
    }

    @Override
    public int setAllVolume(int playerId, int volume) {
        return BRTCCoreMediaPlayer.setAllAudioVolume(playerId, volume);
    }

    @Override
    public void setAudioEQEnable(boolean enable) {
        BRTCCoreService.setAudioEQEnable(enable);
    }

    @Override
    public void setAudioInputMute(boolean mute) {
        BRTCCoreService.setMicrophoneMute(mute);
    }

    @Override
    public void setAudioOutputMute(boolean mute) {
        BRTCCoreService.setSpeakerMute(mute);
    }

    /**
     * Only stores the mode; it takes effect on the next rotation from the detector, and a later
     * setVideoEncoderRotation resets it to DISABLE.
     */
    @Override
    public void setGSensorMode(BRTCDef.BRTCGSensorMode gravitySensorMode) {
        this.gravitySensorMode = gravitySensorMode;
    }

    @Override
    public void setLogPath(String path) {
        LogUtil.setLogDirPath(path);
    }

    @Override
    public void setMusicPitch(int musicId, float pitch) {
        BRTCCoreService.setMusicPitch(musicId, pitch);
    }

    @Override
    public void setMusicPlayoutVolume(int musicId, int volume) {
        BRTCCoreService.setMusicPlayoutVolume(musicId, volume);
    }

    @Override
    public void setMusicPublishVolume(int musicId, int volume) {
        BRTCCoreService.setMusicPublishVolume(musicId, volume);
    }

    @Override
    public void setMusicSpeedRate(int musicId, float speedRate) {
        BRTCCoreService.setMusicSpeedRate(musicId, speedRate);
    }

    @Override
    public int setPitch(int playerId, float pitch) {
        return BRTCCoreMediaPlayer.setAudioPitch(playerId, pitch);
    }

    @Override
    public int setPlaybackSpeed(int playerId, float speed) {
        return BRTCCoreMediaPlayer.setPlaybackSpeed(playerId, speed);
    }

    @Override
    public int setPlayoutVolume(int playerId, int volume) {
        return BRTCCoreMediaPlayer.setAudioPlayoutVolume(playerId, volume);
    }

    @Override
    public int setPreferredAudioInput(AudioDeviceInfo deviceInfo) {
        return BRTCCoreService.setPreferredAudioInput(deviceInfo);
    }

    @Override
    public int setPreferredAudioOutput(AudioDeviceInfo deviceInfo) {
        return BRTCCoreService.setPreferredAudioOutput(deviceInfo);
    }

    @Override
    public int setPublishVolume(int playerId, int volume) {
        return BRTCCoreMediaPlayer.setAudioPublishVolume(playerId, volume);
    }

    @Override
    public void setVideoFallbackEnable(boolean enable) {
        BRTCCoreService.setVideoFallbackEnable(enable);
    }

    @Override
    public void setVideoSvcEnable(boolean enable, BRTCDef.BRTCVideoStreamType streamType) {
        BRTCCoreService.setVideoSvcEnable(enable, BRTCCoreVideoStreamType.getTypeByIndex(streamType.getValue()));
    }

    @Override
    public void setVoiceEarMonitorVolume(int volume) {
        BRTCCoreService.setVoiceEarMonitorVolume(volume);
    }

    @Override
    public void stopPlayMusic(int musicId) {
        BRTCCoreService.stopPlayMusic(musicId);
    }

    // Rethrows any throwable without declaring it as checked.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Keeps app observers per music id in a ConcurrentHashMap so core callbacks can look them up
     * from any thread; callbacks for ids without an observer are ignored.
     */
    public class InternalMusicPlayObserver implements BRTCCoreMusicPlayObserver {
        private final Map<Integer, BRTCAudioEffectManager.BRTCMusicPlayObserver> musicPlayObservers = new ConcurrentHashMap<>();

        private InternalMusicPlayObserver() {}

        public void addMusicPlayObserver(int musicId, BRTCAudioEffectManager.BRTCMusicPlayObserver musicPlayObserver) {
            musicPlayObservers.put(musicId, musicPlayObserver);
        }

        /**
         * Clears the core's observer for each known id; the map entries themselves are left in
         * place.
         */
        public void releaseAllObservers() {
            Set<Integer> observers = musicPlayObservers.keySet();
            for (Integer taskId : observers) {
                BRTCCoreService.setMusicObserver(taskId, null);
            }
        }

        @Override
        public void onComplete(int musicId, int errorCode) {
            BRTCAudioEffectManager.BRTCMusicPlayObserver observer = musicPlayObservers.get(musicId);
            if (observer != null) {
                observer.onComplete(musicId, errorCode);
            }
        }

        @Override
        public void onPlayProgress(int musicId, long curPtsMS, long durationMS) {
            BRTCAudioEffectManager.BRTCMusicPlayObserver observer = musicPlayObservers.get(musicId);
            if (observer != null) {
                observer.onPlayProgress(musicId, curPtsMS, durationMS);
            }
        }

        @Override
        public void onStart(int musicId, int code) {
            BRTCAudioEffectManager.BRTCMusicPlayObserver observer = musicPlayObservers.get(musicId);
            if (observer != null) {
                observer.onStart(musicId, code);
            }
        }
    }
}
