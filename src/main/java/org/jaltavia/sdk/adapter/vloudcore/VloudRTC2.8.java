package org.jaltavia.sdk.adapter.vloudcore;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.os.Bundle;
import android.view.SurfaceView;
import com.baijiayun.bjyrtcengine.LogUtil;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import org.jaltavia.sdk.BRTCAudioEffectManager;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.adapter.BRTCRoomConfig;
import org.jaltavia.sdk.adapter.BRTCVideoCanvas;
import org.jaltavia.sdk.model.input.BRTCScreenShareConfig;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.sdk.utils.BRTCUtility;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;
import org.jaltavia.webrtc.sdk.BRTCCoreMediaPlayer;
import org.jaltavia.webrtc.sdk.BRTCCoreRoomParams;
import org.jaltavia.webrtc.sdk.BRTCCoreService;
import org.jaltavia.webrtc.sdk.BRTCUtils;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreAudioMusicParam;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreMusicPlayObserver;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;

/**
 * Adapter that maps BRTCAdapter calls onto the static BRTCCoreService and BRTCCoreMediaPlayer
 * APIs, and keeps local state such as capture flags, camera choice and the view manager.
 */
public class VloudRTC2 extends BRTCAdapter implements InnerStateProvider {
    private BRTCCameraCaptureWrapper cameraCapturerWrapper2;
    private BRTCCameraCaptureWrapper cameraCapturerWrapper;

    private boolean isStartLocalAudio;
    private boolean apiCallStartCameraCapture;
    private boolean apiCallStartScreenCapture;
    private boolean isFrontFacing;
    private String preferredCameraId;

    private BRTCDef.BRTCGSensorMode gravitySensorMode;
    private BRTCDef.BRTCSystemVolumeType configuredSystemVolumeType;

    private BRTCVideoViewManager videoViewManager;
    private boolean isStartPreviewCalledWhenSendCustomVideoData;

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

    @Override
    public void startScreenCapture(BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView videoView, BRTCSendVideoConfig brtcSendVideoConfig, BRTCScreenShareConfig brtcScreenShareConfig) {
        // The flag is set before the internal start, so it marks the capture as requested through
        // the public API. stopScreenCapture clears it.
        apiCallStartScreenCapture = true;
        startScreenCaptureInternal(streamType, videoView, brtcSendVideoConfig, brtcScreenShareConfig);
    }

    @Override
    public int stop(int audioId) {
        int ret = BRTCCoreMediaPlayer.stop(audioId);
        // The core player's result is returned even with no view manager; renderer cleanup only
        // runs once a manager exists.
        if (videoViewManager != null) {
            // Media player video is rendered as a SUB renderer under the local user id, told apart
            // from other SUB renderers by a bundle built from the player id.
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

    @Override
    public void stopLocalAudio() {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "停止本地音频");
        LogUtil.i("BRTC-Impl", "stopLocalAudio");
        BRTCCoreService.stopLocalAudio();
        // The old value is read before it is cleared, so fake audio source playback is switched
        // off only when local audio had actually been started; a repeated stop leaves it alone.
        boolean isStartLocalAudioOld = isStartLocalAudio;
        isStartLocalAudio = false;

        // Only the Auto volume type is applied again once local audio stops; any fixed type stays
        // as it was configured.
        if (configuredSystemVolumeType == BRTCDef.BRTCSystemVolumeType.BRTCSystemVolumeTypeAuto) {
            setSystemVolumeType(configuredSystemVolumeType);
        }

        if (isStartLocalAudioOld) {
            LogUtil.i("BRTC-Impl", "Disable FakeAudioSourcePlay");
            BRTCCoreService.enableFakeAudioSourcePlay(false);
        }
    }

    @Override
    public void stopLocalPreview() {
        // Both request flags are cleared before the internal stop, so it runs with the API-level
        // request already withdrawn.
        apiCallStartCameraCapture = false;
        isStartPreviewCalledWhenSendCustomVideoData = false;

        stopLocalPreviewInternal();
    }

    @Override
    public void stopLocalPreview2() {
        if (cameraCapturerWrapper2 != null) {
            cameraCapturerWrapper2.stopCapture();
        }
        BRTCCoreService.stopScreenCapture();
        // The renderer is looked up and stopped before removal, because after removeVideoRenderer
        // it can no longer be found. A null bundle selects the plain SUB renderer, not a media
        // player one.
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        if (videoRenderer != null) {
            videoRenderer.stopRender();
        }
        videoViewManager.removeVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, true);
    }

