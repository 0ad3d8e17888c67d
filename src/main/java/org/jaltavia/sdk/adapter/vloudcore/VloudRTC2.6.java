package org.jaltavia.sdk.adapter.vloudcore;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import com.baijiayun.audio.AudioRoutingController;
import com.baijiayun.bjyrtcengine.LogUtil;

import org.jaltavia.R;
import org.jaltavia.sdk.BRTCAudioEffectManager;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoFrame;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.adapter.BRTCInnerDefine;
import org.jaltavia.sdk.mediaplayer.BRTCMediaPlayerListener;
import org.jaltavia.sdk.mediaplayer.BRTCMediaPlayerObserverWrapper;
import org.jaltavia.sdk.mediaplayer.BRTCMediaSource;
import org.jaltavia.sdk.utils.TypeConverter;
import org.jaltavia.sdk.utils.VideoFrameConverter;
import org.jaltavia.sdk.vcap.BRTCCameraCaptureWrapper;
import org.jaltavia.sdk.vcap.BRTCScreenCaptureWrapper;
import org.jaltavia.webrtc.sdk.BRTCCoreMediaPlayer;
import org.jaltavia.webrtc.sdk.BRTCCoreRoomParams;
import org.jaltavia.webrtc.sdk.BRTCCoreService;
import org.jaltavia.webrtc.sdk.BRTCUtils;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogLevel;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreLogModuleTag;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreMediaPlayerSource;
import org.jaltavia.webrtc.sdk.bean.BRTCCoreVideoStreamType;
import org.json.JSONObject;

public class VloudRTC2 extends BRTCAdapter implements InnerStateProvider {

    private BRTCVideoViewManager videoViewManager;
    private boolean isStartLocalAudio;
    private boolean isStartPreviewCalledWhenSendCustomVideoData;
    private boolean isFrontFacing;
    private BRTCDef.BRTCAudioQuality audioQuality;
    private BRTCCameraCaptureWrapper cameraCapturerWrapper;
    private BRTCInnerVideoFrameListener innerVideoFrameListener;
    private BRTCInnerAudioFrameListener innerAudioFrameListener;
    private BRTCMediaPlayerObserverWrapper mediaPlayerObserverWrapper;
    private int currentMediaSourceId;
    private float beautyLevel;
    private final InternalMusicPlayObserver internalMusicPlayObserver;
    private DisplayOrientationDetector orientationEventListener;
    private BRTCScreenCaptureWrapper screenCaptureWrapper;
    private boolean isCustomVideoCaptureEnabled;

