/*
 * Public entry points either write the shared room config and then call an abstract hook, as
 * enterRoom does before joinRoom, or convert their arguments and call an abstract overload.
 * callExperimentalAPI feeds the process-wide parameter store and forwards the changed fields to
 * extraParamsChanged only when there are some. Work given to postTask, postDelayedTask or
 * runTaskUntilFinished all goes to one thread per adapter, so those tasks never run at the same
 * time as each other.
 */
package org.jaltavia.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioDeviceInfo;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;

import com.baijiayun.ContextUtils;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.jaltavia.sdk.BRTCAudioEffectManager;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCDeviceManager;
import org.jaltavia.sdk.BRTCEx;
import org.jaltavia.sdk.BRTCExtraParamsParser;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoFrame;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.vloudcore.BRTCListenerProxy;
import org.jaltavia.sdk.adapter.vloudcore.BRTCVideoRenderer;
import org.jaltavia.sdk.mediaplayer.BRTCMediaPlayerListener;
import org.jaltavia.sdk.mediaplayer.BRTCMediaSource;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.webrtc.sdk.BRTCCoreService;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;

/**
 * Base of the engine adapters: it holds the room config and the listener proxy, turns the public
 * interface's parameter types into the adapter's, runs API work on its own thread, and leaves the
 * engine work to the adapter of a core.
 */
public abstract class BRTCAdapter extends BRTCEx implements BRTCAudioEffectManager, BRTCDeviceManager {
    private static final String TAG = "BRTCAdapter";

    /** Render statistics of the device, when something collects them. */
    protected interface DeviceMetrics {
        /**
         * The listener that receives render statistics, for an adapter that collects them.
         */
        BRTCVideoRenderer.RenderStatsListener getRenderStatsListener();
    }

    protected final Context context;
    /**
     * Shared mutable state: enterRoom writes the ids into it before joinRoom, and leaveRoom clears
     * roomId.
     */
    protected final BRTCRoomConfig roomConfig;
    /**
     * Created once per adapter; setListener only swaps the external listener inside it, so the
     * proxy object itself never changes.
     */
    protected final BRTCListenerProxy listenerProxy = new BRTCListenerProxy();
    /**
     * This class never assigns it, so it stays null unless a subclass sets it.
     */
    protected DeviceMetrics deviceMetrics;
    /**
     * Volatile because setConsoleEnabled may run on any thread while the log callback reads it on
     * the thread the core logs from; it starts enabled.
     */
    private volatile boolean consoleEnabled = true;

    /** Writes the core's log lines to logcat while the console is enabled. */
    protected final BRTCCoreService.LogCallback brtcCoreLogCallback = (level, tag, message) -> {
        if (consoleEnabled) {
            // ERROR maps to Log.ERROR and WARNING to Log.WARN; every other core level, VERBOSE
            // included, is written at Log.INFO.
            Log.println(level == BRTCCoreLogLevel.ERROR ? Log.ERROR : level == BRTCCoreLogLevel.WARNING ? Log.WARN : Log.INFO, tag, message);
        }
    };

    /**
     * One handler thread per adapter; as a daemon it does not keep the process alive by itself.
     */
    private final HandlerThread apiThread;
    private final Handler apiHandler;

    protected BRTCAdapter(Context context, BRTCRoomConfig config) {
        this.context = context;
        this.roomConfig = config;
        apiThread = new HandlerThread("BRTC-Api");
        apiThread.setDaemon(true);
        // Started before getLooper is called, since the looper exists only once the thread runs.
        apiThread.start();
        apiHandler = new Handler(apiThread.getLooper());
    }

    public boolean init() {
        // Gives ContextUtils the adapter's context; this base version always reports success.
        ContextUtils.initialize(context);
        return true;
    }

    /** Runs the task on the adapter's thread, after the tasks before it. */
    protected void postTask(Runnable task) {
        // Returns at once; tasks run one after another in the order posted.
        apiHandler.post(task);
    }

    protected void postDelayedTask(Runnable task, long delayMs) {
        // The delay counts from now, so a delayed task can run after tasks posted later without
        // delay.
        apiHandler.postDelayed(task, delayMs);
    }

