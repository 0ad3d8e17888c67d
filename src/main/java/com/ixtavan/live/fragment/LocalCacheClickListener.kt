/*
 * Click handler that opens an item's cache-options panel with the local-cache label, hiding the
 * second option and blocking clicks on the video row and download icon while the panel shows.
 */
package com.ixtavan.live.fragment

import android.view.View

import com.ixtavan.live.R
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.databinding.ItemVideoPlaybackBinding

internal class LocalCacheClickListener(
    val binding: ItemVideoPlaybackBinding,
    val course: BJYPlaybackCourse,
    val adapter: BJYPlaybackVideoListFragment.PlaybackAdapter,
    val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.tvCache1.text = adapter.fragment.getString(R.string.playback_playback_cache_local)
        binding.tvCache2.visibility = View.GONE
        // The other panel listeners set these back to clickable when they close it.
        binding.videoContainer.isClickable = false
        binding.ivDownLoad.isClickable = false
        binding.cacheContainer.visibility = View.VISIBLE
        course.showOpts = true
    }
}
