/*
 * Defines the contract between the downloaded-courses screen and its presenter. The presenter side
 * covers starting and pausing tasks one at a time or all together, multi-select deletion state,
 * storage size queries and holding the DownloadManager. The view side only receives list, item and
 * select-all checkbox updates.
 */
package com.ixtavan.live.logic.download;

import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;

public interface DownloadCourseContract {
    interface DownloadCoursePresenter extends BasePresenter {

        /**
         * position is the list row to refresh after the task changes state.
         */
        void startDownload(DownloadTask task,int position);

        void allStartDownload();

        void enterLocalRoom(DownloadModel info, DownloadModel video);

        void pauseTask(DownloadTask task ,int position);

        void deleteTask(DownloadTask task);

        void allPause();

        boolean isNetworkAvailable();

        void onNetworkChanged(boolean isAvailable);

        boolean isAllDelete();

        void onAllDeleteChanged(boolean isAllDelete);

        boolean isAllCancel();

        long getAvailableExternalMemorySize();

        long getExternalMemorySize();

        void onAllCancelChanged(boolean isAllCancel);

        boolean isCheckBoxShow();

        void isCheckBoxChanged(boolean isShow);

        /**
         * addDeleteTask, cancelDeleteTask, allDelete and cancelAllDelete only change which tasks
         * are selected; sureDelete is the call that deletes them.
         */
        void addDeleteTask(DownloadTask task);

        void cancelDeleteTask(DownloadTask task);

        void allDelete();

        void sureDelete();

        void cancelAllDelete();

        void setDownloader(DownloadManager downloader);

        DownloadManager getDownloader();

    }

    /**
     * Callbacks the presenter uses to redraw the list or sync the select-all checkbox.
     */
    interface DownloadCourseView{
        void notifyDataSetChanged();

        void notifyItemChanged(int position);

        void onCheckBoxChanged(boolean isChange);
    }
}
