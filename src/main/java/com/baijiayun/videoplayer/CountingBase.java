package com.baijiayun.videoplayer;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Base class with an atomic counter.
 */
public class CountingBase extends BaseCounter {
    /** The counter instance for operations. */
    public final AtomicLong counter = new AtomicLong();
}
