/*
 * Builds a two-tab playback screen, a course list and a video list, whose titles start with a
 * count of 0. Observers on the view model then rewrite those titles when term counts arrive. They
 * also toggle the empty view when either list reports a count of zero. Title counts live in the
 * adapter, so each update reads the other tab's current value back from it.
 */
package com.baijiayun.videoplayer

import com.ixtavan.live.R
import com.ixtavan.live.fragment.VideoType

class PlaybackSearchFragment : BasePlaybackFragment() {

    override fun initView() {
        longTermFragment = PlaybackCourseListFragment.newInstance(false)
        normalTermFragment = PlaybackVideoListFragment.newInstance(VideoType.ApiCourseVideo)

        fragments = listOf(longTermFragment, normalTermFragment)

        // 标题初始数量为 0，收到数据后再更新
        val titles = listOf(
            getString(R.string.playback_playback_term_api, 0),
            getString(R.string.playback_playback_term_normal, 0)
        )

        adapter = PlaybackTabAdapter(context!!, childFragmentManager, fragments, titles)

    }


    override fun observeViewModel() {
        // Both titles are rebuilt each time, and the api count is taken from the adapter so it is
        // not reset. For example, a normal count of 5 arriving while the adapter holds 3 gives
        // titles built with 3 and 5. Tabs are then reattached to show them.
        viewModel.normalTermData().observe(this) { termCount ->
            termCount?.let {
                val titles = listOf(
                    getString(R.string.playback_playback_term_api, adapter.apiTermValue()),
                    getString(R.string.playback_playback_term_normal, it)
                )
                adapter.updateTerms(apiTermValue = adapter.apiTermValue(), normalTermValue = it, titles = titles)
                reattachTabs()
            }

        }
        viewModel.videoListData().observe(this) { videoCount ->
            if (isSearchMode) {
                // Search mode shows the search-specific empty message; otherwise the generic empty
                // state is used. A null count is not equal to 0, so it hides the empty view.
                showEmptyView(videoCount == 0, getString(R.string.playback_search_video_empty))
            } else {
                showEmptyState(videoCount == 0)
            }
        }

        viewModel.apiTermData().observe(this) { courseCount ->
            courseCount?.let {
                val titles = listOf(
                    getString(R.string.playback_playback_term_api, it),
                    getString(R.string.playback_playback_term_normal, adapter.normalTermValue())
                )
                adapter.updateTerms(apiTermValue = it, normalTermValue = adapter.normalTermValue(), titles = titles)
                reattachTabs()
            }
        }

        viewModel.courseListData().observe(this) { courseCount ->
            if (isSearchMode) {
                showEmptyView(courseCount == 0, getString(R.string.playback_search_video_empty))
            } else {
                showEmptyState(courseCount == 0)
            }
        }
    }


    override fun initListener() {
        binding.emptyLayout.clearButton.setOnClickListener {
            // The clear button only hides the cached content by setting cacheVisibility to false.
            viewModel.cacheVisibility().value = false
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
