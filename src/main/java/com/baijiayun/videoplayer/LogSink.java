/*
 * Receives one log message with an integer level and an optional tag.
 */
package com.baijiayun.videoplayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogSink {
    void log(int level, @Nullable String tag, @NonNull String msg);
}
