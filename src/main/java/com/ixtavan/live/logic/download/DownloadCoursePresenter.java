/*
 * Runs the downloaded-courses screen on top of a DownloadManager passed in through setDownloader,
 * which has to be called before any method that reads downloader. Single-task actions call the
 * task directly and then refresh the view row at the given position, while the all-start and
 * all-pause actions loop over downloader.getAllTasks(). Deletion by multi-select builds up
 * deleteTasks, keeps the select-all checkbox in step through compareDeletewithAllTasks, and
 * deletes the files and tasks only in sureDelete. The screen's Context serves as both the view and
 * the context used to open local playback.
 */
package com.ixtavan.live.logic.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;
import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DownloadCoursePresenter implements DownloadCourseContract.DownloadCoursePresenter {
    private static final String TAG = "DownloadCourse";

    private DownloadManager downloader;
    private DownloadCourseContract.DownloadCourseView view;
    private boolean isAllDelete = false;
    private boolean isAllCancel = false;
    private boolean isNetworkCAvailable = false;
    private boolean isCheckBoxShow = false;
    /**
     * Tasks selected for deletion; nothing is deleted until sureDelete, and cancelAllDelete or
     * allDelete replace the selection.
     */
    private List<DownloadTask> deleteTasks = new ArrayList<>();
    private List<VideoDefinition> definitionList = new ArrayList<>(Arrays.asList(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P));
    private Context context;

    public DownloadCoursePresenter(Context context) {
        this.context = context;
        // The given Context has to implement DownloadCourseView, or this cast throws
        // ClassCastException.
        this.view = (DownloadCourseContract.DownloadCourseView) context;
    }

    @Override
    public void destroy() {
        view = null;
    }


    @Override
    public void startDownload(DownloadTask task,int position) {
        task.start();
        view.notifyItemChanged(position);
    }

    @Override
    public void deleteTask(DownloadTask task) {
        if (task != null) {
            // The task's files are removed before the task is dropped from the manager, and then
            // the whole list is redrawn.
            task.deleteFiles();
            downloader.deleteTask(task);
            view.notifyDataSetChanged();
        }
    }

    @Override
    public void allStartDownload() {
        for (DownloadTask task : downloader.getAllTasks()) {
            // Only paused tasks are restarted; tasks in any other state are left alone, and the
            // view is not notified here.
            switch (task.getTaskStatus()) {
                case Pause: {
                    task.start();
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void pauseTask(DownloadTask task ,int position) {
        task.pause();
        view.notifyItemChanged(position);
    }

    @Override
    public void enterLocalRoom(DownloadModel info, DownloadModel video) {
        PBRoomUI.enterLocalPBRoom(context, info, video);
    }

    @Override
    public void allPause() {
        for (DownloadTask task : downloader.getAllTasks()) {
            // Only tasks that are currently downloading are paused; the view is not notified here.
            if (task.getTaskStatus() == TaskStatus.Downloading) {
                task.pause();
            }
        }
    }

    @Override
    public boolean isNetworkAvailable() {
        return true;
    }

    @Override
    public void onNetworkChanged(boolean isAvailable) {
        isNetworkCAvailable = isAvailable;
    }

    @Override
    public boolean isAllDelete() {
        return isAllDelete;
    }

    @Override
    public void onAllDeleteChanged(boolean isAllDelete) {
        this.isAllDelete = isAllDelete;
    }

    @Override
    public boolean isAllCancel() {
        return isAllCancel;
    }

    @Override
    public void onAllCancelChanged(boolean isAllCancel) {
        this.isAllCancel = isAllCancel;
    }

    @Override
    public boolean isCheckBoxShow() {
        return isCheckBoxShow;
    }

    @Override
    public void isCheckBoxChanged(boolean isShow) {
        isCheckBoxShow = isShow;
    }

    @Override
    public void addDeleteTask(DownloadTask task) {
        deleteTasks.add(task);
        // The select-all checkbox is recomputed after every change to the selection.
        compareDeletewithAllTasks();
    }

    @Override
    public void cancelAllDelete() {
        if (!deleteTasks.isEmpty()) {
            deleteTasks.clear();
        }
    }

    @Override
    public void allDelete() {

        deleteTasks.clear();
        // The selection becomes every task the manager holds; this method does not update the
        // checkbox.
        deleteTasks.addAll(downloader.getAllTasks());
    }

    @Override
    public void cancelDeleteTask(DownloadTask task) {
        // A task that was not selected is ignored, but the checkbox is still recomputed.
        if (deleteTasks.contains(task))
            deleteTasks.remove(task);
        compareDeletewithAllTasks();
    }

    @Override
    public void sureDelete() {
        if (!deleteTasks.isEmpty()) {
            // The selection is cleared only after the loop, so removing tasks from the downloader
            // does not change the list being iterated; the view is not notified.
            for (DownloadTask task : deleteTasks) {
                task.deleteFiles();
                downloader.deleteTask(task);
            }
            deleteTasks.clear();
        }
    }

    @Override
    public long getExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        // Both factors are long, so the product does not overflow int; for example, 1,000,000
        // blocks × 4096 bytes is 4,096,000,000 bytes.
        return totalBlocks * blockSize;
    }

    @Override
    public long getAvailableExternalMemorySize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // 1L forces long arithmetic before the multiplication, giving free bytes as available
        // blocks times block size.
        return 1L * availableBlocks * blockSize;
    }


    // Checks the select-all box only when every task is marked for deletion
    private void compareDeletewithAllTasks() {
        // Only sizes are compared; for example, 3 selected out of 3 tasks ticks the box, while 2
        // out of 3 clears it.
        if (deleteTasks.size() == downloader.getAllTasks().size())
            view.onCheckBoxChanged(true);
        else
            view.onCheckBoxChanged(false);
    }

    @Override
    public void setDownloader(DownloadManager downloader){
        this.downloader=downloader;
    }

    @Override
    public DownloadManager getDownloader(){
        return downloader;
    }

}