    @Override
    public void stopRemoteView(String userId, int streamType) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "停止显示远端用户的视频，用户ID：" + userId + "，流类型：" + streamType);
        super.stopRemoteView(userId, streamType);

        // The same int stream type is converted once for the core call and once for the renderer
        // lookup.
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

    @Override
    public int switchCamera(boolean isFrontCamera) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "切换摄像头，是否前置：" + isFrontCamera);
        if (cameraCapturerWrapper != null) {
            // Switching is left to the wrapper. The result is 0 whether or not a wrapper exists.
            cameraCapturerWrapper.switchCamera();
        }
        return 0;
    }

    @Override
    public void switchMultipleCamera(String cameraId) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "切换摄像头，摄像头 ID：" + cameraId);
        LogUtil.i("BRTC-Impl", "switchMultipleCamera: cameraId: " + cameraId);
        // Stored on the calling thread before the posted switch runs; the startLocalPreview
        // overloads later overwrite it with an empty id.
        preferredCameraId = cameraId;
        postTask(() -> _lambda$switchMultipleCamera$4(cameraId));
    }

    @Override
    public void switchRole(BRTCDef.BRTCRoleType brtcRoleType) {
        // Every role other than Anchor, including null, maps to AUDIENCE.
        BRTCCoreService.switchRole(brtcRoleType == BRTCDef.BRTCRoleType.BRTCRoleAnchor ?
                BRTCCoreRoomParams.BRTCCoreRoleType.ANCHOR : BRTCCoreRoomParams.BRTCCoreRoleType.AUDIENCE);
    }

    @Override
    public void updateRemoteView(String uid, int streamType, BRTCVideoView brtcVideoView) {
        // Does nothing if no renderer is registered yet for this uid and stream type.
        // brtcVideoView must be a BRTCAdaptCanvas or null, or the cast below throws
        // ClassCastException.
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(uid, BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(streamType), null);
        if (videoRenderer != null) {
            videoRenderer.updateVideoView(brtcVideoView);
            videoRenderer.setFirstRenderListener(new FirstRenderListener(new RenderCallback() {
                @Override
                public void onFrameSize(int width, int height) {
                    // Posted so listeners are notified through the adapter's task queue rather
                    // than inside the render callback. Two overloads are called, one keyed by
                    // roomConfig.userId with the enum stream type and one by the remote uid with
                    // the raw int.
                    postTask(() -> {
                        listenerProxy.onFirstVideoFrame(roomConfig.userId, BRTCDef.BRTCVideoStreamType.fromInt(streamType), width, height);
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

    @Override
    public void muteLocalVideo2(String userId, boolean isMute) {
        BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_LOCAL, "mute local video #2 with id: " + userId + ", mute:" + isMute);
        // startLocalPreview2 is called with no view before the mute flag is applied, on both mute
        // and unmute.
        startLocalPreview2(userId, null);
        BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, isMute);
    }

    @Override
    public void startLocalPreview(SurfaceView videoView) {
        // Overwrites any camera id stored by switchMultipleCamera.
        preferredCameraId = "";
        apiCallStartCameraCapture = true;
        startLocalPreviewInternal(null, videoView);
    }

    @Override
    public void startLocalPreview(boolean frontCamera, BRTCVideoView videoView) {
        preferredCameraId = "";
        // Facing is recorded before the internal start so the capture setup can read it.
        isFrontFacing = frontCamera;
        apiCallStartCameraCapture = true;
        startLocalPreviewInternal(videoView, null);
    }

    @Override
    public void startLocalPreview(boolean frontCamera, BRTCVideoCanvas canvas) {
        // A null canvas passes a null view through.
        startLocalPreview(frontCamera, canvas != null ? canvas.getAdaptCanvas() : null);
    }

    private void checkEncRotation(BRTCDef.BRTCVideoRotation rotation) {
        BRTCUtility.convertBRTCVideoRotationToInt(context, isFrontCamera(), rotation);
    }

    public static VloudRTC2 createVloudRTC(Context context, BRTCRoomConfig config) {
        return new VloudRTC2(context, config);
    }

    /**
     * When notify is false the error goes nowhere.
     */
    private void _lambda$reportError$0(boolean notify, int errorCode, String errorMsg) {
        if (notify) {
            listenerProxy.onError(errorCode, errorMsg, null);
        }
    }

    /**
     * Platform errors always reach the listener.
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
        // Runs the leave task and waits for it to finish before returning.
        runTaskUntilFinished(() -> _lambda$leaveRoom$3());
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
        // The position passed in is taken as milliseconds, per the method name.
        BRTCCoreService.seekMusicToPosInTime(musicId, pts);
    }

    @Override
    public boolean sendCustomCmdMsg(int cmdId, byte[] data, boolean reliable, boolean ordered) {
        // data must be non-null. Its full length is sent.
        return BRTCCoreService.sendCustomCmdMsg(cmdId, data, data.length, reliable, ordered);
    }

    @Override
    public boolean sendSEIMsg(byte[] data, int repeatCount) {
        // data must be non-null. Its full length is sent, repeated repeatCount times.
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
        // streamType must be non-null. It is mapped to the core type through its int value.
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
     * Fans core music callbacks out to the observer registered for each music id.
     */
    public class InternalMusicPlayObserver implements BRTCCoreMusicPlayObserver {
        /**
         * A concurrent map, so callbacks can read it while observers are added, without locking.
         * It rejects null values, so a null observer makes put throw.
         */
        private final Map<Integer, BRTCAudioEffectManager.BRTCMusicPlayObserver> musicPlayObservers = new ConcurrentHashMap<>();

        private InternalMusicPlayObserver() {}

        public void addMusicPlayObserver(int musicId, BRTCAudioEffectManager.BRTCMusicPlayObserver musicPlayObserver) {
            // One observer per music id; registering again replaces the previous one.
            musicPlayObservers.put(musicId, musicPlayObserver);
        }

        /**
         * Detaches every registered id from the core service. The local map keeps its entries.
         */
        public void releaseAllObservers() {
            Set<Integer> observers = musicPlayObservers.keySet();
            for (Integer taskId : observers) {
                BRTCCoreService.setMusicObserver(taskId, null);
            }
        }

        @Override
        public void onComplete(int musicId, int errorCode) {
            // Callbacks for ids with no registered observer are dropped.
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
