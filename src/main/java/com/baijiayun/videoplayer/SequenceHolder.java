/*
 * Holds one sequence number; volatile makes writes visible to other threads.
 */
package com.baijiayun.videoplayer;

public class SequenceHolder {
    volatile long sequenceNumber;

    public SequenceHolder(long sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }
}
