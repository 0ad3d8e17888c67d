package com.baijiayun.download;

/**
 * Asked to store a model whenever its state should survive a restart.
 */
interface DownloadOnSaveListener {
    void onSave(DownloadModel model);
}
