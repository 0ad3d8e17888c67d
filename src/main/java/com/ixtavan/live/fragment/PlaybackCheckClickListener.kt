/*
 * Toggles one item's checked flag and mirrors it on the download icon's selected state. It then
 * asks the fragment to recompute select-all and the tvOps toggle.
 */
package com.ixtavan.live.fragment

import android.view.View
import android.widget.CheckedTextView
import com.ixtavan.live.R
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.databinding.ItemVideoPlaybackBinding

class PlaybackCheckClickListener(
    private val binding: ItemVideoPlaybackBinding,
    private val course: BJYPlaybackCourse,
    private val adapter: BJYPlaybackVideoListFragment.PlaybackAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        course.isChecked = !course.isChecked
        binding.ivDownLoad.isSelected = course.isChecked
        adapter.fragment.checkAllSelect()
        // A newly selected item means at least one item is checked, so tvOps is checked directly.
        // Otherwise the fragment re-evaluates it.
        if (binding.ivDownLoad.isSelected) {
            // view!! throws if the fragment currently has no view.
            adapter.fragment.view!!.findViewById<CheckedTextView>(R.id.tvOps).isChecked = true
        } else {
            adapter.fragment.checkSelect()
        }
    }
}
