/*
 * Lists the actions a playback course list hands to its host. These are starting, pausing and
 * deleting downloads, opening the more menu, sharing, and entering a live, long-term or downloaded
 * local course.
 */
package com.ixtavan.live.logic.course;

import android.content.Context;
import android.view.View;

import com.ixtavan.live.data.model.PlaybackCourse;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.download.DownloadTask;

import java.util.List;

public interface PlaybackCourseAdapterListener {

    void startDownload(DownloadTask downloadTask, int position);

    /**
     * Starts a download from raw course fields and definitions instead of a prepared task.
     */
    void startDownload(Context context, String url, Long task_id, Long course_id, String title, List<VideoDefinition> definitionList, String dir, int position);

    DownloadManager getDownloader();

    void pauseTask(DownloadTask downloadTask,int position);

    void deleteTask(Long task_id,Long course_id);

    void more(View view, PlaybackCourse playbackCourse, int position);

    void enterLongTermCourse(PlaybackCourse playbackCourse);

    void enterRoom(String roomId, String url, String partner);

    void share(PlaybackCourse playbackCourse);

    void enterLocalRoom(DownloadModel model, DownloadModel queryModel);
}
