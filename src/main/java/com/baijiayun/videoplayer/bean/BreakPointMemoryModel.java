package com.baijiayun.videoplayer.bean;

/** Where a video was left: position and duration in seconds. Equal when the video is the same. */
public class BreakPointMemoryModel {
    public long videoId;
    public int pos;
    public int duration;

    public BreakPointMemoryModel(long videoId, int pos, int duration) {
        this.videoId = videoId;
        this.pos = pos;
        this.duration = duration;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BreakPointMemoryModel && ((BreakPointMemoryModel) obj).videoId == videoId;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(videoId);
    }
}
