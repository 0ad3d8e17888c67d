/*
 * Stand-in for the native media player of the video-on-demand SDK (com.baijiayun.player), whose
 * library no registry serves and which cannot load here. Only the members the project calls.
 */
package com.baijiayun.player;

/** Events of the native player. */
public interface BJYMediaPlayerListener {
    void onPrepared();

    void onFirstFrame(int elapsed);

    void onBufferingStart();

    void onBufferingUpdate(int percent, int speed);

    void onUpdatePlayPosition(int positionMs);

    void onUpdateDuration(int durationMs);

    void onVideoSizeChanged(int width, int height);

    void onComplete();

    void onErrorReport(int code, int extra);

    void onDecodeTypeChange(int decodeType);

    void onDecoderStatusReport(int status, String message);

    void onCatonAnalysis(String info);

    void onRecvAudioData(byte[] data);

    void onEncodeGifComplete(int result);

    void onDLNANewVideoUrl(String url);
}
