package com.baijiayun.videoplayer.listeners;

/** A seek finished: where playing was before it and where it is now, in seconds. */
public interface OnSeekCompleteListener {
    void onSeekComplete(int beforeSeconds, int currentSeconds);
}
