/*
 * Downloads the two DownloadModels of one playback in a fixed order. nextModel returns the signal
 * package while it is unfinished, then the video, and run starts one DownloadFileAsyncTask for it
 * on the thread-pool executor. That async task reports back through the DownloadInternalListener
 * methods. onFinish chains to the next unfinished model and reports onFinish to the
 * DownloadListener only when none is left. runningTask is non-null while a file runs, and start
 * refuses to run while it is set. cancel and the pause, finish and error callbacks clear it.
 * Models passed to onSave are forwarded to the manager so they are stored.
 */
package com.baijiayun.download;

import android.os.AsyncTask;

import com.baijiayun.download.constant.TaskStatus;
import com.baijiayun.network.HttpException;

import java.io.File;

/**
 * The download of one playback: its signal package, then its video. Each file runs as a
 * DownloadFileAsyncTask; the task reports through one DownloadListener as a whole.
 */
public class DownloadTask implements DownloadInternalListener {
    private final DownloadManager manager;
    private final DownloadModel videoDownloadInfo;
    private final DownloadModel signalDownloadInfo;
    private DownloadListener downloadListener;
    private DownloadFileAsyncTask runningTask;

    DownloadTask(DownloadManager manager, DownloadModel videoDownloadInfo, DownloadModel signalDownloadInfo) {
        this.manager = manager;
        this.videoDownloadInfo = videoDownloadInfo;
        this.signalDownloadInfo = signalDownloadInfo;
    }

    /** The first file not yet finished: the signal package, then the video. */
    private DownloadModel nextModel() {
        // signalDownloadInfo may be null, and then only the video is downloaded.
        if (signalDownloadInfo != null && signalDownloadInfo.status != TaskStatus.Finish) {
            return signalDownloadInfo;
        }
        if (videoDownloadInfo.status != TaskStatus.Finish) {
            return videoDownloadInfo;
        }
        return null;
    }

