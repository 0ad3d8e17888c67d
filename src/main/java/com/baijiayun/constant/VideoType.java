package com.baijiayun.constant;

/**
 * Which part of a playback a video is: the lesson itself, or a clip played before or after it.
 */
public enum VideoType {
    ContentVideo, StartVideo, EndVideo
}
