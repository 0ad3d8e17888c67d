package com.baijiayun.videoplayer.event;

/** A tick of InternalTimerCounter while playing. */
public interface OnCounterListener {
    void onCounterUpdated();
}
