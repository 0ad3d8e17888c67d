/*
 * Click handler that only closes an item's cache-options panel: it re-enables the video row and
 * download icon and clears showOpts, without touching any download.
 */
package com.ixtavan.live.fragment

import android.view.View

import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.databinding.ItemVideoPlaybackBinding

internal class HideCacheOptsClickListener(
    val binding: ItemVideoPlaybackBinding,
    val course: BJYPlaybackCourse
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.videoContainer.isClickable = true
        binding.ivDownLoad.isClickable = true
        binding.cacheContainer.visibility = View.GONE
        course.showOpts = false
    }
}
