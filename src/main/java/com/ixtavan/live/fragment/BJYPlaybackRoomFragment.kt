/*
 * Shows a playback room screen with two tabs in a view pager: the first tab holds the short-video
 * list and the second holds the course list, and each tab title carries a count. The tab adapter
 * stores both counts. When either the room view model's long-term total or the activity-scoped
 * playback total emits, the fragment rebuilds both titles from the new value plus the adapter's
 * stored other count, then re-binds the tab layout and reattaches the custom tab views. On layouts
 * with a pad container, the cache list slides in as a child fragment on the back stack instead of
 * opening an activity. A shared flag drives this, and the fragment clears that flag when its view
 * is destroyed.
 */
package com.ixtavan.live.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.os.Bundle
import com.google.android.material.tabs.TabLayout
import androidx.fragment.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.ixtavan.live.R
import com.ixtavan.live.activity.BJYPlaybackCacheListActivity
import com.ixtavan.live.adapter.PlaybackRoomFragmentAdapter
import com.ixtavan.live.view.NoScrollViewPager
import com.ixtavan.live.viewmodel.BJYPlaybackRoomVm
import com.ixtavan.live.viewmodel.BJYPlaybackVm
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.videoplayer.DownloadVideoViewModel
import com.baijiayun.videoplayer.PlaybackCourseListFragment
import com.baijiayun.videoplayer.PlaybackVideoListFragment

class BJYPlaybackRoomFragment : Fragment() {

    // Shared with the host activity; null while the fragment is detached
    private val globalVm: BJYPlaybackVm? by lazy {
        activity?.let {
            ViewModelProvider(it).get(DownloadVideoViewModel::class.java)
        }
    }

    /** The state the short-term list shares with the activity: its total is the tab's count. */
    private val downloadVm by lazy { ViewModelProvider(requireActivity()).get(DownloadVideoViewModel::class.java) }

    /**
     * Created on the first show request and dropped after it is popped, so a later show builds a
     * fresh instance.
     */
    private var playCachePadFragment: Fragment? = null

    private val bjyPlaybackLongTermFragment by lazy {
        PlaybackCourseListFragment.newInstance(true)
    }

    private val bjyPlaybackNormalTermFragment by lazy {
        PlaybackVideoListFragment.newInstance(VideoType.RoomShortVideo)
    }

    private val bjyPlaybackRoomVm by lazy {
        ViewModelProvider(this, BaseViewModelFactory { BJYPlaybackRoomVm() }).get(BJYPlaybackRoomVm::class.java)
    }

    /**
     * Order matters: index 0 is the short-video tab and index 1 the course tab, matching the title
     * order and the two count arguments passed to setTabs.
     */
    private val fragments by lazy {
        listOf(bjyPlaybackNormalTermFragment, bjyPlaybackLongTermFragment)
    }

