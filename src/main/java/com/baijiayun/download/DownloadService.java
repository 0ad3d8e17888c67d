package com.baijiayun.download;

import android.content.Context;

/**
 * Entry the app uses to reach the one DownloadManager.
 */
public class DownloadService {

    private DownloadService() {
    }

    public static DownloadManager getDownloadManager(Context context) {
        return DownloadManager.getInstance(context);
    }
}
