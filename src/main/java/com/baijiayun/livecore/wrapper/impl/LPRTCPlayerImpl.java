/*
 * Maps media ids onto the engine's remote streams and keeps two sets of the media ids whose video
 * or audio it plays; the play, close and status methods read and update these sets. doPlayVideo,
 * doPlayAudio and doPlayAVClose turn a media id into an RTC user id and a main/sub flag, call the
 * engine, and then notify the base class's listeners. The engine calls back on this object for
 * first frames and stream stats, and a room publish with both camera and microphone off closes
 * that stream. release unsubscribes, closes every played stream while the engine is still set, and
 * only then drops the engine.
 */
package com.baijiayun.livecore.wrapper.impl;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livecore.context.LPSDKContext;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.wrapper.model.LPMediaServerInfoModel;

import org.jaltavia.sdk.adapter.BRTCAdaptCanvas;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Plays the other users' streams through the RTC engine (the RTMP streams stay with
 * LPPlayerBase). A stream of media id "userId_session" is the RTC user userId's main stream for
 * a camera (sessions 0 and 1) and its sub stream for a screen share or a media file (2 to 5); the
 * extra devices (odd sessions) are the fake user whose id ends in 1 where the real one ends in 0.
 * Which streams there are is what the room's media publishes say.
 */
public class LPRTCPlayerImpl extends LPPlayerBase implements BJYRtcEventObserver {

    private BJYRtcEngine engine;
    /**
     * Media ids whose video is shown. doPlayVideo adds an id to both sets, and doPlayAVClose
     * removes it from both.
     */
    private final Set<String> videoPlaying = ConcurrentHashMap.newKeySet();
    private final Set<String> audioPlaying = ConcurrentHashMap.newKeySet();
    private final Disposable disposableOfUserActive;

    public LPRTCPlayerImpl(LPSDKContext sdkContext, LPMediaServerInfoModel serverInfo) {
        super(sdkContext, serverInfo);
        // The streams already on when the user enters (user_active_res) are known as those
        // published later are.
        disposableOfUserActive = sdkContext.getRoomServer().getObservableOfUserActive()
                .subscribe(model -> {
                    if (model.userList != null) {
                        for (LPMediaModel media : model.userList) {
                            initActiveUser(media);
                        }
                    }
                });
    }

    /**
     * Example: "12340_1" has odd session 1 and a user part ending in 0, so it gives "12341".
     * "12340_2" keeps "12340", and "12341_1" stays "12341". An id without "_" is used whole as the
     * user part.
     */
    private String rtcUserId(String mediaId) {
        int session = getSessionFromMediaId(mediaId);
        String userId = mediaId.contains("_") ? mediaId.substring(0, mediaId.indexOf("_")) : mediaId;
        if (session % 2 == 1 && userId.endsWith("0")) {
            userId = userId.substring(0, userId.length() - 1).concat("1");
        }
        return userId;
    }

    /**
     * With the sessions in the class comment, cameras (0 and 1) map to the main stream, and screen
     * shares and media files map to the sub stream.
     */
    private boolean isSubStream(String mediaId) {
        return getSessionFromMediaId(mediaId) >= SESSION_TYPE_MAIN_SCREEN;
    }

    @Override
    public void setWebrtcEngine(BJYRtcEngine webrtcEngine) {
        // The observer moves from the old engine to the new one, so passing null only detaches it.
        if (engine != null) {
            engine.removeEventObserver(this);
        }
        engine = webrtcEngine;
        if (engine != null) {
            engine.addEventObserver(this);
        }
    }

    @Override
    public void doPlayVideo(String mediaId, LPVideoView videoView) {
        if (engine == null) {
            return;
        }
        // A canvas already in the view is reused; any other holder view is replaced, which removes
        // it from the view.
        if (!(videoView.getHolderView() instanceof BRTCAdaptCanvas)) {
            videoView.setHolderView(new BRTCAdaptCanvas(videoView.getContext()));
        }
        String userId = rtcUserId(mediaId);
        engine.startRemoteView(userId, isSubStream(mediaId), (BRTCAdaptCanvas) videoView.getHolderView());
        // The video is unmuted as well as started, which undoes any earlier muteRemoteVideo on
        // this user and stream.
        engine.muteRemoteVideo(userId, isSubStream(mediaId), false);
        // The engine's audio mute takes only the RTC user, not the stream kind.
        engine.muteRemoteAudio(userId, false);
        saVideoViewHolder.put(mediaId, videoView);
        videoPlaying.add(mediaId);
        audioPlaying.add(mediaId);
        showWaterMark(mediaId, videoView);
        notifyPlayVideoSuccess(mediaId);
    }

