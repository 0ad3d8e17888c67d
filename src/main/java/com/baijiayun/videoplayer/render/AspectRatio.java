package com.baijiayun.videoplayer.render;

/** How the video fills its view. */
public enum AspectRatio {
    /** Video ratio kept, whole video inside the view. */
    AspectRatio_FIT_PARENT,
    /** Video ratio kept, view filled (the video is cropped). */
    AspectRatio_FILL_PARENT,
    /** Stretched to the view. */
    AspectRatio_MATCH_PARENT,
    AspectRatio_16_9,
    AspectRatio_4_3,
    /** The video's own size. */
    AspectRatio_ORIGIN
}
