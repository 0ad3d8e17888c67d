package com.baijiayun.bjyrtcengine;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;

import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoView;

/**
 * The RTC engine the live room's players and recorder publish and subscribe through. Users are
 * named by their user ids; a user's camera is the main stream and the screen share the sub stream.
 */
public abstract class BJYRtcEngine {
    /** The camera could not be started (no permission, or no camera). */
    public static final int ERR_CAMERA_START = -1301;
    /** The app may not record audio. */
    public static final int ERR_NO_MIC_PERMISSION = -1317;
    /** A room was entered without a room or user id. */
    public static final int ERR_ENTER_ROOM_PARAMS = -3316;

    public abstract void addEventObserver(BJYRtcEventObserver observer);

    public abstract void removeEventObserver(BJYRtcEventObserver observer);

    /** Enters the RTC room as audience; the result comes to onJoinedRoom. */
    public abstract void enterRoom(String appId, String roomId, String userId, String token);

    public abstract void exitRoom();

    /** Anchor: the room receives what the user publishes; audience: only plays. */
    public abstract void switchRole(boolean anchor);

    public abstract void startLocalPreview(boolean frontCamera, BRTCVideoView view);

    public abstract void stopLocalPreview();

    public abstract void muteLocalVideo(boolean mute);

    public abstract void switchCamera(boolean frontCamera);

    public abstract boolean isFrontCamera();

    public abstract void setLocalVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode);

    public abstract void setVideoResolution(int width, int height);

    /** The camera's smoothing and whitening, each 0 (off) to 1. */
    public abstract void setBeautyLevel(float beautyLevel);

    public abstract void setWhitenessLevel(float whitenessLevel);

    public abstract void startLocalAudio(boolean musicMode);

    public abstract void stopLocalAudio();

    public abstract void muteLocalAudio(boolean mute);

    public abstract void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener);

    public abstract void startRemoteView(String userId, boolean subStream, BRTCVideoView view);

    public abstract void stopRemoteView(String userId, boolean subStream);

    public abstract void muteRemoteVideo(String userId, boolean subStream, boolean mute);

    public abstract void muteAllRemoteVideo(boolean mute);

    public abstract void muteRemoteAudio(String userId, boolean mute);

    public abstract void muteAllRemoteAudio(boolean mute);

    /** Sends the screen as the user's video in the camera's place, shown in view; onScreenCaptureStateChanged tells its start and stop. */
    public abstract void startScreenCapture(BRTCVideoView view);

    public abstract void stopScreenCapture();

    public abstract void setRemoteVideoStreamType(String userId, BJYRtcCommon.DualStreamType type);

    /** Leaves the room and stops hearing the engine. */
    public abstract void release();
}
