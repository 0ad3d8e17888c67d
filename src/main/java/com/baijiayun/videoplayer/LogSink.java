package com.baijiayun.videoplayer;

public interface LogSink {
    /**
     * The tag may be null, but the message must not be.
     */
    void log(int level, @Nullable4 String tag, @NonNull String msg);
}
