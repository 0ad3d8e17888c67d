/*
 * Reflects a download task's callbacks on one list row. Each callback changes the row only while
 * tvCacheProgress.tag equals the position captured here, so a binding whose tag now holds another
 * value is left alone. Progress shows a percentage. Pause and error show the paused text with the
 * plain download icon, and start swaps in the downloading icon. Finish hides the text, shows the
 * complete icon and signals a cache-size refresh, while delete only hides the text.
 */
package com.ixtavan.live.fragment

import android.view.View
import com.ixtavan.live.R
import com.ixtavan.live.databinding.ItemVideoPlaybackBinding
import com.baijiahulian.common.networkv2.HttpException
import com.baijiayun.download.DownloadListener
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.TaskStatus

class PlaybackDownloadListener(
    private val binding: ItemVideoPlaybackBinding,
    private val downloadTask : DownloadTask,
    private val adapter: BJYPlaybackVideoListFragment.PlaybackAdapter,
    private val position : Int
) : DownloadListener {
    override fun onProgress(task: DownloadTask?) {
        // Progress is also dropped unless the captured task is still Downloading, so a late
        // callback cannot overwrite the paused text. The percentage comes from the callback's
        // task, so a null task prints "null" (for example, 42 shows as "42 %" plus the suffix).
        if (binding.tvCacheProgress.tag == position && downloadTask.taskStatus == TaskStatus.Downloading) {
            binding.tvCacheProgress.text = "${task?.progress} %缓存中"
            binding.tvCacheProgress.visibility = View.VISIBLE
        }
    }

    /**
     * An error is displayed exactly like a pause.
     */
    override fun onError(task: DownloadTask?, e: HttpException?) {
        if (binding.tvCacheProgress.tag == position) {
            binding.tvCacheProgress.text = "${task?.progress.toString()} %已暂停"
            binding.tvCacheProgress.visibility = View.VISIBLE
            binding.ivDownLoad.setImageResource(R.drawable.ic_download_playback)
        }
    }

    override fun onPaused(task: DownloadTask?) {
        if (binding.tvCacheProgress.tag == position) {
            binding.tvCacheProgress.text = "${task?.progress.toString()} %已暂停"
            binding.tvCacheProgress.visibility = View.VISIBLE
            binding.ivDownLoad.setImageResource(R.drawable.ic_download_playback)
        }
    }

    override fun onStarted(task: DownloadTask?) {
        if (binding.tvCacheProgress.tag == position) {
            binding.ivDownLoad.setImageResource(R.drawable.ic_downloading_playback)
        }
    }

    override fun onFinish(task: DownloadTask?) {
        // Assigning Unit to refreshCacheSize notifies its observers. If globalVm or
        // refreshCacheSize is null, no refresh is signalled.
        if (binding.tvCacheProgress.tag == position) {
            binding.tvCacheProgress.visibility = View.GONE
            binding.ivDownLoad.setImageResource(R.drawable.ic_complete_playback)
            // 更新缓存容量显示
            adapter.fragment.globalVm?.refreshCacheSize?.value = Unit
        }
    }

    /**
     * Only the text is hidden, and the icon keeps whatever image it last had.
     */
    override fun onDeleted(task: DownloadTask?) {
        if (binding.tvCacheProgress.tag == position) {
            binding.tvCacheProgress.visibility = View.GONE
        }
    }
}
