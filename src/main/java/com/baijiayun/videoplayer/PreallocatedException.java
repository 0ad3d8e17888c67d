/*
 * Supplies one shared exception instance, created at class load with its stack trace set to
 * StacklessException.NO_TRACE.
 */
package com.baijiayun.videoplayer;

public final class PreallocatedException extends StacklessException {

    public static final PreallocatedException INSTANCE = new PreallocatedException();

    static {
        INSTANCE.setStackTrace(StacklessException.NO_TRACE);
    }

    public static PreallocatedException getInstance() {
        return INSTANCE;
    }
}
