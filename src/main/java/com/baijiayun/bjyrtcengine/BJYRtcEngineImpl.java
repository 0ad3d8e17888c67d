/*
 * Adapts the BJYRtcEngine API onto BRTC. The constructor takes the process's shared BRTC, records
 * itself as the listening engine and installs one listener. That listener fans each BRTC callback
 * out to the observers list. API calls mostly pass straight to brtc, with the boolean subStream
 * flag and the enum arguments mapped to BRTC types through streamType and switches. The userId
 * kept by enterRoom decides whether a first frame counts as local or remote. release clears the
 * observers, and only in the listening engine does it exit the room and drop the listener.
 */
package com.baijiayun.bjyrtcengine;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jaltavia.sdk.BRTC;
import org.jaltavia.sdk.BRTCDef;
import org.jaltavia.sdk.BRTCListener;
import org.jaltavia.sdk.BRTCVideoView;
import org.jaltavia.sdk.adapter.BRTCInnerDefine;
import org.jaltavia.sdk.adapter.vloudcore.DefaultExternalListener;
import org.jaltavia.sdk.model.input.BRTCSendVideoConfig;
import org.jaltavia.sdk.model.output.BRTCStatistics;

/**
 * BJYRtcEngine over the shared BRTC engine. BRTC is one per process with one listener: the engine
 * made last hears it, and only that engine leaves the room on release.
 */
public class BJYRtcEngineImpl extends BJYRtcEngine {
    private static final String TAG = "bjyrtc-BJYRtcEngineImpl";
    /**
     * The engine whose listener is currently installed; guarded by the class lock, set in the
     * constructor and cleared in release.
     */
    private static BJYRtcEngineImpl listening;

    private final BRTC brtc;
    /**
     * Copy-on-write, so the listener's loops can run while observers are added or removed, each
     * loop iterating over a snapshot.
     */
    private final List<BJYRtcEventObserver> observers = new CopyOnWriteArrayList<>();
    /**
     * Empty until enterRoom; compared with a frame's user id to tell the local preview from remote
     * streams.
     */
    private String userId = "";

    public BJYRtcEngineImpl(Context context) {
        // Every engine made in the process gets this same brtc, so the setListener call below
        // replaces any earlier engine's listener.
        brtc = BRTC.sharedInstance(context);
        synchronized (BJYRtcEngineImpl.class) {
            listening = this;
        }
        brtc.setListener(new DefaultExternalListener() {
            @Override
            public void onEnterRoom(long elapsed) {
                for (BJYRtcEventObserver observer : observers) {
                    observer.onJoinedRoom(elapsed);
                }
            }

            @Override
            public void onError(int errCode, @NonNull String errMsg, Bundle extraInfo) {
                LogUtil.e(TAG, "error " + errCode + ": " + errMsg);
                for (BJYRtcEventObserver observer : observers) {
                    observer.onError(errCode, errMsg);
                }
            }

            @Override
            public void onFirstVideoFrame(@NonNull String frameUserId, int streamType, int width, int height) {
                // For example, after enterRoom(..., "u1", ...), a frame from "u1" goes to
                // onFirstLocalVideoFrame, while a frame from "u2" on the sub stream goes to
                // onFirstRemoteVideoFrame with subStream true.
                boolean local = TextUtils.equals(frameUserId, userId);
                for (BJYRtcEventObserver observer : observers) {
                    if (local) {
                        observer.onFirstLocalVideoFrame(width, height);
                    } else {
                        observer.onFirstRemoteVideoFrame(frameUserId,
                                streamType == BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub.getValue(), width, height);
                    }
                }
            }

            @Override
            public void onScreenCaptureStarted() {
                for (BJYRtcEventObserver observer : observers) {
                    observer.onScreenCaptureStateChanged(true);
                }
            }

            // The stop reason is dropped; observers learn only that capture stopped.
            @Override
            public void onScreenCaptureStoped(int reason) {
                for (BJYRtcEventObserver observer : observers) {
                    observer.onScreenCaptureStateChanged(false);
                }
            }

            @Override
            public void onStatistics(@NonNull BRTCStatistics statistics) {
                // Sends the uplink loss once per statistics report, then one RemoteStreamStats per
                // remote entry, each to every observer.
                for (BJYRtcEventObserver observer : observers) {
                    observer.onUpLinkLossRate(statistics.upLoss);
                }
                for (BRTCStatistics.BRTCRemoteStatistics remote : statistics.remoteArray) {
                    // One stats object is shared by all observers for that remote entry, and its
                    // fields are public and can be changed.
                    BJYRtcEventObserver.RemoteStreamStats stats = new BJYRtcEventObserver.RemoteStreamStats(remote.userId, remote.finalLoss);
                    for (BJYRtcEventObserver observer : observers) {
                        observer.onRemoteStreamStats(stats);
                    }
                }
            }
        });
    }

