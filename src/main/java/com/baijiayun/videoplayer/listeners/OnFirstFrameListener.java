package com.baijiayun.videoplayer.listeners;

/** The first picture of the video is shown. */
public interface OnFirstFrameListener {
    void onFirstFrame();
}
