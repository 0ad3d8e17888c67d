/*
 * Declares the callbacks a download task uses to report a model's start, progress, pause,
 * completion and failure, and inherits saving from DownloadOnSaveListener.
 */
package com.baijiayun.download;

import com.baijiayun.network.HttpException;

interface DownloadInternalListener extends DownloadOnSaveListener {
    void onStarted(DownloadModel item);

    void onProgress(DownloadModel item);

    void onPaused(DownloadModel item);

    void onFinish(DownloadModel item);

    void onError(DownloadModel item, HttpException exception);
}
