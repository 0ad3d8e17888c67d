package com.baijiayun.videoplayer.listeners;

import com.baijiayun.constant.VideoType;

/** The player moved between the start clip, the lesson and the end clip. */
public interface OnVideoTypeChangeListener {
    void onVideoTypeChange(VideoType videoType);
}
