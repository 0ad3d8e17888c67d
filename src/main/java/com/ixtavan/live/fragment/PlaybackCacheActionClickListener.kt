/*
 * Handles a tap on an item's cache-action button. It closes the options panel that
 * PlaybackCacheOptionsClickListener opened, then sends the download task to the fragment according
 * to its current status.
 */
package com.ixtavan.live.fragment

import android.view.View
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.databinding.ItemVideoPlaybackBinding
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.TaskStatus

class PlaybackCacheActionClickListener(
    private val binding: ItemVideoPlaybackBinding,
    private val course: BJYPlaybackCourse,
    private val downloadTask : DownloadTask,
    private val adapter: BJYPlaybackVideoListFragment.PlaybackAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Turns back on the clicks that the options listener disabled and hides the panel.
        // Clearing showOpts keeps the model in step with the closed panel.
        binding.videoContainer.isClickable = true
        binding.ivDownLoad.isClickable = true
        binding.cacheContainer.visibility = View.GONE
        course.showOpts = false
        // New starts the download, Downloading pauses it, Pause resumes it and Finish deletes it.
        when (downloadTask.taskStatus) {
            TaskStatus.New -> {
                adapter.fragment.startDownLoad(downloadTask, course, position)
            }
            TaskStatus.Downloading -> {
                adapter.fragment.pauseDownLoad(downloadTask)
            }
            TaskStatus.Pause -> {
                adapter.fragment.resumeDownLoad(downloadTask)
            }
            TaskStatus.Finish -> {
                adapter.fragment.deleteDownLoad(downloadTask, position)
            }
            else -> {
                // Any status not named above is resumed, the same as Pause.
                adapter.fragment.resumeDownLoad(downloadTask)
            }
        }
    }
}
