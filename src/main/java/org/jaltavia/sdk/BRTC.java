/*
 * The process-wide entry point of the BRTC engine. sharedInstance creates the engine lazily on its
 * first call, from the application context and a default room config, through the vloud core
 * adapter. It returns that same object until destroySharedInstance destroys it and clears the
 * reference. Both methods are synchronized on the class, so concurrent callers see one instance.
 * The abstract methods form the engine API the adapter implements: room entry and role, local
 * preview and capture, audio, remote views, screen sharing, and access to the device and audio
 * effect managers.
 */
package org.jaltavia.sdk;

import android.content.Context;
import android.view.SurfaceView;

import org.jaltavia.sdk.adapter.BRTCAdapter;
import org.jaltavia.sdk.adapter.BRTCInnerDefine;
import org.jaltavia.sdk.adapter.BRTCRoomConfig;
import org.jaltavia.sdk.adapter.vloudcore.VloudRTC2;
import org.jaltavia.sdk.model.input.BRTCScreenShareConfig;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;

/**
 * The BRTC engine: one shared instance per process, backed by the vloud core adapter.
 */
public abstract class BRTC {
    /**
     * Guarded by the class lock through the two synchronized static methods.
     */
    private static BRTC sharedInstance;

    public static synchronized BRTC sharedInstance(Context context) {
        if (sharedInstance == null) {
            // Passing the application context gives the engine a context that lives with the
            // process, whatever context the caller gave.
            BRTCAdapter adapter = VloudRTC2.createVloudRTC(context.getApplicationContext(), new BRTCRoomConfig());
            // init runs before the reference is stored, so no caller receives an engine that has
            // not been initialized.
            adapter.init();
            sharedInstance = adapter;
        }
        return sharedInstance;
    }

    public static synchronized void destroySharedInstance() {
        if (sharedInstance != null) {
            // After this, the next sharedInstance call builds and initializes a new engine.
            sharedInstance.destroy();
            sharedInstance = null;
        }
    }

    public abstract void destroy();

    public abstract void setListener(BRTCListener listener);

    public abstract void setConsoleEnabled(boolean enabled);

    public abstract void setLogLevel(BRTCDef.BRTCLogLevel level);

    public abstract void setLogFile(String path);

    /**
     * BRTCParams carries the app id, room id, user id and token of the room to enter.
     */
    public abstract void enterRoom(BRTCDef.BRTCParams params);

    public abstract void exitRoom();

    public abstract void switchRole(BRTCDef.BRTCRoleType role);

    public abstract void startLocalPreview(SurfaceView view);

    public abstract void startLocalPreview(boolean frontCamera, BRTCVideoView videoView);

    public abstract boolean isFrontCamera();

    public abstract void setLocalViewMirror(BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE mode);

    public abstract void setVideoEncodeMirrorMode(BRTCDef.BRTCVideoEncodeMirrorMode mode);

    public abstract void stopLocalPreview();

    public abstract void muteLocalVideo(boolean mute);

    public abstract void enableVideoCapture(boolean enable);

    public abstract void setVideoEncoderParam(BRTCDef.BRTCVideoEncParam param);

    /** Smooths the camera's picture, 0 (off) to 1. */
    public abstract void setBeautyLevel(float beautyLevel);

    /** Whitens the camera's picture, 0 (off) to 1. */
    public abstract void setWhitenessLevel(float whitenessLevel);

    public abstract int enableEncSmallVideoStream(boolean enable, BRTCDef.BRTCVideoEncParam smallVideoEncParam);

    public abstract void startLocalAudio(BRTCDef.BRTCAudioQuality quality);

    public abstract void stopLocalAudio();

    public abstract void muteLocalAudio(boolean mute);

    public abstract void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener);

    /**
     * streamType picks the big, small or sub stream of that user.
     */
    public abstract void startRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType, SurfaceView view);

    public abstract void startRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView view);

    /**
     * Stopping is keyed by user and stream type, the same pair given to startRemoteView.
     */
    public abstract void stopRemoteView(String userId, BRTCDef.BRTCVideoStreamType streamType);

    /** Sends the screen as streamType (the big stream in the camera's place, or the sub stream), shown in videoView. */
    public abstract void startScreenCapture(BRTCDef.BRTCVideoStreamType streamType, BRTCVideoView videoView, BRTCSendVideoConfig brtcSendVideoConfig, BRTCScreenShareConfig brtcScreenShareConfig);

    public abstract void stopScreenCapture();

    public abstract void muteRemoteVideoStream(String userId, BRTCDef.BRTCVideoStreamType streamType, boolean mute);

    public abstract void muteAllRemoteVideoStreams(boolean mute);

    public abstract void muteRemoteAudio(String userId, boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    public abstract void setRemoteVideoStreamType(String userId, BRTCDef.BRTCVideoStreamType streamType);

    public abstract void setAudioPlayoutVolume(int volume);

    public abstract void enableAudioVolumeEvaluation(int interval);

    public abstract BRTCDeviceManager getDeviceManager();

    public abstract BRTCAudioEffectManager getAudioEffectManager();
}