    /**
     * Both titles start with a count of 0 until the observers replace them. The adapter is first
     * built in initViewPager, so the fragment must be attached to a context by then.
     */
    private val adapter: PlaybackRoomFragmentAdapter by lazy {
        val list = listOf(
            getString(R.string.playback_playback_term_normal, 0),
            getString(R.string.playback_playback_term_long, 0)
        )
        PlaybackRoomFragmentAdapter(
            context!!,
            childFragmentManager,
            fragments,
            list
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_playback_room, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        observeActions()
    }

    private fun observeActions() {
        // longTermTotal feeds the course tab's count; the short-video count is kept from the
        // adapter.
        bjyPlaybackRoomVm.subscribe()
        bjyPlaybackRoomVm.run {
            longTermTotal.observe(this@BJYPlaybackRoomFragment.viewLifecycleOwner, Observer {
                // Null totals are ignored, so the titles keep their previous counts. For example,
                // with leftCount 5 and a new total of 3, the titles become the normal string with
                // 5 and the long string with 3.
                if (it != null) {
                    val tabs = listOf(
                        getString(R.string.playback_playback_term_normal, adapter.leftCount),
                        getString(R.string.playback_playback_term_long, it)
                    )
                    adapter.setTabs(adapter.leftCount, it, tabs)
                    refreshTabLayout()
                }
            })
        }
        globalVm?.run {
            // Registered only when globalVm is non-null. It updates the first tab's count and
            // keeps the adapter's rightCount for the second.
            downloadVm.playbackTotal.observe(this@BJYPlaybackRoomFragment.viewLifecycleOwner, Observer {
                if (it != null) {
                    val tabs = listOf(
                        getString(R.string.playback_playback_term_normal, it),
                        getString(R.string.playback_playback_term_long, adapter.rightCount)
                    )
                    adapter.setTabs(it, adapter.rightCount, tabs)
                    refreshTabLayout()
                }
            })
            // A null value, such as the one written in onDestroyView, is skipped, so resetting the
            // flag neither shows nor hides the pad.
            showRoomCacheListPad.observe(this@BJYPlaybackRoomFragment.viewLifecycleOwner, Observer { it ->
                it?.let {
                    this@BJYPlaybackRoomFragment.showCacheContainer(it)
                }
            })
        }

    }

    private fun showCacheContainer(show: Boolean) {
        // The pad container only exists in the tablet layout
        view!!.findViewById<FrameLayout>(R.id.cacheRoomPadContainer) ?: return

        // Showing puts the cache fragment into the pad container and pushes it on the child back
        // stack, so Back also removes it, while the main container is hidden. A repeat show while
        // it is already added returns early instead of running a second transaction.
        if (show) {
            if (playCachePadFragment == null) {
                playCachePadFragment = BJYPlaybackCachePadFragment.newInstance(true)
            }
            if (playCachePadFragment?.isAdded == true) return

                childFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.fragment_slide_right_in, R.anim.fragment_slide_right_out,
                    R.anim.fragment_slide_right_in, R.anim.fragment_slide_right_out)
                        .replace(R.id.cacheRoomPadContainer, playCachePadFragment!!
                        , "BJYPlaybackCachePadFragment")
                .addToBackStack(null)
                .commit()
            view!!.findViewById<LinearLayout>(R.id.mainRoomPadContainer)
                ?.visibility = View.GONE
        } else {
            // Hiding acts only when a pad fragment exists and is added: popping the back stack
            // removes it, the main container becomes visible again and the reference is cleared.
            if (playCachePadFragment != null &&
                (playCachePadFragment == null || playCachePadFragment!!.isAdded)
            ) {
                childFragmentManager.popBackStack()
                view!!.findViewById<LinearLayout>(R.id.mainRoomPadContainer)
                    ?.visibility = View.VISIBLE
                playCachePadFragment = null
            }
        }
    }

    private fun refreshTabLayout() {
        // setupWithViewPager recreates the tabs from the adapter, which drops any custom views, so
        // setCustomTab must run after every call.
        val tabLayout = view!!.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(view!!.findViewById<NoScrollViewPager>(R.id.viewpager))
        setCustomTab()
    }

    private fun initView() {
        // Back only writes false to the shared showRoomList flag.
        view!!.findViewById<RelativeLayout>(R.id.ivBack).setOnClickListener {
            globalVm?.showRoomList?.value = false
        }
        view!!.findViewById<TextView>(R.id.tvRight).setOnClickListener {
            // Without the pad container, the cache list opens as its own activity with isCourse
            // false. Otherwise the shared flag is set, and the observer turns that into
            // showCacheContainer(true).
            if (view!!.findViewById<FrameLayout>(R.id.cacheRoomPadContainer) == null) {
                val intent = Intent(context, BJYPlaybackCacheListActivity::class.java)
                intent.putExtra("isCourse", false)
                startActivity(intent)
            } else {
                globalVm?.showRoomCacheListPad?.value = true
            }
        }
        initViewPager()
    }

    private fun initViewPager() {
        val viewPager
                = view!!.findViewById<NoScrollViewPager>(R.id.viewpager)
        // The adapter is set before the tab layout is bound, so the tabs are created from its
        // initial titles.
        viewPager.adapter = adapter
        val tabLayout = view!!.findViewById<TabLayout>(R.id.tabLayout)
        tabLayout.setupWithViewPager(view!!.findViewById<NoScrollViewPager>(R.id.viewpager))
        setCustomTab()
    }

    private fun setCustomTab() {
        val tabLayout = view!!.findViewById<TabLayout>(R.id.tabLayout)
        // Two tabs match the two fragments; if getTabAt returns null for an index, that tab is
        // skipped.
        for (i in 0..1) {
            val tab = tabLayout.getTabAt(i)
            tab?.customView = adapter.getTabView(i)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // LiveData replays its last value to new observers, so this clears the activity-scoped
        // flag to stop the next view from reopening the cache pad from a stale true.
        globalVm?.showRoomCacheListPad?.value = null
    }
}