    @Override
    public boolean init() {
        super.init();

        orientationEventListener = new DisplayOrientationDetector(context);
        // Display rotation changes are forwarded to onDisplayRotationChanged.
        orientationEventListener.setListener(rotation -> onDisplayRotationChanged(rotation));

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
        // Camera capability queries report false while no camera wrapper exists.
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

    @Override
    public boolean isFrontCamera() {
        // Without a camera wrapper, the stored isFrontFacing value is returned instead of the live
        // camera facing.
        return cameraCapturerWrapper != null ?
                cameraCapturerWrapper.getCameraFacing() == BRTCCameraCaptureWrapper.CameraFacing.FRONT :
                isFrontFacing;
    }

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
        BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_REMOTE, "mute all remote audio: " + mute);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变所有远端用户音频 mute 状态: " + mute);
        BRTCCoreService.muteAllRemoteAudio(mute);
    }

    @Override
    public void muteAllRemoteVideoStreams(boolean mute) {
        LogUtil.i("BRTC-Impl", "muteAllRemoteVideoStreams: " + mute);
        BRTCCoreService.muteAllRemoteVideo(mute);
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_LOCAL, "mute local audio: " + mute);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变本地音频 mute 状态: " + mute);

        // Unmuting before startLocalAudio starts local audio implicitly with the stored
        // audioQuality. This happens before the core unmute call, so the core unmutes an audio
        // track that has already started.
        if (!mute && !isStartLocalAudio) {
            LogUtil.w("BRTC-Impl", "Execute muteLocalAudio(false) before startLocalAudio, call startLocalAudio automatically with quality: " + audioQuality);
            startLocalAudio(audioQuality);
        }

        BRTCCoreService.muteLocalAudio(mute);
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_LOCAL, "mute local video: " + mute);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变本地视频 mute 状态: " + mute);
        // This targets the BIG stream. muteLocalVideo2 targets the SUB stream.
        BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.BIG, mute);
    }

    @Override
    public void muteLocalVideo2(boolean mute) {
        BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_LOCAL, "mute local video #2: " + mute);
        BRTCCoreService.muteLocalVideo(BRTCCoreVideoStreamType.SUB, mute);
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_REMOTE, "mute remote(" + userId + ") audio: " + mute);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变远端用户 " + userId + " 的音频 mute 状态: " + mute);
        BRTCCoreService.muteRemoteAudio(userId, mute);
    }

    @Override
    public void muteRemoteVideoStream(String userId, int streamType, boolean mute) {
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "改变远程视频流 mute 状态: " + userId
                + ", streamType: " + streamType
                + ", mute: " + mute);
        LogUtil.i("BRTC-Impl", "muteRemoteVideoStream(" + userId + ", " + streamType + "): " + mute);
        // The stream type index is mapped to a core stream type by its index.
        BRTCCoreService.muteRemoteVideo(userId, BRTCCoreVideoStreamType.getTypeByIndex(streamType), mute);
    }

    @Override
    public int open(BRTCMediaSource source) {
        // Only one media source can be open at a time, and an id of 0 means none is open. Opening
        // a new source stops the previous one, and its id is overwritten even if the open call
        // below fails.
        if (currentMediaSourceId != 0) {
            LogUtil.w("BRTC-Impl", "Only surpport open one media source, close previous one: " + currentMediaSourceId);
            stop(currentMediaSourceId);
        }

        currentMediaSourceId = source.getId();
        // When a source is opened in autoplay mode while the camera is capturing, the local
        // preview and camera are stopped before the player opens.
        if (source.isAutoPlay() && cameraCapturerWrapper != null && cameraCapturerWrapper.isCaptureStarted()) {
            LogUtil.w("BRTC-Impl", "Open media file with autoplay mode, close camera capture and stop local preview automatically");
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

    @Override
    public void pauseScreenCapture() {
        if (screenCaptureWrapper != null) {
            screenCaptureWrapper.pauseCapture();
        }

        BRTCCoreService.pauseScreenCapture();
    }

    @Override
    public int play(int mediaId) {
        // Starting playback stops a running camera capture first, the same way autoplay does in
        // open.
        if (cameraCapturerWrapper != null && cameraCapturerWrapper.isCaptureStarted()) {
            LogUtil.w("BRTC-Impl", "Play media file, close camera capture and stop local preview automatically");
            stopLocalPreview();
        }
        return BRTCCoreMediaPlayer.play(mediaId);
    }

    @Override
    public void removeLocalPreview(BRTCVideoView view) {
        // Rendering stops on the view even when no local renderer is found.
        view.stopRender();
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.BIG, null);
        if (videoRenderer != null) {
            LogUtil.i("BRTC-Impl", "After removeLocalPreview, current view count: " + videoRenderer.removeVideoView(view));
        }
    }


    @Override
    public void removeLocalPreview2(BRTCVideoView view) {
        view.stopRender();
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, BRTCVideoViewManager.VideoRenderType.SUB, null);
        if (videoRenderer != null) {
            LogUtil.i("BRTC-Impl", "After removeLocalPreview2, current view count: " + videoRenderer.removeVideoView(view));
        }
    }

    @Override
    public void removeRemoteView(String userId, int streamType, BRTCVideoView view) {
        // The public stream type is converted to a render type before the lookup. The renderer is
        // only looked up here, not created.
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(userId, BRTCVideoViewManager.convertBrtcVideoStreamTypeToRenderType(streamType), null);
        if (videoRenderer != null) {
            LogUtil.i("BRTC-Impl", "After removeRemoteView, current view count for " + userId + ": " + videoRenderer.removeVideoView(view));
        }
    }

    @Override
    public void reportError(int code, String message, boolean avsdkError) {
        super.reportError(code, message, avsdkError);
        LogUtil.e("BRTC-Impl", code + ", " + message);
        // The error callback is posted as a task rather than called inline on the reporting
        // thread.
        postTask(() -> onErrorReported(avsdkError, code, message));
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelError, "SDK 遇到错误，错误码：" + code + "，错误信息：" + message);
    }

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
            Log.e("BRTC-Impl", "Only mono or stereo audio data is supported now, please check channel count");
            return;
        }

        // A frame with empty data is dropped rather than sent.
        if (audioFrame.data.length == 0) {
            Log.e("BRTC-Impl", "Please fill audio frame data before send");
            return;
        }

        BRTCCoreService.sendCustomAudioData(TypeConverter.convertToBRTCCoreAudioFrame(audioFrame));
    }

    @Override
    public void sendCustomVideoData(BRTCDef.BRTCVideoStreamType streamType, BRTCVideoFrame videoFrame) {
        // While custom video capture is disabled, frames are dropped silently.
        if (!isCustomVideoCaptureEnabled) {
            return;
        }

        // 只支持 byte 数组类型(2)的视频帧
        if (videoFrame != null && videoFrame.bufferType != 2) {
            throw new IllegalArgumentException("Only support BRTCVideoFrame.BRTC_VIDEO_BUFFER_TYPE_BYTE_ARRAY now");
        }

        // 首次发送自定义视频数据前先调用一次 startLocalPreview
        if (!isStartPreviewCalledWhenSendCustomVideoData) {
            BRTCCoreService.startLocalPreview(0L, 0L);
            isStartPreviewCalledWhenSendCustomVideoData = true;
        }

        BRTCCoreService.sendCustomVideoData(
                BRTCCoreVideoStreamType.getTypeByIndex(streamType.getValue()),
                VideoFrameConverter.covertBRTCToCoreVideoFrame(videoFrame));
    }

    @Override
    public void setAudioCaptureVolume(int volume) {
        LogUtil.i("BRTC-Impl", "setAudioCaptureVolume: " + volume);
        BRTCCoreService.setAudioCaptureVolume(volume);
    }

    @Override
    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener) {
        // The core callback is registered only once. Later calls just replace the external
        // listener inside it, and a null listener is passed through as is.
        if (innerAudioFrameListener == null) {
            innerAudioFrameListener = new BRTCInnerAudioFrameListener();
            BRTCCoreService.addAudioFrameCallback(innerAudioFrameListener);
        }
        innerAudioFrameListener.setExternalAudioFrameListener(listener);
    }

    @Override
    public void setAudioPlayoutVolume(int volume) {
        LogUtil.i("BRTC-Impl", "setAudioPlayoutVolume: " + volume);
        BRTCCoreService.setAudioPlayoutVolume(volume);
    }

    @Override
    public int setAudioRoute(BRTCDef.BRTCAudioRoute route) {
        BRTCDef.BRTCAudioRoute currentAudioRoute = getCurrentAudioRoute();
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置音频路由，从 " + currentAudioRoute + " 设置为 " + route);
        // The audio mode update runs before the wired-headset check, so it happens even when this
        // method returns -1.
        BRTCCoreService.updateAudioMode(3);

        // The route cannot be changed while a wired headset is active, and the call returns -1.
        // Otherwise it returns 0.
        if (currentAudioRoute == BRTCDef.BRTCAudioRoute.BRTCAudioModeWiredHeadset) {
            LogUtil.w("BRTC-Impl", "can not switch audio route when current audio route is wired headset");
            return -1;
        } else {
            BRTCUtils.reportAndLogout2("VloudRTC", BRTCCoreLogLevel.INFO, BRTCCoreLogModuleTag.LM_ADM, "setAudioRoute: " + route.name());
            // Any route not matched below, including the speakerphone route, falls back to
            // SPEAKERPHONE.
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

    @Override
    public void setBeautyLevel(float beautyLevel) {
        // The level is clamped to the range 0 to 1, so 1.5 becomes 1.0 and -0.2 becomes 0.
        beautyLevel = Math.min(1.0f, Math.max(0f, beautyLevel));
        // The clamped level is stored even when no beauty manager exists yet.
        this.beautyLevel = beautyLevel;
        if (BRTCCoreService.getBeautyManager() != null) {
            // The enable state is refreshed before the level is applied.
            updateBeautyEnableState();

            BRTCCoreService.getBeautyManager().setBeautyLevel(beautyLevel);
        }
    }

    @Override
    public int setCameraFocusPosition(int x, int y) {
        // Returns 0 when no camera wrapper exists.
        return cameraCapturerWrapper != null ? cameraCapturerWrapper.setFocusPosition(x, y) : 0;
    }

    @Override
    public int setCameraZoomRatio(float zoomRatio) {
        if (cameraCapturerWrapper != null) {
            // The zoom ratio is truncated to an int, so 2.7 becomes 2.
            cameraCapturerWrapper.setZoom((int) zoomRatio);
        }
        return -1;
    }

    @Override
    public void setDefaultStreamRecvMode(boolean autoRecvAudio, boolean autoRecvVideo) {
        LogUtil.i("BRTC-Impl", "setDefaultStreamRecvMode: " + autoRecvAudio + ", " + autoRecvVideo);
        BRTCCoreService.setDefaultStreamRecvMode(autoRecvAudio, autoRecvVideo);
        addLogToDebugPanel(BRTCDef.BRTCLogLevel.BRTCLogLevelInfo, "设置默认流接收模式，是否自动接收音频：" + autoRecvAudio + "，是否自动接收视频：" + autoRecvVideo);
    }

    @Override
    public void setLocalRenderParams(BRTCDef.BRTCRenderParams params) {
        // Render params are ignored while the view manager is null.
        if (videoViewManager != null) {
            videoViewManager.setLocalRenderParams(roomConfig.userId, params);
        }
    }

    @Override
    public int setLocalVideoProcessListener(int pixelFormat, int bufferType, BRTCListener.BRTCVideoFrameListener listener) {

        // The inner listener is created before the format check, so it exists even when this
        // method throws.
        if (innerVideoFrameListener == null) {
            innerVideoFrameListener = new BRTCInnerVideoFrameListener();
        }
        // 只支持 NV21 像素格式(2)
        if (pixelFormat == 2) {
            innerVideoFrameListener.setPixelForamt(pixelFormat, bufferType);
            innerVideoFrameListener.setExternalVideoFrameListener(listener);
            // The frame listener reaches the camera only if a camera wrapper already exists at
            // this point.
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

    @Override
    public void setMediaPlayerListener(BRTCMediaPlayerListener listener) {
        // The core observer is created and registered only once. Later calls only replace the
        // external listener.
        if (mediaPlayerObserverWrapper == null) {
            mediaPlayerObserverWrapper = new BRTCMediaPlayerObserverWrapper();
            BRTCCoreMediaPlayer.setObserver(mediaPlayerObserverWrapper);
        }

        mediaPlayerObserverWrapper.setExternalListener(listener);
    }

    @Override
    public int setMediaPlayerView(int mediaId, BRTCVideoView view) {
        // Returns -1 when the view or view manager is missing, -2 when no renderer could be found
        // after adding the view, and otherwise the core result.
        if (videoViewManager == null || view == null) {
            return -1;
        }

        Bundle renderBundle = getMediaPlayerViewBundle(mediaId);
        // Media player video renders through the local user's SUB renderer, keyed by the media
        // id's bundle.
        BRTCVideoViewManager.VideoRenderType renderType = BRTCVideoViewManager.VideoRenderType.SUB;
        videoViewManager.addVideoRendererWithBrtcVideoView(view, roomConfig.userId, true, true, renderType, renderBundle);
        BRTCVideoRenderer videoRenderer = videoViewManager.getVideoRenderer(roomConfig.userId, renderType, renderBundle);
        if (videoRenderer == null) {
            return -2;
        }

        return BRTCCoreMediaPlayer.setView(mediaId, videoRenderer.getNativeSinkPointer());
    }

    @Override
    public void setMusicObserver(int mediaId, BRTCAudioEffectManager.BRTCMusicPlayObserver observer) {
        // The same internal observer is registered for every media id. Each id's external observer
        // is kept inside it.
        BRTCCoreService.setMusicObserver(mediaId, internalMusicPlayObserver);
        internalMusicPlayObserver.addMusicPlayObserver(mediaId, observer);
    }


}
