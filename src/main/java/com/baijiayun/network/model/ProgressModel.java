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

    /** The bytes written, as progress texts show them. */
    @Override
    public String toString() {
        return String.valueOf(bytesWritten);
    }
}
