/*
 * Stand-in for the native RTC core (the vloud core under org.jaltavia.webrtc.sdk), whose library
 * no registry serves and which cannot load here. Only the members the project calls.
 */
package org.jaltavia.webrtc.sdk;

import android.media.AudioDeviceInfo;
import android.text.TextUtils;
import android.util.Log;
import com.baijiayun.EglBase;
import com.baijiayun.VideoFrame;
import com.baijiayun.audio.AudioRoutingController;
import com.baijiayun.audio.JavaAudioDeviceModule;
import java.io.File;
import java.util.EnumMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioAINsMode;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioFrame;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioFrameCallback;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioMusicParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioQuality;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreMusicPlayObserver;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreNetworkQosParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoEncParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoRotation;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreWaterMarkSrcType;

/**
 * The core service: one room session per process. The stand-in keeps the session's state and
 * reports on the core's own thread what a media server would confirm: entering succeeds for a room
 * and user id, a local stream is sent once the user is in the room as an anchor with the stream
 * started and unmuted, and screen sharing starts and stops when asked. No media flows: remote
 * views get no frames, the audio device is never opened and nothing is measured, so no statistics,
 * volumes or network qualities are reported.
 */
public class BRTCCoreService {
    private static final String TAG = "BRTCCoreService";

    /** Error of a room request that names no room or user. */
    public static final int ERR_ROOM_PARAMS_INVALID = -3316;

    public interface LogCallback {
        void onLog(BRTCCoreLogLevel level, String tag, String message);
    }

    public interface AudioRouteStateCallback {
        void onAudioRouteChanged(AudioRoutingController.AudioRoute route);
    }

    public interface BeautyManager {
        void setEnabled(boolean enabled);

        void enableGrayscaleFilter(boolean enable);

        void setBeautyLevel(float level);

        void setWhitenessLevel(float level);
    }

