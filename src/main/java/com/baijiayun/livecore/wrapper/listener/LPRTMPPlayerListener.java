package com.baijiayun.livecore.wrapper.listener;

/**
 * A player listener that also hears how a stream pulled over RTMP goes: buffering, its end and
 * the end of a seek.
 */
public interface LPRTMPPlayerListener extends LPPlayerListener {

    void onBufferingUpdate(String mediaId, int percent);

    void onPlayComplete(String mediaId);

    void onSeekComplete(String mediaId);
}
