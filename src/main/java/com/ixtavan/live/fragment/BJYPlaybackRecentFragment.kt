/*
 * Shows a tab with two sections, recent courses and recent rooms, each filled from a
 * fragment-scoped view model and drawn as an empty notice, one full-size card or a weighted row of
 * up to two cards (three on a pad). Tapping a section's total sets a flag in the activity-scoped
 * DownloadVideoViewModel. Observers of that flag slide a full list fragment in over the tab, hide
 * the home's tabs and enable a back callback; clearing the flag pops the list again. A login
 * change refetches both sections and closes any open list. A course posted to the view model's
 * enterRoom opens the playback room with the user's name, mobile and background-audio setting.
 */
package com.ixtavan.live.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.ixtavan.live.R
import com.ixtavan.live.data.model.LoginModel
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.data.model.playback.BJYPlaybackCourseList
import com.baijiahulian.android.base.cache.CacheManager
import com.baijiahulian.android.base.user.UserAccount
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.videoplayer.BaseFragment
import com.baijiayun.videoplayer.DownloadVideoViewModel
import com.baijiayun.videoplayer.GeneralFragment
import androidx.databinding.DataBindingUtil
import com.baijiayun.videoplayer.PlaybackCourseListFragment
import com.ixtavan.live.databinding.ItemPlaybackRecentBinding
import com.ixtavan.live.databinding.ItemPlaybackRecentSingleBinding
import com.ixtavan.live.viewmodel.BJYPlaybackRecentVm
import com.baijiayun.videoplayer.ui.PBRoomUI
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig
import kotlin.math.min

class BJYPlaybackRecentFragment :  BaseFragment() {
    /**
     * Built on the first getViewModel() call and scoped to this fragment, through
     * BaseViewModelFactory with a lambda that constructs BJYPlaybackRecentVm.
     */
    private val viewModelLazy: Lazy<BJYPlaybackRecentVm> = lazy {
        val factory: (() -> BJYPlaybackRecentVm)? = { BJYPlaybackRecentVm() }
        if (factory == null) ViewModelProvider(this)[BJYPlaybackRecentVm::class.java]
        else ViewModelProvider(this, BaseViewModelFactory(factory)).get(BJYPlaybackRecentVm::class.java)
    }