    private static final ExecutorService coreThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "BRTCCoreThread");
        thread.setDaemon(true);
        return thread;
    });
    private static final List<BRTCCoreCallbackListener> listeners = new CopyOnWriteArrayList<>();
    private static final List<BRTCCoreAudioFrameCallback> audioFrameCallbacks = new CopyOnWriteArrayList<>();
    private static final Map<Integer, BRTCCoreMusicPlayObserver> musicObservers = new ConcurrentHashMap<>();
    private static final List<String> fieldTrials = new LinkedList<>();

    private static JavaAudioDeviceModule.AudioRecordStateCallback recordStateCallback;
    private static LogCallback logCallback;
    private static BRTCCoreLogLevel logLevel = BRTCCoreLogLevel.INFO;
    private static AudioRouteStateCallback audioRouteStateCallback;
    private static AudioRoutingController.AudioRoute audioRoute = AudioRoutingController.AudioRoute.SPEAKERPHONE;

    private static boolean inRoom;
    private static String roomId;
    private static String userId;
    private static BRTCCoreRoomParams.BRTCCoreRoleType role = BRTCCoreRoomParams.BRTCCoreRoleType.AUDIENCE;

    private static boolean audioStarted;
    private static boolean audioMuted;
    private static boolean audioSent;
    private static boolean previewStarted;
    private static boolean screenStarted;
    /** The stream the screen is sent on (the big one in the camera's place, or the sub one); null when it is not shared. */
    private static BRTCCoreVideoStreamType screenType;
    private static final Map<BRTCCoreVideoStreamType, Boolean> videoMuted = new EnumMap<>(BRTCCoreVideoStreamType.class);
    private static final Map<BRTCCoreVideoStreamType, Boolean> videoSent = new EnumMap<>(BRTCCoreVideoStreamType.class);
    private static int captureVolume = 100;
    private static int playoutVolume = 100;

    private interface Event {
        void deliver(BRTCCoreCallbackListener listener);
    }

    private static void post(Event event) {
        coreThread.execute(() -> {
            for (BRTCCoreCallbackListener listener : listeners) {
                event.deliver(listener);
            }
        });
    }

    private static void log(BRTCCoreLogLevel level, String message) {
        if (level.ordinal() < logLevel.ordinal()) {
            return;
        }
        LogCallback callback = logCallback;
        if (callback != null) {
            callback.onLog(level, TAG, message);
        } else {
            Log.println(level == BRTCCoreLogLevel.ERROR ? Log.ERROR : level == BRTCCoreLogLevel.WARNING ? Log.WARN : Log.INFO, TAG, message);
        }
    }

    // ---------------------------------------------------------------- listeners and callbacks

    public static void addBRTCCoreCallbackListener(BRTCCoreCallbackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeBRTCCoreCallbackListener(BRTCCoreCallbackListener listener) {
        listeners.remove(listener);
    }

    public static void addAudioFrameCallback(BRTCCoreAudioFrameCallback callback) {
        if (callback != null && !audioFrameCallbacks.contains(callback)) {
            audioFrameCallbacks.add(callback);
        }
    }

    public static void removeAudioFrameCallback(BRTCCoreAudioFrameCallback callback) {
        audioFrameCallbacks.remove(callback);
    }

    public static void setRecordStateCallback(JavaAudioDeviceModule.AudioRecordStateCallback callback) {
        recordStateCallback = callback;
    }

    public static void setRecordErrorCallback(JavaAudioDeviceModule.AudioRecordErrorCallback callback) {
    }

    public static void setTrackErrorCallback(JavaAudioDeviceModule.AudioTrackErrorCallback callback) {
    }

    public static void setAudioRouteStateCallback(AudioRouteStateCallback callback) {
        audioRouteStateCallback = callback;
    }

    public static void setLogCallback(LogCallback callback) {
        logCallback = callback;
    }

    public static void setLogLevel(BRTCCoreLogLevel level) {
        logLevel = level;
    }

    // ---------------------------------------------------------------- room

    public static synchronized void joinRoom(BRTCCoreRoomParams params) {
        log(BRTCCoreLogLevel.INFO, "joinRoom " + params.roomId + " as " + params.userId + " (" + params.roleType + ")");
        if (TextUtils.isEmpty(params.roomId) || TextUtils.isEmpty(params.userId)) {
            post(l -> l.onError(ERR_ROOM_PARAMS_INVALID, "room id and user id are required"));
            post(l -> l.onEnterRoom(ERR_ROOM_PARAMS_INVALID));
            return;
        }
        if (inRoom) {
            exitRoom();
        }
        inRoom = true;
        roomId = params.roomId;
        userId = params.userId;
        role = params.roleType;
        final long requested = System.currentTimeMillis();
        post(l -> l.onEnterRoom((int) Math.max(1, System.currentTimeMillis() - requested)));
        updateSending();
    }

    public static synchronized void exitRoom() {
        if (!inRoom) {
            return;
        }
        log(BRTCCoreLogLevel.INFO, "exitRoom " + roomId);
        inRoom = false;
        roomId = null;
        userId = null;
        audioSent = false;
        videoSent.clear();
        post(l -> l.onExitRoom(0));
    }

    public static synchronized void switchRole(BRTCCoreRoomParams.BRTCCoreRoleType roleType) {
        role = roleType;
        if (!inRoom) {
            post(l -> l.onSwitchRole(-1, "not in a room"));
            return;
        }
        if (role == BRTCCoreRoomParams.BRTCCoreRoleType.AUDIENCE) {
            audioSent = false;
            videoSent.clear();
        }
        post(l -> l.onSwitchRole(0, ""));
        updateSending();
    }

    /** Reports the first frame of each local stream that the room now receives. */
    private static void updateSending() {
        if (!inRoom || role != BRTCCoreRoomParams.BRTCCoreRoleType.ANCHOR) {
            return;
        }
        if (audioStarted && !audioMuted && !audioSent) {
            audioSent = true;
            post(BRTCCoreCallbackListener::onSendFirstLocalAudioFrame);
        }
        sendVideo(BRTCCoreVideoStreamType.BIG, previewStarted);
        sendVideo(BRTCCoreVideoStreamType.SUB, screenStarted);
    }

    private static void sendVideo(BRTCCoreVideoStreamType type, boolean started) {
        if (started && !Boolean.TRUE.equals(videoMuted.get(type)) && !Boolean.TRUE.equals(videoSent.get(type))) {
            videoSent.put(type, true);
            post(l -> l.onSendFirstLocalVideoFrame(type));
        }
    }

    public static String buildFieldTrails() {
        StringBuilder sb = new StringBuilder();
        synchronized (fieldTrials) {
            for (String trial : fieldTrials) {
                sb.append(trial);
            }
        }
        return sb.toString();
    }

    public static void addFieldTrials(String trial) {
        synchronized (fieldTrials) {
            fieldTrials.add(trial);
        }
    }

    public static void resetFieldTrials() {
        synchronized (fieldTrials) {
            fieldTrials.clear();
        }
    }

    public static void callExperimentalAPI(String json) {
        log(BRTCCoreLogLevel.INFO, "callExperimentalAPI " + json);
    }

    // ---------------------------------------------------------------- local audio

    public static synchronized void startLocalAudio(BRTCCoreAudioQuality quality) {
        log(BRTCCoreLogLevel.INFO, "startLocalAudio " + quality);
        if (!audioStarted) {
            audioStarted = true;
            JavaAudioDeviceModule.AudioRecordStateCallback callback = recordStateCallback;
            if (callback != null) {
                coreThread.execute(() -> {
                    callback.onAudioRecordDeviceCreated();
                    callback.onWebRtcAudioRecordStart();
                });
            }
        }
        updateSending();
    }

    public static synchronized void stopLocalAudio() {
        log(BRTCCoreLogLevel.INFO, "stopLocalAudio");
        if (audioStarted) {
            audioStarted = false;
            audioSent = false;
            JavaAudioDeviceModule.AudioRecordStateCallback callback = recordStateCallback;
            if (callback != null) {
                coreThread.execute(callback::onWebRtcAudioRecordStop);
            }
        }
    }

    public static synchronized void muteLocalAudio(boolean mute) {
        audioMuted = mute;
        updateSending();
    }

    public static void setAudioCaptureVolume(int volume) {
        captureVolume = volume;
    }

    public static int getAudioCaptureVolume() {
        return captureVolume;
    }

    public static void setAudioPlayoutVolume(int volume) {
        playoutVolume = volume;
    }

    public static int getAudioPlayoutVolume() {
        return playoutVolume;
    }

    public static void enableAudioVolumeEvaluation(int interval, boolean enable) {
    }

    public static void enableAutoRequestAudioFocus(boolean enable) {
    }

    public static void enableCustomAudioCapture(boolean enable) {
    }

    public static void sendCustomAudioData(BRTCCoreAudioFrame frame) {
    }

    public static void enableFakeAudioSourcePlay(boolean enable) {
    }

    public static void enablePreCreateAudioRecord(boolean enable) {
    }

    public static void useLegacyAudioTrack(boolean use) {
    }

    public static void enableVoiceEarMonitor(boolean enable) {
    }

    public static void setVoiceEarMonitorVolume(int volume) {
    }

    public static void setAINS(boolean enable) {
    }

    public static void setNSMode(BRTCCoreAudioAINsMode mode) {
    }

    public static void setAcousticEchoCanceler(boolean enable) {
    }

    public static void setAutomaticGainControl(boolean enable) {
    }

    public static void setNoiseSuppressor(boolean enable) {
    }

    public static void setAudioEQEnable(boolean enable) {
    }

    public static void setMicrophoneMute(boolean mute) {
    }

    public static void setSpeakerMute(boolean mute) {
    }

    public static void setMicrophoneVolume(int volume) {
    }

    public static void setToggleAudioSource(boolean toggle) {
    }

    public static void setSystemVolumeType(int audioAttribute) {
    }

    public static void updateAudioMode(int mode) {
    }

    public static int setPreferredAudioInput(AudioDeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.isSource() ? 0 : -1;
    }

    public static int setPreferredAudioOutput(AudioDeviceInfo deviceInfo) {
        return deviceInfo != null && deviceInfo.isSink() ? 0 : -1;
    }

    public static AudioRoutingController.AudioRoute getCurrentAudioRoute() {
        return audioRoute;
    }

    public static void setAudioRoute(AudioRoutingController.AudioRoute route) {
        if (route == audioRoute) {
            return;
        }
        audioRoute = route;
        AudioRouteStateCallback callback = audioRouteStateCallback;
        if (callback != null) {
            coreThread.execute(() -> callback.onAudioRouteChanged(route));
        }
    }

    // ---------------------------------------------------------------- local video

    public static synchronized void startLocalPreview(long nativeVideoSource, long nativeVideoSink) {
        log(BRTCCoreLogLevel.INFO, "startLocalPreview");
        previewStarted = true;
        updateSending();
    }

    public static synchronized void stopLocalPreview() {
        log(BRTCCoreLogLevel.INFO, "stopLocalPreview");
        previewStarted = false;
        videoSent.remove(BRTCCoreVideoStreamType.BIG);
    }

    public static synchronized void muteLocalVideo(BRTCCoreVideoStreamType type, boolean mute) {
        videoMuted.put(type, mute);
        updateSending();
    }

    public static synchronized void startScreenCapture(BRTCCoreVideoStreamType type, BRTCCoreVideoEncParam param, long nativeVideoSource, long nativeVideoSink) {
        log(BRTCCoreLogLevel.INFO, "startScreenCapture on " + type);
        if (type == BRTCCoreVideoStreamType.BIG) {
            previewStarted = true;
        } else {
            screenStarted = true;
        }
        screenType = type;
        post(BRTCCoreCallbackListener::onScreenCaptureStarted);
        updateSending();
    }

    public static synchronized void stopScreenCapture() {
        if (screenType == null) {
            return;
        }
        log(BRTCCoreLogLevel.INFO, "stopScreenCapture");
        if (screenType == BRTCCoreVideoStreamType.BIG) {
            previewStarted = false;
        } else {
            screenStarted = false;
        }
        videoSent.remove(screenType);
        screenType = null;
        post(l -> l.onScreenCaptureStoped(0));
    }

    public static void pauseScreenCapture() {
        post(l -> l.onScreenCapturePaused(0));
    }

    public static void resumeScreenCapture() {
        post(l -> l.onScreenCaptureResumed(0));
    }

    public static void enableCustomVideoCapture(BRTCCoreVideoStreamType type, boolean enable) {
    }

    public static void sendCustomVideoData(BRTCCoreVideoStreamType type, VideoFrame frame) {
    }

    public static void enableSmallVideoStream(boolean enable, BRTCCoreVideoEncParam param) {
    }

    public static void setVideoEncoderParam(BRTCCoreVideoEncParam param) {
    }

    public static void setVideoEncoderMirror(boolean mirror) {
    }

    public static void setVideoEncoderRotation(BRTCCoreVideoRotation rotation) {
    }

    public static void setVideoMuteImage(byte[] image, int width, int height, int fps) {
    }

    public static void setWaterMark(BRTCCoreVideoStreamType type, byte[] image, BRTCCoreWaterMarkSrcType srcType, int width, int height, float x, float y, float widthRatio, boolean enable) {
    }

    public static void setVideoSvcEnable(boolean enable, BRTCCoreVideoStreamType type) {
    }

    public static void setVideoFallbackEnable(boolean enable) {
    }

    public static void setNetworkQosParam(BRTCCoreNetworkQosParam param) {
    }

    public static void setVideoDecoderWHLimit(int width, int height) {
    }

    public static void addVideoDecoderLimitInfo(String codecName, int maxInstanceCount) {
    }

    public static BeautyManager getBeautyManager() {
        return null;
    }

    public static EglBase.Context getEglBaseContext() {
        return null;
    }

    // ---------------------------------------------------------------- remote streams

    public static void startRemoteView(String remoteUserId, BRTCCoreVideoStreamType type, long nativeVideoSink) {
        log(BRTCCoreLogLevel.INFO, "startRemoteView " + remoteUserId + " " + type);
    }

    public static void stopRemoteView(String remoteUserId, BRTCCoreVideoStreamType type) {
        log(BRTCCoreLogLevel.INFO, "stopRemoteView " + remoteUserId + " " + type);
    }

    public static void stopAllRemoteView() {
    }

    public static void muteRemoteAudio(String remoteUserId, boolean mute) {
    }

    public static void muteAllRemoteAudio(boolean mute) {
    }

    public static void muteRemoteVideo(String remoteUserId, BRTCCoreVideoStreamType type, boolean mute) {
    }

    public static void muteAllRemoteVideo(boolean mute) {
    }

    public static void setRemoteAudioVolume(String remoteUserId, int volume) {
    }

    public static void setRemoteVideoStreamType(String remoteUserId, BRTCCoreVideoStreamType type) {
    }

    public static void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
    }

    // ---------------------------------------------------------------- messages

    /** Custom messages go out only from inside a room. */
    public static synchronized boolean sendCustomCmdMsg(int cmdId, byte[] data, int length, boolean reliable, boolean ordered) {
        return inRoom;
    }

    /** SEI messages ride on the sent video, so they need a video stream the room receives. */
    public static synchronized boolean sendSEIMsg(byte[] data, int length, int repeatCount) {
        return inRoom && Boolean.TRUE.equals(videoSent.get(BRTCCoreVideoStreamType.BIG));
    }

    // ---------------------------------------------------------------- background music

    public static void setMusicObserver(int musicId, BRTCCoreMusicPlayObserver observer) {
        if (observer == null) {
            musicObservers.remove(musicId);
        } else {
            musicObservers.put(musicId, observer);
        }
    }

    /** Music starts when its file exists; it is not decoded, so no progress or end is reported. */
    public static void startPlayMusic(BRTCCoreAudioMusicParam param) {
        BRTCCoreMusicPlayObserver observer = musicObservers.get(param.musicId);
        int result = param.musicSourcePath != null && new File(param.musicSourcePath).isFile() ? 0 : -1;
        if (observer != null) {
            coreThread.execute(() -> observer.onStart(param.musicId, result));
        }
    }

    public static void stopPlayMusic(int musicId) {
    }

    public static void pausePlayMusic(int musicId) {
    }

    public static void resumePlayMusic(int musicId) {
    }

    public static void seekMusicToPosInTime(int musicId, int positionMs) {
    }

    public static Long getMusicCurrentPosInMS(int musicId) {
        return 0L;
    }

    public static Long getMusicDurationInMS(String path) {
        return 0L;
    }

    public static void setAllMusicVolume(int volume) {
    }

    public static void setMusicPitch(int musicId, float pitch) {
    }

    public static void setMusicPlayoutVolume(int musicId, int volume) {
    }

    public static void setMusicPublishVolume(int musicId, int volume) {
    }

    public static void setMusicSpeedRate(int musicId, float speedRate) {
    }
}
