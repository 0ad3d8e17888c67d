/*
 * Base screen for the playback list: a two-tab pager fed by an adapter that subclasses supply,
 * plus a cache entry button. The order of setup is fixed. onCreateView binds the layout, then
 * onViewCreated runs initData before initView, so subclasses must assign adapter in initData. Tab
 * changes go to the view model as a TabSelection. The cache button either starts a separate
 * activity or, when the layout has a pad container, sets viewModel.cacheVisibility. Its observer
 * then adds or pops the pad fragment. onDestroyView removes the tab listener and resets that flag.
 */
package com.baijiayun.videoplayer

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.ixtavan.live.R
import com.ixtavan.live.activity.BJYPlaybackCacheListActivity
import com.ixtavan.live.fragment.BJYPlaybackCachePadFragment
import com.google.android.material.tabs.TabLayout

/**
 * 回放列表 Fragment 基类：双 Tab 页面、缓存入口按钮及平板上的缓存面板。
 */
abstract class BasePlaybackFragment : BaseFragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; reading binding outside that
     * window throws through the !! below.
     */
    private var _binding: FragmentPlaybackRoomBinding? = null
    protected val binding: FragmentPlaybackRoomBinding
        get() = _binding!!
    /**
     * Must be assigned before setupViewPager runs, which in practice means inside initData;
     * otherwise lateinit access throws.
     */
    protected lateinit var adapter: PlaybackAdapter
    protected lateinit var bjyPlaybackLongTermFragment: PlaybackLongTermFragment
    protected lateinit var bjyPlaybackNormalTermFragment: PlaybackNormalTermFragment
    /**
     * Hook run on every tab selection, before the view model is updated.
     */
    protected open fun onTabChanged(position: Int) {}

    abstract fun initData()
    abstract fun initListener()
    abstract fun observeData()

    override val layoutId: Int
        get() = R.layout.fragment_playback_room

    override fun bindToolbar() {
        bindTitle(binding.toolbar.tvTitle)
        bindBack(binding.toolbar.ivBack)
        bindRight(binding.toolbar.tvRight)
        bindLeft(binding.toolbar.tvLeft)
        bindExtra(binding.toolbar.ivExtra)
    }

    override fun bindErrorState(isError: Boolean, hintText: String) {
        // The hint text is written even when the error layer is hidden.
        binding.tvError.text = hintText
        if (isError) {
            binding.rlStatusBg.visibility = View.VISIBLE
        } else {
            binding.rlStatusBg.visibility = View.GONE
        }
    }

    override fun setToolbarVisible(visible: Boolean) {
        if (!visible) {
            binding.toolbar.llAction.visibility = View.GONE
            binding.toolbar.tabLayout.visibility = View.GONE
            binding.toolbar.ivCache.visibility = View.GONE
        } else {
            binding.toolbar.llAction.visibility = View.VISIBLE
            binding.toolbar.tabLayout.visibility = View.VISIBLE
            binding.toolbar.ivCache.visibility = View.VISIBLE
        }
    }

    override fun onRefresh() {}

    protected lateinit var fragments: List<Fragment>
    private var cacheFragment: Fragment? = null

    fun initView() {
        initListener()
        binding.toolbar.ivCache.setOnClickListener { onCacheButtonClick() }
        setupViewPager()
    }

    fun setupViewPager() {
        binding.viewPager2.adapter = adapter
        binding.toolbar.tabLayout.setupWithViewPager(binding.viewPager2)
        updateTabTitles()
        // With cacheCount 0 and courseCount 3, the second tab is selected; in every other case,
        // including both counts being 0, the first tab is selected.
        if (adapter.cacheCount == 0 && adapter.courseCount > 0) {
            binding.toolbar.tabLayout.getTabAt(1)?.select()
        } else {
            binding.toolbar.tabLayout.getTabAt(0)?.select()
        }
        // The listener is attached after the initial select, so that programmatic selection does
        // not publish a TabSelection.
        binding.toolbar.tabLayout.addOnTabSelectedListener(tabListener)
    }

    /**
     * Lazy, so the same instance is added here and removed in onDestroyView; removal needs the
     * identical object.
     */
    private val tabListener by lazy {
        object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tabLayoutTab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tabLayoutTab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tabLayoutTab: TabLayout.Tab?) {
                // Uses the TabLayout's current position rather than the tab argument, and pairs it
                // with the toolbar title text at that moment.
                onTabChanged(binding.toolbar.tabLayout.selectedTabPosition)
                viewModel.tabSelection.value =
                    TabSelection(
                        binding.toolbar.tabLayout.selectedTabPosition,
                        binding.toolbar.tvTitle.text.toString(),
                    )
            }
        }
    }

    override fun observeActions() {
        observeData()
        // Null values are skipped, which is what makes the reset in onDestroyView stop a stale
        // true from reopening the pad on a recreated view.
        viewModel.cacheVisibility.observe(viewLifecycleOwner) { visible ->
            visible?.let { toggleCachePadFragment(it) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Wraps whatever view super.onCreateView returns in the generated binding.
        _binding = FragmentPlaybackRoomBinding.bind(super.onCreateView(inflater, container, savedInstanceState))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Must run before _binding is cleared, since it reads through binding.
        binding.toolbar.tabLayout.removeOnTabSelectedListener(tabListener)
        // 离开页面时重置缓存面板状态
        viewModel.cacheVisibility.value = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initData must supply adapter before initView sets up the pager.
        initData()
        initView()
    }

    /** 重新关联 TabLayout 与 ViewPager 并刷新标题 */
    protected fun applyAdapter() {
        // Unlike setupViewPager, this neither reselects a tab nor adds the listener again.
        binding.toolbar.tabLayout.setupWithViewPager(binding.viewPager2)
        updateTabTitles()
    }

    /** 按 adapter 刷新两个 Tab 的标题 */
    protected fun updateTabTitles() {
        // Always two tabs; getTabAt returns null for a missing index, so a shorter tab list is
        // skipped quietly.
        for (i in 0 until 2) {
            binding.toolbar.tabLayout.getTabAt(i)?.text = adapter.getTabTitle(i)
        }
    }

    private fun onCacheButtonClick() {
        // The pad container exists only in layouts that declare it. Without it the cache list
        // opens as an activity with isCourse false; with it the flag is set and the observer shows
        // the panel.
        if (binding.cacheRoomPadContainer == null) {
            val intent = Intent(this@BasePlaybackFragment.context, BJYPlaybackCacheListActivity::class.java)
            intent.putExtra("isCourse", false)
            startActivity(intent)
        } else {
            viewModel.cacheVisibility.value = true
        }
    }

    private fun toggleCachePadFragment(show: Boolean) {
        // No container means there is no panel to toggle.
        if (binding.cacheRoomPadContainer == null) return

        if (show) {
            if (cacheFragment == null) {
                cacheFragment = BJYPlaybackCachePadFragment.newInstance(true)
            }
            // An already added fragment is left alone, so repeated true values do not stack
            // transactions.
            if (cacheFragment?.isAdded == true) return

            // Added to the back stack, so back navigation pops the panel; the four animations
            // cover enter, exit, pop enter and pop exit.
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_right_out,
                    R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_right_out
                )
                .add(R.id.cacheRoomPadContainer, cacheFragment!!, "BJYPlaybackCachePadFragment")
                .addToBackStack(null)
                .commit()
            // The tab content is hidden while the panel covers it.
            binding.tabContent?.visibility = View.GONE
        } else {
            if (cacheFragment?.isAdded == true) {
                childFragmentManager.popBackStack()
                binding.tabContent?.visibility = View.VISIBLE
                // Cleared so the next show builds a fresh instance.
                cacheFragment = null
            }
        }
    }
}
