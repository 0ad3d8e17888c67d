package com.baijiahulian.common.networkv2;

/**
 * A callback that also hears how much of the request body has been written.
 */
public abstract class BJProgressCallback extends BJNetCallback {

    public abstract void onProgress(long readSize, long totalSize);
}
