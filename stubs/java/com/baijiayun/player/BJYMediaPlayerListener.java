/*
 * Stand-in for the listener of the vendor's native media player (com.baijiayun.player), which no
 * registry serves. The methods are those BJYMediaPlayer implements.
 */
package com.baijiayun.player;

public interface BJYMediaPlayerListener {
    void onDLNANewVideoUrl(String url);

    void onBufferingUpdate(int percent, int speed);

    void onBufferingStart();

    void onCatonAnalysis(String info);

    void onComplete();

    void onDecodeTypeChange(int type);

    void onDecoderStatusReport(int status, String info);

    void onEncodeGifComplete(int result);

    void onErrorReport(int code, int extra);

    void onFirstFrame(int elapsed);

    void onPrepared();

    void onRecvAudioData(byte[] data);

    void onUpdateDuration(int durationMs);

    void onUpdatePlayPosition(int positionMs);

    void onVideoSizeChanged(int width, int height);
}
