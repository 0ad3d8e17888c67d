package com.baijiayun.livecore.wrapper;

import com.baijiayun.livecore.models.LPLoginModel;
import com.baijiayun.livecore.models.LPMediaModel;
import com.baijiayun.livecore.models.LPVideoSizeModel;
import com.baijiayun.livecore.wrapper.listener.LPPlayerListener;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;

/**
 * What the current user plays: the other users' streams, the mixed stream ("-1") and media
 * coursewares. The members taking a video view, the RTC engine and its stream types come with
 * the audio/video chain.
 */
public interface LPPlayer {

    void addPlayerListener(LPPlayerListener playerListener);

    void removePlayerListener(LPPlayerListener playerListener);

    ConcurrentHashMap<String, LPMediaModel> getChmUserMediaModel();

    boolean isRemoteVideoAvailable(String mediaId);

    void playAudio(String mediaId);

    void playAVClose(String mediaId);

    void muteRemoteVideo(String mediaId, boolean isMute);

    void muteAllRemoteVideo(boolean isMute);

    void muteRemoteAudio(String mediaId, boolean isMute);

    void muteAllRemoteAudio(boolean isMute);

    void pauseRtmpStream(String mediaId);

    void resumeRtmpStream(String mediaId);

    void setRateOfRtmpStream(String mediaId, float rate);

    void seekRtmpStream(String mediaId, int curPosition);

    int getDurationOfRtmpStream(String mediaId);

    int getCurrentPositionOfRtmpStream(String mediaId);

    void playAudioOfRtmpStream(String mediaId);

    void stopRtmpStream(String mediaId);

    List<LPLoginModel.LPNetworkCDN> getCDNListOfMixStream();

    int getCDNCountOfMixStream();

    int getCDNIndexOfMixStream();

    /**
     * Plays the mixed stream from another CDN; false when the room has no mixed stream.
     */
    boolean switchCDNOfMixStream(int retryCount);

    Observable<Integer> getObservableOfCDNCountOfMixStream();

    Observable<LPVideoSizeModel> getObservableOfVideoSizeChange();

    void leaveRoom();

    void release();
}
