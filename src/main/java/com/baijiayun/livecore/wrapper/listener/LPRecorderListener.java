package com.baijiayun.livecore.wrapper.listener;

/**
 * Told when the current user's first camera frame is shown.
 */
public interface LPRecorderListener {

    void onReadyToPlay();
}
