/*
 * Click handler that closes the cache-options panel, restoring clicks on the video row and
 * download icon, then asks the owning fragment to start the task for this course and position.
 */
package com.ixtavan.live.fragment

import android.view.View

import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.databinding.ItemVideoPlaybackBinding
import com.baijiayun.download.DownloadTask

internal class StartDownLoadClickListener(
    val binding: ItemVideoPlaybackBinding,
    val course: BJYPlaybackCourse,
    val task: DownloadTask,
    val adapter: BJYPlaybackVideoListFragment.PlaybackAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.videoContainer.isClickable = true
        binding.ivDownLoad.isClickable = true
        binding.cacheContainer.visibility = View.GONE
        course.showOpts = false
        // The panel state is reset before this call, so it stays closed even if starting fails.
        adapter.fragment.startDownLoad(task, course, position)
    }
}
