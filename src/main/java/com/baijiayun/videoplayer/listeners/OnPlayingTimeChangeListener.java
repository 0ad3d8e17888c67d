package com.baijiayun.videoplayer.listeners;

/** The played second changed; both values are seconds. */
public interface OnPlayingTimeChangeListener {
    void onPlayingTimeChange(int currentTime, int duration);
}