    /**
     * The list panels now added over the tab; each is null while its list is closed, so the next
     * open builds a fresh instance.
     */
    private var courseListFragment: PlaybackCourseListFragment? = null
    private var roomListFragment: BJYPlaybackRoomFragment? = null
    private fun enterPlayback(course: BJYPlaybackCourse) {
        val loginModel = UserAccount.getInstance().getCurrentUser()

        // The room is entered as the current account, by its user name and mobile.
        val videoPlayerConfig = VideoPlayerConfig(loginModel.userName, loginModel.mobile)
        // Background audio is on only when the cached BACKGROUND_PLAY value equals
        // BACKGROUND_PLAY_ALLOW; a missing cached value compares unequal, so it stays off.
        videoPlayerConfig.supportBackgroundAudio =
            TextUtils.equals(
                GeneralFragment.BACKGROUND_PLAY_ALLOW,
                CacheManager.getInstance().getString(GeneralFragment.BACKGROUND_PLAY)
            )

        // Room and session ids go to the player as strings, together with the course's player
        // token.
        PBRoomUI.enterPBRoom(
            context,
            course.roomId.toString(),
            course.playerToken,
            course.sessionId.toString(),
            videoPlayerConfig,
            null
        )
    }
    private fun renderCourseItems(courses: List<BJYPlaybackCourse>, tabView: View, spanCount: Int) {
        // Clears earlier cards first, so a repeated emission replaces the row instead of appending
        // to it.
        tabView.findViewById<LinearLayout>(R.id.contentLayout).removeAllViews()
        // Shows at most spanCount cards; any further courses are reached through the section's
        // full list.
        val displayCount = min(spanCount, courses.size)
        repeat(displayCount) { index ->
            val course = courses[index]
            val contentLayout = tabView.findViewById<LinearLayout>(R.id.contentLayout)
            // The weight sum is the slot count, not the card count, so with two courses on a pad
            // each card takes a third and the last third stays empty.
            contentLayout.weightSum = spanCount.toFloat()
            val view =
                View.inflate(context, R.layout.item_playback_recent, null)
            val binding = DataBindingUtil.bind<ItemPlaybackRecentBinding>(view)
            // True only for the last slot of a full row: with spanCount 3 and five courses, index
            // 2 is last; with spanCount 3 and two courses, no card is.
            val lastPosition = index == spanCount - 1 // 是否在最右边
            course.isLastPosition = lastPosition
            binding?.apply {
                playbackCourse = course
                playbackvm = this@BJYPlaybackRecentFragment.getViewModel()
            }
            // Height 0 with weight 1 lets the weight sum split the height into equal slots.
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0,
                    1f
                )
            contentLayout.addView(view, layoutParams)
        }
    }

    private fun showEmptyView(tabView: View) {
        val view = View.inflate(context, R.layout.layout_playback_empty, null)
        view.findViewById<TextView>(R.id.tvDesc1).text =
            getString(R.string.playback_nodata_tip)
        val layoutParams =
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        layoutParams.gravity = Gravity.CENTER
        // Replaces whatever cards the section showed before.
        tabView.findViewById<LinearLayout>(R.id.contentLayout).removeAllViews()
        tabView.findViewById<LinearLayout>(R.id.contentLayout).addView(view, layoutParams)
        tabView.findViewById<TextView>(R.id.tvPlaybackTotal).run {
            // Disabling the total keeps its "more" click from opening a list when there is nothing
            // to show.
            isEnabled = false
            text = getString(R.string.playback_nodata)
        }
    }

    override fun refreshData() {
        getViewModel().getRecentCourseList()
        getViewModel().getRecentRoomList()
    }

    @SuppressLint("SetTextI18n")
    private fun renderPlaybackList(tabView: View, courseItem: BJYPlaybackCourseList) {

        // A null list and an empty one both end in the empty view.
        if (courseItem.list.isNullOrEmpty()) {
            showEmptyView(tabView)
            return
        }

        // Exactly one item uses the single-card layout filling the whole section instead of a row.
        if ((courseItem.list?.size ?: 0) == 1) {
            val course = courseItem.list?.get(0)
            val view =
                View.inflate(
                    context,
                    R.layout.item_playback_recent_single,
                    null
                )
            val binding = DataBindingUtil.bind<ItemPlaybackRecentSingleBinding>(view)
            binding?.apply {
                playbackCourse = course
                playbackvm = this@BJYPlaybackRecentFragment.getViewModel()
            }
            val layoutParams =
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            tabView.findViewById<LinearLayout>(R.id.contentLayout).removeAllViews()
            tabView.findViewById<LinearLayout>(R.id.contentLayout).addView(view, layoutParams)
        } else {
            // Two slots on a phone, three on a pad.
            courseItem.list?.let { renderCourseItems(it, tabView, if (isPad()) 3 else 2) }
        }
        // The total comes from the response and can exceed the number of cards drawn, e.g. 12
        // total with only 2 shown.
        val totalValue = courseItem.total
        with(tabView.findViewById<TextView>(R.id.tvPlaybackTotal)) {
            isEnabled = true
            text = getString(R.string.playback_total, totalValue)
        }
    }
    private fun bindViews() {
        requireView().findViewById<View>(R.id.layoutRoom)
            .findViewById<TextView>(R.id.tvClassName).text = getString(R.string.playback_room)
        requireView().findViewById<View>(R.id.layoutCourse)
            .findViewById<TextView>(R.id.tvPlaybackTotal).setOnClickListener {
                onCourseMoreClick(it)
            }
        requireView().findViewById<View>(R.id.layoutRoom)
            .findViewById<TextView>(R.id.tvPlaybackTotal).setOnClickListener {
                onRoomMoreClick(it)
            }
        // Fetches both sections; the results arrive through the observers set up in
        // subscribeViewModel.
        refreshData()
    }

    private fun onCourseMoreClick(view: View) {
        // Only sets the shared flag; the observer on courseListVisible does the opening.
        getSharedViewModel().courseListVisible.value = true
    }

    private fun onRoomMoreClick(view: View) {
        getSharedViewModel().roomListVisible.value = true
    }

    private fun renderCourseList(courseList: BJYPlaybackCourseList){
        renderPlaybackList(
           requireView().findViewById<View>(R.id.layoutCourse), courseList
        )
    }

    private fun showCourseError(message: String) {
        ToastCompat.showToast(context, message, Toast.LENGTH_SHORT)
        // On failure the course section falls back to the empty view, with its total disabled.
        showEmptyView(requireView().findViewById<View>(R.id.layoutCourse))
    }

    private fun showRoomError(message: String) {
        ToastCompat.showToast(context, message, Toast.LENGTH_SHORT)
        showEmptyView(requireView().findViewById<View>(R.id.layoutRoom))
    }

    private fun renderRoomList(roomData: BJYPlaybackCourseList){
        renderPlaybackList(
            requireView().findViewById<View>(R.id.layoutRoom), roomData
        )
    }

    private fun onPlaybackCourseSelected(viewModel: BJYPlaybackRecentVm, course: BJYPlaybackCourse?) {
        // Once the room is entered, enterRoom is reset to null so that a later observer, which
        // LiveData hands the latest value, does not open the same room again; the null then passes
        // through here with no effect.
        course?.let {
            enterPlayback(it)
            viewModel.enterRoom.value = null
        }
    }

    private fun onCourseListVisibilityChanged(visible: Boolean?) {
        visible?.let(::toggleCourseListPanel)
    }

    private fun onRoomListVisibilityChanged(visible: Boolean?) {
        visible?.let(::toggleRoomListPanel)
    }

    private fun onLoginChanged(loginModel: LoginModel?) {
        // A null login model is ignored; any other value refetches both sections and closes both
        // lists.
        loginModel?.let {
            refreshData()
            toggleCourseListPanel(false)
            toggleRoomListPanel(false)
        }
    }

    private fun toggleCourseListPanel(visible: Boolean) {
        if (visible) {
            // Reuses an instance already made, and the isAdded check below stops a repeated true
            // from adding it a second time.
            if (courseListFragment == null) {
                courseListFragment = PlaybackCourseListFragment()
            }
            if (courseListFragment?.isAdded == true) return
            // Added to the back stack, so closing it is a popBackStack of that entry, with the
            // same slide animations run in reverse order.
            childFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_right_out,
                    R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_right_out
                )
                .add(
                    R.id.courseContainer,
                    courseListFragment!!,
                    "BJYPlaybackClassListFragment"
                )
                .addToBackStack(null)
                .commit()
            // Hides the home's tabs and the tab's main content, leaving only the list container
            // visible.
            setTabsVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.courseContainer).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.mainContainer).visibility = View.GONE
        } else {
            // Does nothing unless this list is actually added, so closing an unopened list neither
            // pops the back stack nor shows the tabs.
            if (courseListFragment != null && courseListFragment!!.isAdded) {
                childFragmentManager.popBackStack()
                setTabsVisibility(View.VISIBLE)
                requireView().findViewById<ConstraintLayout>(R.id.mainContainer).visibility = View.VISIBLE
                courseListFragment = null
            }
        }
    }

    /**
     * Same sequence as toggleCourseListPanel, using the room list fragment and roomContainer.
     */
    private fun toggleRoomListPanel(visible: Boolean) {
        if (visible) {
            if (roomListFragment == null) {
                roomListFragment = BJYPlaybackRoomFragment()
            }
            if (roomListFragment?.isAdded == true) return
            childFragmentManager
                .beginTransaction()
                .setCustomAnimations(
                    R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_right_out,
                    R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_right_out
                )
                .add(
                    R.id.roomContainer,
                    roomListFragment!!,
                    "BJYPlaybackRoomListFragment"
                )
                .addToBackStack(null)
                .commit()
            setTabsVisibility(View.GONE)
            requireView().findViewById<LinearLayout>(R.id.roomContainer).visibility = View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.mainContainer).visibility = View.GONE
        } else {
            if (roomListFragment != null && roomListFragment!!.isAdded) {
                childFragmentManager.popBackStack()
                setTabsVisibility(View.VISIBLE)
                requireView().findViewById<ConstraintLayout>(R.id.mainContainer).visibility = View.VISIBLE
                roomListFragment = null
            }
        }
    }
    override fun onFirstShow() {

    }
    override fun onCreate(savedInstanceState: Bundle?) {
        // Drops the saved child-fragment state before the base class restores it, so no list panel
        // comes back by itself after recreation; panels are only added through the toggles.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModelStore.clear()
    }

    override fun onResume() {
        super.onResume()
        UserAccount.getInstance().isLogin
        // Re-added on top at each resume: the home's own back callback goes on top again at each start.
        closeListOnBack.remove()
        // Tied to the view's lifecycle, the callback is dropped when the view is destroyed; it is
        // only enabled while a list covers the tab.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, closeListOnBack)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_playback_recent
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isPad()) {
            // On phones the content gets bottom padding equal to navigation_height; pads get none.
            contentView.setPadding(
                0, 0, 0,
                contentView.resources.getDimensionPixelSize(R.dimen.navigation_height)
            )
        }
        bindViews()
    }

    override fun observeActions() {
        subscribeViewModel()
    }

    private fun getViewModel() = viewModelLazy.value

    /** The playback screens' state shared with the lists this tab opens (the activity's). */
    private fun getSharedViewModel() =
        ViewModelProvider(requireActivity()).get(DownloadVideoViewModel::class.java)

    /** While a list covers this tab, the back key closes it as the list's own back does. */
    private val closeListOnBack = object : OnBackPressedCallback(false) {
        // Clears both flags; each observer then closes only the list that is actually added.
        override fun handleOnBackPressed() {
            getSharedViewModel().courseListVisible.value = false
            getSharedViewModel().roomListVisible.value = false
        }
    }

    /** The home's tabs hide while a list covers this tab. */
    private fun setTabsVisibility(visibility: Int) {
        getMainViewModel().showNav.value = visibility
        // Enabled exactly while the tabs are hidden (GONE) and off when they show again, so
        // otherwise back falls through to the home's own handler.
        closeListOnBack.isEnabled = visibility != View.VISIBLE
    }

    private fun subscribeViewModel() {
        val sharedViewModel = getViewModel()
        sharedViewModel.subscribe()

        // Null values are skipped, so only a real list or message redraws or resets a section.
        sharedViewModel.playbackCourseList.observe(viewLifecycleOwner) { it?.let(::renderCourseList) }
        sharedViewModel.playbackCourseError.observe(viewLifecycleOwner) { it?.let(::showCourseError) }
        sharedViewModel.playbackRoomError.observe(viewLifecycleOwner) { it?.let(::showRoomError) }
        sharedViewModel.playbackRoomList.observe(viewLifecycleOwner) { it?.let(::renderRoomList) }
        sharedViewModel.enterRoom.observe(viewLifecycleOwner) { course ->
            onPlaybackCourseSelected(
                sharedViewModel,
                course
            )
        }

        val shared = getSharedViewModel()
        // This view model belongs to the activity, so its flags outlive this fragment's view; a
        // new view's observers receive the last value, so a flag still true opens its list again.
        shared.courseListVisible.observe(viewLifecycleOwner, ::onCourseListVisibilityChanged)
        shared.roomListVisible.observe(viewLifecycleOwner, ::onRoomListVisibilityChanged)
        getMainViewModel().loginModel().observe(viewLifecycleOwner, ::onLoginChanged)
    }
}
