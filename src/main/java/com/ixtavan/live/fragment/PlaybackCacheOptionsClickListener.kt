/*
 * Opens the cache options panel for one list item. The labels on its one or two buttons depend on
 * the download task's current status. While the panel is open, the row's video container and
 * download icon ignore taps. PlaybackCacheActionClickListener closes the panel and reverses each
 * of these changes.
 */
package com.ixtavan.live.fragment

import android.view.View
import com.ixtavan.live.R
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.databinding.ItemVideoPlaybackBinding
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.TaskStatus

class PlaybackCacheOptionsClickListener(
    private val binding: ItemVideoPlaybackBinding,
    private val downloadTask : DownloadTask,
    private val course: BJYPlaybackCourse,
    private val adapter: BJYPlaybackVideoListFragment.PlaybackAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (downloadTask.taskStatus) {
            // Only tvCache1 is set here. tvCache2 keeps the text and visibility left by an earlier
            // call on this binding.
            TaskStatus.New -> {
                binding.tvCache1.text = adapter.fragment.getString(R.string.playback_playback_cache_local)
            }
            // Downloading, Pause and any unlisted status all show a second cancel button.
            // Downloading offers pause as the first action, and the others offer resume.
            TaskStatus.Downloading -> {
                binding.tvCache1.text = adapter.fragment.getString(R.string.playback_playback_cache_pause)
                binding.tvCache2.text = adapter.fragment.getString(R.string.playback_playback_cache_cancel)
                binding.tvCache2.visibility = View.VISIBLE
            }
            TaskStatus.Pause -> {
                binding.tvCache1.text = adapter.fragment.getString(R.string.playback_playback_cache_resume)
                binding.tvCache2.text = adapter.fragment.getString(R.string.playback_playback_cache_cancel)
                binding.tvCache2.visibility = View.VISIBLE
            }
            // A finished task offers only delete, so the second button is hidden.
            TaskStatus.Finish -> {
                binding.tvCache1.text = adapter.fragment.getString(R.string.playback_playback_cache_delete)
                binding.tvCache2.visibility = View.GONE
            }
            else -> {
                binding.tvCache1.text = adapter.fragment.getString(R.string.playback_playback_cache_resume)
                binding.tvCache2.text = adapter.fragment.getString(R.string.playback_playback_cache_cancel)
                binding.tvCache2.visibility = View.VISIBLE
            }
        }
        // These views stay unclickable until the action listener makes them clickable again.
        binding.videoContainer.isClickable = false
        binding.ivDownLoad.isClickable = false
        binding.cacheContainer.visibility = View.VISIBLE
        // The model records that the panel is open. The action listener sets this flag back to
        // false.
        course.showOpts = true
    }
}
