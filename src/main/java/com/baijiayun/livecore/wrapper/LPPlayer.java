package com.baijiayun.livecore.wrapper;

import com.baijiayun.bjyrtcengine.BJYRtcEngine;
import com.baijiayun.bjyrtcengine.BJYRtcEventObserver;
import com.baijiayun.bjyrtcengine.Defines.BJYRtcCommon;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPVideoSizeModel;
import com.baijiayun.livecore.wrapper.impl.LPVideoView;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * What the current user plays: the other users' streams, the mixed stream ("-1") and media
 * coursewares, through the RTC engine or over RTMP.
 */
public interface LPPlayer {

    void addPlayerListener(LPPlayerListener playerListener);

    void removePlayerListener(LPPlayerListener playerListener);

    ConcurrentHashMap<String, LPMediaModel> getChmUserMediaModel();

    boolean isRemoteVideoAvailable(String mediaId);

    void setWebrtcEngine(BJYRtcEngine webrtcEngine);

    void playVideo(String mediaId, LPVideoView videoView);

    /**
     * onlyAudio: a stream pulled over RTMP plays its sound only, into the view.
     */
    void playVideo(String mediaId, LPVideoView videoView, boolean onlyAudio);

    void playAudio(String mediaId);

    void playAVClose(String mediaId);

    void muteRemoteVideo(String mediaId, boolean isMute);

    void muteAllRemoteVideo(boolean isMute);

    void muteRemoteAudio(String mediaId, boolean isMute);

    void muteAllRemoteAudio(boolean isMute);

    void setRemoteVideoStreamType(String mediaId, BJYRtcCommon.DualStreamType dualStreamType);

    void pauseRtmpStream(String mediaId);

    void resumeRtmpStream(String mediaId);

    void setRateOfRtmpStream(String mediaId, float rate);

    void seekRtmpStream(String mediaId, int curPosition);

    int getDurationOfRtmpStream(String mediaId);

    int getCurrentPositionOfRtmpStream(String mediaId);

    void playVideoOfRtmpStream(String mediaId, LPVideoView videoView);

    void playAudioOfRtmpStream(String mediaId);

    void stopRtmpStream(String mediaId);

    List<LPLoginModel.LPNetworkCDN> getCDNListOfMixStream();

    int getCDNCountOfMixStream();

    int getCDNIndexOfMixStream();

    /**
     * Plays the mixed stream from another CDN; false when the room has no mixed stream.
     */
    boolean switchCDNOfMixStream(int retryCount);

    /**
     * The mixed stream's address: original resolution, or the smaller copy.
     */
    void setCDNResolution(LPConstants.LPCDNResolution cdnResolution);

    Observable<Integer> getObservableOfCDNCountOfMixStream();

    Observable<BJYRtcEventObserver.RemoteStreamStats> getObservableOfDownLinkLossRate();

    Observable<LPVideoSizeModel> getObservableOfVideoSizeChange();

    void leaveRoom();

    void release();
}
