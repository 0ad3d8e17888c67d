package com.baijiayun.livecore.wrapper.listener;

/**
 * Told how playing a stream (by media id) goes.
 */
public interface LPPlayerListener {

    void onReadyToPlay(String mediaId);

    void onPlayAudioSuccess(String mediaId);

    void onPlayVideoSuccess(String mediaId);

    void onPlayClose(String mediaId);
}
