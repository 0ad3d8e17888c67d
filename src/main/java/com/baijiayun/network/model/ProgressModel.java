package com.baijiayun.network.model;

/**
 * How far a transfer has got: bytes written so far of the total.
 */
public class ProgressModel {

    public long bytesWritten;
    public long totalBytes;

    public ProgressModel() {
    }

    public ProgressModel(long bytesWritten, long totalBytes) {
        this.bytesWritten = bytesWritten;
        this.totalBytes = totalBytes;
    }

    /** All of a known, non-empty total has been written. */
    public boolean isComplete() {
        return totalBytes > 0 && bytesWritten >= totalBytes;
    }

    /** The bytes written, as progress texts show them. */
    @Override
    public String toString() {
        return String.valueOf(bytesWritten);
    }
}
