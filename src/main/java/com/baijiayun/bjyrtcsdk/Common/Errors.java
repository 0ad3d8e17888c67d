package com.baijiayun.bjyrtcsdk.Common;

/**
 * Errors of the RTC SDK's log handling.
 */
public enum Errors {
    /** There is no log file to pack. */
    NO_LOG_FILE,
    /** The log files could not be packed. */
    ZIP_FAILED
}