    @Override
    public void doPlayAudio(String mediaId) {
        if (engine == null) {
            return;
        }
        // Only a stream whose video this class started is stopped here; its view is then dropped
        // from the holder map.
        if (videoPlaying.remove(mediaId)) {
            engine.stopRemoteView(rtcUserId(mediaId), isSubStream(mediaId));
            saVideoViewHolder.remove(mediaId);
        }
        engine.muteRemoteAudio(rtcUserId(mediaId), false);
        audioPlaying.add(mediaId);
        notifyPlayAudioSuccess(mediaId);
    }

    @Override
    public void doPlayAVClose(String mediaId) {
        if (engine == null) {
            return;
        }
        boolean wasPlaying = false;
        if (videoPlaying.remove(mediaId)) {
            engine.stopRemoteView(rtcUserId(mediaId), isSubStream(mediaId));
            saVideoViewHolder.remove(mediaId);
            wasPlaying = true;
        }
        if (audioPlaying.remove(mediaId)) {
            engine.muteRemoteAudio(rtcUserId(mediaId), true);
            wasPlaying = true;
        }
        // Listeners are notified only if the id was in either set, so closing a stream twice, or
        // one never played, sends no close.
        if (wasPlaying) {
            notifyPlayClose(mediaId);
        }
    }

    /**
     * A stream the room no longer has (camera and microphone off) is no longer played; the
     * listeners hear it on the main thread, as from the screens' own calls.
     */
    @Override
    public void onMediaPublishReceived(LPMediaModel lpMediaModel) {
        if (!lpMediaModel.isVideoOn() && !lpMediaModel.isAudioOn()) {
            String mediaId = lpMediaModel.getMediaId();
            // Posted to the main thread; the close runs later, so the sets may change in between.
            AndroidSchedulers.mainThread().scheduleDirect(() -> doPlayAVClose(mediaId));
        }
    }

    @Override
    public boolean isRemoteVideoAvailable(String mediaId) {
        // Availability comes from the room's media models in the base class's map, not from what
        // is playing.
        LPMediaModel mediaModel = chmUserMediaModel.get(mediaId);
        return mediaModel != null && mediaModel.isVideoOn();
    }

    @Override
    public boolean isRemoteAudioAvailable(String mediaId) {
        LPMediaModel mediaModel = chmUserMediaModel.get(mediaId);
        return mediaModel != null && mediaModel.isAudioOn();
    }

    @Override
    public boolean isVideoPlaying(String mediaId) {
        return videoPlaying.contains(mediaId);
    }

    @Override
    public boolean isAudioPlaying(String mediaId) {
        return audioPlaying.contains(mediaId);
    }

    @Override
    public void muteRemoteVideo(String mediaId, boolean isMute) {
        if (engine != null) {
            engine.muteRemoteVideo(rtcUserId(mediaId), isSubStream(mediaId), isMute);
        }
    }

    @Override
    public void muteAllRemoteVideo(boolean isMute) {
        if (engine != null) {
            engine.muteAllRemoteVideo(isMute);
        }
    }

    @Override
    public void muteRemoteAudio(String mediaId, boolean isMute) {
        if (engine != null) {
            engine.muteRemoteAudio(rtcUserId(mediaId), isMute);
        }
    }

    @Override
    public void muteAllRemoteAudio(boolean isMute) {
        if (engine != null) {
            engine.muteAllRemoteAudio(isMute);
        }
    }

    @Override
    public void setRemoteVideoStreamType(String mediaId, BJYRtcCommon.DualStreamType dualStreamType) {
        if (engine != null) {
            engine.setRemoteVideoStreamType(rtcUserId(mediaId), dualStreamType);
        }
    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, boolean subStream, int width, int height) {
        // Every played media id of that user and stream kind is marked ready, and the frame size
        // is passed on with that id's session.
        for (String mediaId : videoPlaying) {
            if (rtcUserId(mediaId).equals(userId) && isSubStream(mediaId) == subStream) {
                notifyReadyToPlay(mediaId);
                onFrameResolutionChanged(userId, getSessionFromMediaId(mediaId), width, height);
            }
        }
    }

    @Override
    public void onRemoteStreamStats(RemoteStreamStats stats) {
        notifyRemoteStreamLossRate(stats);
    }

    /**
     * Stops every stream played through the engine.
     */
    @Override
    public void leaveRoom() {
        // A copy of the union of both sets, so doPlayAVClose can remove from the live sets during
        // the loop and an id in both sets is closed once.
        Set<String> playing = new HashSet<>(videoPlaying);
        playing.addAll(audioPlaying);
        for (String mediaId : playing) {
            doPlayAVClose(mediaId);
        }
    }

    @Override
    public void release() {
        // Disposed first, so no more user-active events reach initActiveUser during release.
        // leaveRoom runs before the engine is dropped because doPlayAVClose does nothing without
        // an engine.
        disposableOfUserActive.dispose();
        leaveRoom();
        setWebrtcEngine(null);
        super.release();
    }
}