    /**
     * Maps the API's main/sub flag to BRTC's big and sub stream types; the small type is reached
     * only through setRemoteVideoStreamType.
     */
    private static BRTCDef.BRTCVideoStreamType streamType(boolean subStream) {
        return subStream ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSub : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig;
    }

    @Override
    public void addEventObserver(BJYRtcEventObserver observer) {
        // Null and already-added observers are ignored, so an observer added twice still gets each
        // event once.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeEventObserver(BJYRtcEventObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void enterRoom(String appId, String roomId, String userId, String token) {
        LogUtil.i(TAG, "enterRoom " + roomId + " as " + userId);
        // A null userId is stored as "" so the comparison in onFirstVideoFrame has a string; brtc
        // still receives the value as passed.
        this.userId = userId == null ? "" : userId;
        brtc.enterRoom(new BRTCDef.BRTCParams(appId, roomId, userId, token));
        // Entering always switches to audience, so publishing needs a later switchRole(true).
        brtc.switchRole(BRTCDef.BRTCRoleType.BRTCRoleAudience);
    }

    @Override
    public void exitRoom() {
        brtc.exitRoom();
    }

    @Override
    public void switchRole(boolean anchor) {
        brtc.switchRole(anchor ? BRTCDef.BRTCRoleType.BRTCRoleAnchor : BRTCDef.BRTCRoleType.BRTCRoleAudience);
    }

    @Override
    public void startLocalPreview(boolean frontCamera, BRTCVideoView view) {
        brtc.startLocalPreview(frontCamera, view);
    }

    @Override
    public void stopLocalPreview() {
        brtc.stopLocalPreview();
    }

    @Override
    public void muteLocalVideo(boolean mute) {
        brtc.muteLocalVideo(mute);
    }

    @Override
    public void switchCamera(boolean frontCamera) {
        brtc.getDeviceManager().switchCamera(frontCamera);
    }

    @Override
    public boolean isFrontCamera() {
        return brtc.isFrontCamera();
    }

    @Override
    public void setLocalVideoMirrorMode(BJYRtcCommon.VideoMirrorMode mode) {
        // AUTO mirrors the front camera's preview only and sends the video as captured.
        switch (mode) {
            // Each explicit mode applies the same mirroring to the preview and to the encoded
            // video, so viewers see what the user sees.
            case HORIZONTAL_MIRROR:
                brtc.setLocalViewMirror(BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL);
                brtc.setVideoEncodeMirrorMode(BRTCDef.BRTCVideoEncodeMirrorMode.HORIZONTAL);
                break;
            case VERTICAL_MIRROR:
                brtc.setLocalViewMirror(BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.VERTICAL);
                brtc.setVideoEncodeMirrorMode(BRTCDef.BRTCVideoEncodeMirrorMode.VERTICAL);
                break;
            case HORIZONTAL_VERTICAL_MIRROR:
                brtc.setLocalViewMirror(BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.HORIZONTAL_VERTICAL);
                brtc.setVideoEncodeMirrorMode(BRTCDef.BRTCVideoEncodeMirrorMode.HORIZONTAL_VERTICAL);
                break;
            // Reached by AUTO_MIRROR.
            default:
                brtc.setLocalViewMirror(BRTCInnerDefine.BRTC_VIDEO_MIRROR_MODE.FRONT_HORIZONTAL_REAR_NONE);
                brtc.setVideoEncodeMirrorMode(BRTCDef.BRTCVideoEncodeMirrorMode.NONE);
                break;
        }
    }

