/*
 * Holds the default log level, which is QUIET.
 */
package com.baijiayun.videoplayer

object DefaultLogConfig {
    val defaultLogLevel: LogLevel = LogLevel.QUIET
}
