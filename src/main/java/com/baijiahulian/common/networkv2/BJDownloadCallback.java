package com.baijiahulian.common.networkv2;

import java.io.File;

/**
 * The callback of a download call: progress while the body is written to the file, then the file.
 */
public abstract class BJDownloadCallback extends BJNetCallback {

    public abstract void onProgress(long readSize, long totalSize);

    public abstract void onDownloadFinish(BJResponse response, File file);

    /** A download reports through onDownloadFinish. */
    @Override
    public void onResponse(BJResponse response) {
    }
}
