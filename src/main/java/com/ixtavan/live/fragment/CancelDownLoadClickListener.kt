/*
 * Click handler that closes an item's cache-options panel, restoring clicks on its video row and
 * download icon, then has the owning fragment cancel the task at this position.
 */
package com.ixtavan.live.fragment

import android.view.View

import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.databinding.ItemVideoPlaybackBinding
import com.baijiayun.download.DownloadTask

internal class CancelDownLoadClickListener(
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
        // Keeps the course's showOpts flag in step with the hidden panel.
        course.showOpts = false
        adapter.fragment.cancelDownLoad(task, position)
    }
}