    private void run(DownloadModel model) {
        if (!model.availableCDN.isEmpty()) {
            // Each run overwrites url with the head of availableCDN; with an empty list the url
            // already in the model is used.
            model.url = model.availableCDN.getFirst();
        }
        runningTask = new DownloadFileAsyncTask(model, this);
        // The thread-pool executor lets several tasks download at once instead of queueing on
        // AsyncTask's serial default.
        runningTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Starts or resumes; does nothing while running or once finished. */
    public void start() {
        if (runningTask != null) {
            return;
        }
        DownloadModel next = nextModel();
        if (next == null) {
            return;
        }
        run(next);
        if (downloadListener != null) {
            downloadListener.onStarted(this);
        }
    }

    /** Stops the running file; what is on disk is kept and the next start resumes from there. */
    public void pause() {
        if (runningTask != null) {
            // runningTask stays set until onPaused arrives, so a start before then does nothing.
            runningTask.setCancelSymbol(false);
            runningTask.cancel(false);
        }
    }

    /** Stops the running file without reporting it. */
    public void cancel() {
        if (runningTask != null) {
            runningTask.setCancelSymbol(true);
            runningTask.cancel(false);
            // Cleared here, so a start right after cancel runs a new file.
            runningTask = null;
        }
    }

    /** Cancels the task, deletes its files and removes it from the manager. */
    public void deleteFiles() {
        // Cancelled first so the running file stops before its target is deleted.
        cancel();
        deleteModelFiles(videoDownloadInfo);
        deleteModelFiles(signalDownloadInfo);
        // The manager drops the task and rewrites the stored list of its key.
        manager.deleteTask(this);
        if (downloadListener != null) {
            downloadListener.onDeleted(this);
        }
    }

    private static void deleteModelFiles(DownloadModel model) {
        if (model == null || model.targetFolder == null) {
            return;
        }
        new File(model.targetFolder, model.targetName).delete();
        // Subtitle and whiteboard folders are kept per video id under the model's target folder.
        deleteDir(new File(model.targetFolder + "/subtitle/" + model.videoId));
        deleteDir(new File(model.targetFolder + "/whiteboard/" + model.videoId));
        // Resets the model, so a later start downloads from zero and getProgress reads 0.
        model.downloadLength = 0;
        model.status = TaskStatus.New;
    }

    private static void deleteDir(File dir) {
        // listFiles returns null for a plain file or a missing path, so the recursion stops there
        // and delete removes just that entry.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    public TaskStatus getTaskStatus() {
        if (nextModel() == null) {
            return TaskStatus.Finish;
        }
        if (runningTask != null) {
            return TaskStatus.Downloading;
        }
        TaskStatus video = videoDownloadInfo.status;
        TaskStatus signal = signalDownloadInfo == null ? TaskStatus.Finish : signalDownloadInfo.status;
        // The first status in this order that either model has wins: for example, a signal model
        // in Pause with a video model in Error gives Error.
        for (TaskStatus status : new TaskStatus[]{TaskStatus.Error, TaskStatus.Downloading, TaskStatus.Pause, TaskStatus.Cancel}) {
            if (video == status || signal == status) {
                return status;
            }
        }
        // With signal Finish and video New, part of the task is done, so it reads as Pause; with
        // both models New it reads as New.
        return signal == TaskStatus.Finish ? TaskStatus.Pause : TaskStatus.New;
    }

    /** Percent of all bytes, 0 to 100. */
    public float getProgress() {
        long total = getTotalLength();
        if (total <= 0) {
            // An unknown total of 0 shows 100 once the task is finished and 0 before that.
            return getTaskStatus() == TaskStatus.Finish ? 100f : 0f;
        }
        long done = videoDownloadInfo.downloadLength + (signalDownloadInfo == null ? 0 : signalDownloadInfo.downloadLength);
        // For example, with the signal at 200 of 200 bytes and the video at 200 of 800, this gives
        // 400 * 100 / 1000 = 40.
        return done * 100f / total;
    }

    /** Bytes per second of the file being downloaded. */
    public long getSpeed() {
        DownloadModel next = nextModel();
        // Reads the model nextModel picks, so the result is 0 once every file is finished.
        return next == null ? 0 : next.speed;
    }

    public long getTotalLength() {
        return videoDownloadInfo.totalLength + (signalDownloadInfo == null ? 0 : signalDownloadInfo.totalLength);
    }

    public String getVideoFilePath() {
        return new File(videoDownloadInfo.targetFolder, videoDownloadInfo.targetName).getAbsolutePath();
    }

    public DownloadModel getVideoDownloadInfo() {
        return videoDownloadInfo;
    }

    public DownloadModel getSignalDownloadInfo() {
        return signalDownloadInfo;
    }

    public void setDownloadListener(DownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onSave(DownloadModel model) {
        manager.onSave(model);
    }

    @Override
    public void onStarted(DownloadModel item) {
        if (downloadListener != null) {
            downloadListener.onStarted(this);
        }
    }

    @Override
    public void onProgress(DownloadModel item) {
        if (downloadListener != null) {
            downloadListener.onProgress(this);
        }
    }

    @Override
    public void onPaused(DownloadModel item) {
        // Clearing runningTask is what lets a later start resume.
        runningTask = null;
        if (downloadListener != null) {
            downloadListener.onPaused(this);
        }
    }

    @Override
    public void onFinish(DownloadModel item) {
        runningTask = null;
        // Finishing the signal package starts the video right away; only the last file's finish
        // reaches the DownloadListener.
        DownloadModel next = nextModel();
        if (next != null) {
            run(next);
        } else if (downloadListener != null) {
            downloadListener.onFinish(this);
        }
    }

    @Override
    public void onError(DownloadModel item, HttpException exception) {
        // runningTask is cleared, so start can retry the same model, which nextModel still returns
        // as unfinished.
        runningTask = null;
        if (downloadListener != null) {
            downloadListener.onError(this, exception);
        }
    }
}
