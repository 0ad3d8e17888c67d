package com.baijiayun.download;

/**
 * Network changes seen by DownloadManager's receiver.
 */
public interface OnNetChangeListener {
    void onWifi();

    void onMobile();

    void onDisConnect();

    void onNoAvailable();
}
