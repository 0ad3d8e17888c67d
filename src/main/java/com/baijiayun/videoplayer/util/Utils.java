package com.baijiayun.videoplayer.util;

import java.util.UUID;

public class Utils {
    private static final String UUID_OF_PROCESS = UUID.randomUUID().toString();

    private Utils() {
    }

    /** One random id per process run, sent with the media requests of that run. */
    public static String getUUID() {
        return UUID_OF_PROCESS;
    }

    /** Seconds as "mm:ss", or "hh:mm:ss" from an hour on. */
    public static String formatDuration(int seconds) {
        return VideoPlayerUtils.formatDuration(seconds);
    }
}
