package com.baijiayun.bjyrtcengine;

/**
 * Levels of LogUtil; val is the level's priority, as android.util.Log counts them.
 */
public enum LogLevel {
    VERBOSE(2),
    DEBUG(3),
    INFO(4),
    WARN(5),
    ERROR(6);

    public final int val;

    LogLevel(int val) {
        this.val = val;
    }
}