    @Override
    public void setVideoResolution(int width, int height) {
        // Only width and height are set; the param's other fields keep the values its constructor
        // gives them.
        BRTCDef.BRTCVideoEncParam param = new BRTCDef.BRTCVideoEncParam();
        param.width = width;
        param.height = height;
        brtc.setVideoEncoderParam(param);
    }

    @Override
    public void setBeautyLevel(float beautyLevel) {
        brtc.setBeautyLevel(beautyLevel);
    }

    @Override
    public void setWhitenessLevel(float whitenessLevel) {
        brtc.setWhitenessLevel(whitenessLevel);
    }

    @Override
    public void startLocalAudio(boolean musicMode) {
        // musicMode picks BRTC's music audio quality; otherwise its default quality is used.
        brtc.startLocalAudio(musicMode ? BRTCDef.BRTCAudioQuality.BRTCAudioQualityMusic : BRTCDef.BRTCAudioQuality.BRTCAudioQualityDefault);
    }

    @Override
    public void stopLocalAudio() {
        brtc.stopLocalAudio();
    }

    @Override
    public void muteLocalAudio(boolean mute) {
        brtc.muteLocalAudio(mute);
    }

    @Override
    public void setAudioFrameListener(BRTCListener.BRTCAudioFrameListener listener) {
        brtc.setAudioFrameListener(listener);
    }

    @Override
    public void startRemoteView(String userId, boolean subStream, BRTCVideoView view) {
        brtc.startRemoteView(userId, streamType(subStream), view);
    }

    @Override
    public void stopRemoteView(String userId, boolean subStream) {
        brtc.stopRemoteView(userId, streamType(subStream));
    }

    @Override
    public void muteRemoteVideo(String userId, boolean subStream, boolean mute) {
        brtc.muteRemoteVideoStream(userId, streamType(subStream), mute);
    }

    @Override
    public void muteAllRemoteVideo(boolean mute) {
        brtc.muteAllRemoteVideoStreams(mute);
    }

    @Override
    public void muteRemoteAudio(String userId, boolean mute) {
        brtc.muteRemoteAudio(userId, mute);
    }

    @Override
    public void muteAllRemoteAudio(boolean mute) {
        brtc.muteAllRemoteAudio(mute);
    }

    /** Replace mode: the screen is the big stream, in the camera's place. */
    @Override
    public void startScreenCapture(BRTCVideoView view) {
        brtc.startScreenCapture(BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig, view, new BRTCSendVideoConfig(), null);
    }

    @Override
    public void stopScreenCapture() {
        brtc.stopScreenCapture();
    }

    @Override
    public void setRemoteVideoStreamType(String userId, BJYRtcCommon.DualStreamType type) {
        // LOW maps to the small stream; HIGH maps to the big one.
        brtc.setRemoteVideoStreamType(userId, type == BJYRtcCommon.DualStreamType.LOW
                ? BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeSmall : BRTCDef.BRTCVideoStreamType.BRTCVideoStreamTypeBig);
    }

    @Override
    public void release() {
        // Observers are cleared in every engine, so a released engine stops forwarding events even
        // when another engine is listening.
        observers.clear();
        synchronized (BJYRtcEngineImpl.class) {
            // An engine replaced by a newer one returns here without touching brtc, since the room
            // and the listener now belong to the newer engine.
            if (listening != this) {
                return;
            }
            listening = null;
        }
        // Leaving stops the local preview and audio too.
        brtc.exitRoom();
        // Removing the listener after exiting keeps later BRTC callbacks from reaching this
        // engine.
        brtc.setListener(null);
    }
}