    /** Runs the task on the adapter's thread and returns once it has run. */
    protected void runTaskUntilFinished(Runnable task) {
        // Already on the adapter's thread: run inline, because posting and then waiting would
        // block the very thread that must run the task.
        if (Looper.myLooper() == apiThread.getLooper()) {
            task.run();
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        apiHandler.post(() -> {
            try {
                task.run();
            } finally {
                done.countDown();
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void setListener(BRTCListener listener) {
        listenerProxy.setExternalListener(listener);
    }

    @Override
    public void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    @Override
    public void setLogLevel(BRTCDef.BRTCLogLevel level) {
        BRTCCoreLogLevel coreLevel;
        // A null level throws NullPointerException at this switch; Verbose and Debug both map to
        // VERBOSE, and any level not named here falls to NONE.
        switch (level) {
            case BRTCLogLevelVerbose:
            case BRTCLogLevelDebug:
                coreLevel = BRTCCoreLogLevel.VERBOSE;
                break;
            case BRTCLogLevelInfo:
                coreLevel = BRTCCoreLogLevel.INFO;
                break;
            case BRTCLogLevelWarn:
                coreLevel = BRTCCoreLogLevel.WARNING;
                break;
            case BRTCLogLevelError:
                coreLevel = BRTCCoreLogLevel.ERROR;
                break;
            default:
                coreLevel = BRTCCoreLogLevel.NONE;
                break;
        }
        BRTCCoreService.setLogLevel(coreLevel);
        // This class installs its console callback only here, alongside the level.
        BRTCCoreService.setLogCallback(brtcCoreLogCallback);
    }

    @Override
    public void setLogFile(String path) {
        // The file path goes straight to the abstract setLogPath.
        setLogPath(path);
    }

    @Override
    public void enterRoom(BRTCDef.BRTCParams params) {
        roomConfig.appId = params.appId;
        roomConfig.roomId = params.roomId;
        roomConfig.userId = params.userId;
        // appId, roomId and userId are copied before joinRoom so the subclass reads them from
        // roomConfig; other fields of params are not copied here.
        joinRoom();
    }

    @Override
    public void exitRoom() {
        // In this class leaving only clears roomId, so a subclass that overrides leaveRoom needs
        // super to keep that.
        leaveRoom();
    }

    /** What every adapter does last when it leaves: it is no longer in the room. */
    public void leaveRoom() {
        roomConfig.roomId = "";
    }

    /** Logs the error; the adapter tells the listener. */
    public void reportError(int code, String message, boolean avsdkError) {
        // In this class it only logs the code and message at error level, whatever avsdkError is.
        Log.e(TAG, "error " + code + ": " + message);
    }

    @Override
    public void callExperimentalAPI(String jsonParams) {
        // Merges into the shared parser, so settings persist across adapters; field names in the
        // list keep the case given in the JSON.
        List<BRTCExtraParamsParser.ChangedFieldInfo> changed = BRTCExtraParamsParser.getInstance().parse(jsonParams);
        // Malformed JSON or JSON with no object blocks yields an empty list, and the hook is not
        // called.
        if (!changed.isEmpty()) {
            extraParamsChanged(changed);
        }
    }

    @Override
    public BRTCDeviceManager getDeviceManager() {
        // The adapter serves as its own device and audio-effect manager, so both getters return
        // this same object and share its state.
        return this;
    }

    @Override
    public BRTCAudioEffectManager getAudioEffectManager() {
        return this;
    }

    @Override
    public void startRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType, SurfaceView view) {
        // Each enum-typed overload converts with getValue and calls the int-typed overload the
        // subclass implements.
        startRemoteView(userId, streamType.getValue(), view);
    }

    @Override
    public void stopRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType) {
        stopRemoteView(userId, streamType.getValue());
    }

    @Override
    public void startRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView view) {
        startRemoteView(userId, streamType.getValue(), view);
    }

    @Override
    public void muteRemoteVideoStream(String userId, BRTCDef.BRTCVideoStreamType streamType, boolean mute) {
        muteRemoteVideoStream(userId, streamType.getValue(), mute);
    }

    @Override
    public void setRemoteVideoStreamType(String userId, BRTCDef.BRTCVideoStreamType streamType) {
        setRemoteVideoStreamType(userId, streamType.getValue());
    }

    public void stopRemoteView(String userId, int streamType) {
        // In this class the int form only logs.
        Log.i(TAG, "stopRemoteView: " + userId + ", " + streamType);
    }

    @Override
    public void setVideoEncoderParam(BRTCDef.BRTCVideoEncParam param) {
        // The main and small stream paths convert their BRTCDef parameters with the same helper.
        setVideoEncoderParam(toSendVideoConfig(param));
    }

    @Override
    public int enableEncSmallVideoStream(boolean enable, BRTCDef.BRTCVideoEncParam smallVideoEncParam) {
        return enableEncSmallVideoStream(enable, toSendVideoConfig(smallVideoEncParam));
    }

    /**
     * Copies width and height into the resolution, fps into frameRate and bandWidth into bitrate;
     * for example 640x360 at 15 fps in landscape mode gives a fixed-landscape 640x360 config at 15
     * fps. A null param throws NullPointerException.
     */
    private static BRTCSendVideoConfig toSendVideoConfig(BRTCDef.BRTCVideoEncParam param) {
        BRTCSendVideoConfig config = new BRTCSendVideoConfig();
        config.resolution = new BRTCSendVideoConfig.BRTCVideoResolution(param.width, param.height);
        config.frameRate = param.fps;
        config.bitrate = param.bandWidth;
        switch (param.resolutionMode) {
            case BRTCVideoResolutionModeLandscape:
                config.orientationMode = BRTCSendVideoConfig.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_LANDSCAPE;
                break;
            case BRTCVideoResolutionModePortrait:
                config.orientationMode = BRTCSendVideoConfig.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT;
                break;
            // Any mode other than landscape or portrait becomes AUTO.
            default:
                config.orientationMode = BRTCSendVideoConfig.ORIENTATION_MODE.ORIENTATION_MODE_AUTO;
                break;
        }
        return config;
    }

    public abstract void addLocalPreview(BRTCVideoView preview);

    public abstract void addLocalPreview2(BRTCVideoView videoView);

    public abstract void addRemoteView(String userId, int videoStreamType, BRTCVideoView videoView);

    public abstract int enableCameraAutoFocus(boolean enable);

    public abstract boolean enableCameraTorch(boolean enable);

    public abstract void enableCustomVideoCapture(BRTCDef.BRTCVideoStreamType streamType, boolean enable);

    /**
     * Target of the enum-typed enableEncSmallVideoStream after conversion.
     */
    public abstract int enableEncSmallVideoStream(boolean enable, BRTCSendVideoConfig smallVideoConfig);

    public abstract void enableGrayScaleFilter(boolean enable);

    /**
     * Called by callExperimentalAPI with a non-empty list of the fields just set.
     */
    public abstract void extraParamsChanged(List<BRTCExtraParamsParser.ChangedFieldInfo> changedFieldInfo);

    public abstract String[] getCameraNames();

    public abstract List<BRTCDef.BRTCCameraCaptureFormat> getCameraSupportFormat(String cameraId);

    public abstract Float getCameraZoomMaxRatio();

    public abstract BRTCDef.BRTCAudioRoute getCurrentAudioRoute();

    public abstract boolean isAutoFocusEnabled();

    public abstract boolean isCameraTorchSupported();

    public abstract boolean isCameraZoomSupported();

    /**
     * Called by enterRoom once roomConfig holds the new appId, roomId and userId.
     */
    public abstract void joinRoom();

    public abstract void muteLocalVideo2(boolean mute);

    public abstract void muteRemoteVideoStream(String userId, int streamType, boolean mute);

    public abstract int open(BRTCMediaSource source);

    public abstract void pauseScreenCapture();

    public abstract int play(int mediaId);

    public abstract void removeLocalPreview(BRTCVideoView view);

    public abstract void removeLocalPreview2(BRTCVideoView view);

    public abstract void removeRemoteView(String userId, int streamType, BRTCVideoView view);

    public abstract void resumeScreenCapture();

    public abstract void sendCustomAudioData(BRTCDef.BRTCAudioFrame audioFrame);

    public abstract void sendCustomVideoData(BRTCDef.BRTCVideoStreamType streamType, BRTCVideoFrame videoFrame);

    public abstract void setAudioCaptureVolume(int volume);

    public abstract void setBeautyLevel(float beautyLevel);

    public abstract int setCameraFocusPosition(int x, int y);

    public abstract int setCameraZoomRatio(float zoomRatio);

    public abstract void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo);

    public abstract void setLocalRenderParams(BRTCDef.BRTCRenderParams params);

    public abstract int setLocalVideoProcessListener(int pixelFormat, int bufferType, BRTCListener.BRTCVideoFrameListener listener);

    public abstract void setMediaPlayerListener(BRTCMediaPlayerListener listener);

    public abstract int setMediaPlayerView(int mediaId, BRTCVideoView view);

    public abstract void setNSMode(BRTCDef.BRTCNSMode mode);

    public abstract void setNetworkQosParam(BRTCDef.BRTCNetworkQosParam qosParam);

    public abstract void setOverrideRotation(int rotation);

    public abstract void setRemoteAudioVolume(String userId, int volume);

    public abstract void setRemoteRenderParams(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCDef.BRTCRenderParams params);

    /**
     * Target of the enum-typed setRemoteVideoStreamType after getValue.
     */
    public abstract int setRemoteVideoStreamType(String userId, int streamType);

    public abstract int setSystemVolumeType(BRTCDef.BRTCSystemVolumeType volumeType);

    public abstract void setVideoEncoderMirror(boolean mirror);

    /**
     * Target of setVideoEncoderParam after conversion from BRTCDef.BRTCVideoEncParam.
     */
    public abstract void setVideoEncoderParam(BRTCSendVideoConfig cameraSendVideoConfig);

    public abstract void setVideoEncoderParam2(BRTCSendVideoConfig cameraSendVideoConfig2);

    public abstract void setVideoEncoderRotation(BRTCDef.BRTCVideoRotation rotation);

    public abstract void setVideoMuteImage(Bitmap image, int fps);

    public abstract void setWatermark(Bitmap image, int streamType, float x, float y, float width);

    public abstract void setWhitenessLevel(float whitenessLevel);

    public abstract void snapShotVideo(String userId, BRTCDef.BRTCVideoStreamType sourceType, BRTCListener.BRTCSnapShotListener listener);

    public abstract void startLocalPreview(String cameraId, BRTCVideoView view);

    public abstract void startLocalPreview2(String cameraId, BRTCVideoView view);

    /**
     * Target of the SurfaceView overload that takes an enum stream type.
     */
    public abstract void startRemoteView(String userId, int streamType, SurfaceView videoView);

    public abstract int stop(int audioId);

    public abstract void stopLocalPreview2();

    public abstract void switchMultipleCamera(String cameraId);

    public abstract void updateRemoteView(String uid, int streamType, BRTCVideoView brtcVideoView);

    /**
     * Target of the BRTCVideoView overload that takes an enum stream type.
     */
    public abstract void startRemoteView(String userId, int streamType, BRTCVideoView videoView);

    public abstract void muteLocalVideo2(String userId, boolean isMute);

    public abstract void startLocalPreview(boolean frontCamera, BRTCVideoCanvas canvas);

    public abstract void enableAutoRequestAudioFocus(boolean enable);

    public abstract void enableCustomAudioCapture(boolean enable);

    public abstract void enableVoiceEarMonitor(boolean enable);

    public abstract int getAudioCaptureVolume();

    public abstract int getAudioPlayoutVolume();

    public abstract long getCurrentPlayPosInMs(int playerId);

    public abstract long getDurationInMs(int playerId);

    public abstract Long getMusicDurationInMS(String path);

    public abstract int muteAudio(int playerId, boolean mute);

    public abstract int pause(int playerId);

    public abstract int resume(int playerId);

    public abstract int seek(int playerId, long positionMs);

    public abstract boolean sendCustomCmdMsg(int cmdId, byte[] data, boolean reliable, boolean ordered);

    public abstract boolean sendSEIMsg(byte[] data, int repeatCount);

    public abstract void setAINS(boolean enable);

    public abstract void setAllMusicVolume(int volume);

    public abstract int setAllVolume(int playerId, int volume);

    public abstract void setAudioEQEnable(boolean enable);

    public abstract void setAudioInputMute(boolean mute);

    public abstract void setAudioOutputMute(boolean mute);

    public abstract void setGSensorMode(BRTCDef.BRTCGSensorMode gravitySensorMode);

    /**
     * Receives the path passed to setLogFile.
     */
    public abstract void setLogPath(String path);

    public abstract void setMusicPitch(int musicId, float pitch);

    public abstract void setMusicPlayoutVolume(int musicId, int volume);

    public abstract void setMusicPublishVolume(int musicId, int volume);

    public abstract void setMusicSpeedRate(int musicId, float speedRate);

    public abstract int setPitch(int playerId, float pitch);

    public abstract int setPlaybackSpeed(int playerId, float speed);

    public abstract int setPlayoutVolume(int playerId, int volume);

    public abstract int setPreferredAudioInput(AudioDeviceInfo deviceInfo);

    public abstract int setPreferredAudioOutput(AudioDeviceInfo deviceInfo);

    public abstract int setPublishVolume(int playerId, int volume);

    public abstract void setVideoFallbackEnable(boolean enable);

    public abstract void setVideoSvcEnable(boolean enable, BRTCDef.BRTCVideoStreamType streamType);

    public abstract void setVoiceEarMonitorVolume(int volume);


    public abstract void pullUsers(int count);
}
