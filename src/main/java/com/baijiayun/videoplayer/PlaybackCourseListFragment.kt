/*
 * Shows a paged list of playback courses or rooms, chosen by a boolean argument, and lets the user
 * pick one. A PlaybackViewModel scoped to this fragment loads the pages, using data sources taken
 * from the activity-scoped CacheViewModel, whose filter, sort and refresh state drive every load.
 * Pull-to-refresh restarts at page one, load-more asks for the next page, and courseListChanged
 * tells the fragment to update the empty view and the adapter. When the layout has a video
 * container, a selected item is shown in an embedded child fragment; otherwise a click opens a
 * separate activity. A cache pad slides in as a child fragment on the back stack when its
 * container exists.
 */
package com.baijiayun.videoplayer

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.live.R
import com.ixtavan.live.activity.BJYPlaybackCacheListActivity
import com.ixtavan.live.activity.BJYPlaybackVideoListActivity
import com.ixtavan.live.fragment.BJYPlaybackCachePadFragment
import com.ixtavan.live.databinding.ItemCoursePlaybackBinding
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.livebase.base.BaseViewModelFactory
import kotlinx.android.synthetic.main.fragment_playback_course_list.*

class PlaybackCourseListFragment : Fragment() {

    // Scoped to this fragment but built from cacheViewModel's data sources, so it must first be
    // read only after the fragment is attached to its activity; the factory runs only when no
    // instance exists yet for this owner.
    private val playbackViewModel: PlaybackViewModel by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            PlaybackViewModel(
                cacheViewModel.courseDataSource,
                cacheViewModel.roomDataSource,
                cacheViewModel.lessonDataSource,
                cacheViewModel.cacheDataSource
            )
        }
        ).get(PlaybackViewModel::class.java)
    }

    // Shared with the hosting activity
    private val cacheViewModel: CacheViewModel by activityViewModels()

    // Holds no list of its own; it reads playbackViewModel.playbackCourseListModels directly, so
    // list changes reach the screen only through the notify calls below.
    private val adapter: CourseListAdapter by lazy { CourseListAdapter() }

    // Null while the pad is hidden; created on first show and dropped again on hide.
    private var cachePadFragment: Fragment? = null

    // Null when no arguments were set; every check below compares with true or false, so null
    // behaves as a course list in most places and is never a room.
    private val isRoom: Boolean? by lazy { arguments?.getBoolean(KEY_IS_ROOM) }

    private val videoListFragment: PlaybackVideoListFragment by lazy {
        // Example: isRoom null or false gives CourseVideo, and only isRoom true gives
        // RoomLongVideo.
        val type = if (isRoom == true) PlaybackType.RoomLongVideo else PlaybackType.CourseVideo
        PlaybackVideoListFragment.newInstance(type, isEmbedded = true)
    }

    // Position of the currently selected lesson, -1 if none
    private var selectedIndex = -1

    companion object {
        val KEY_IS_ROOM = "is_room"

        fun newInstance(isRoom: Boolean = false): PlaybackCourseListFragment {
            val args = Bundle().apply {
                putBoolean(KEY_IS_ROOM, isRoom)
            }
            return PlaybackCourseListFragment().apply {
                arguments = args
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback_course_list, container, false)
    }

    // Clearing to null means the observer, which ignores null, is not replayed a stale show or
    // hide when a new view subscribes to the same activity-scoped LiveData.
    override fun onDestroyView() {
        super.onDestroyView()
        cacheViewModel.cachePadVisible.setValue(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        layoutTitle.visibility = View.GONE
        viewDiv.visibility = View.GONE
        // Subscribing, attaching the adapter and registering observers all happen before the first
        // loadCourses call at the end.
        playbackViewModel.subscribe()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        observeActions()
        ivBack.setOnClickListener {
            cacheViewModel.playbackPageVisible.setValue(false)
        }
        tvTitle.text = getString(R.string.small_class_playback)
        tvRight.setOnClickListener {
            if (cachePadContainer != null) {
                cacheViewModel.cachePadVisible.setValue(true)
            } else {
                // Without a pad container the cache list opens as its own screen
                val intent = Intent(context, BJYPlaybackCacheListActivity::class.java)
                // The extra is true only when isRoom is exactly false; a missing argument sends
                // false.
                intent.putExtra("isCourse", isRoom == false)
                startActivity(intent)
            }
        }
        refreshLayout.setOnRefreshListener {
            // The refresh spinner stops right away instead of waiting for the page to arrive.
            resetAndLoad()
            refreshLayout?.finishRefresh()
        }
        refreshLayout.setOnLoadMoreListener {
            // The page number is raised before loading, so loadCourses asks for the next page;
            // resetAndLoad later sets it back to 1.
            playbackViewModel.page = playbackViewModel.page + 1
            loadCourses()
        }
        loadCourses()
        // The embedded video list is only added when the layout provides flVideoContainer; its
        // absence also switches item clicks to opening an activity.
        if (flVideoContainer != null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.flVideoContainer, videoListFragment)
                .commit()
        }
    }

    fun observeActions() {
        playbackViewModel.courseListChanged.observe(viewLifecycleOwner) {
            // A page has arrived: the load-more spinner stops and hasMore counts this page.
            refreshLayout?.finishLoadMore()
            if (!playbackViewModel.hasMore) {
                refreshLayout?.setNoMoreData(true)
            }
            if (playbackViewModel.playbackCourseListModels.isEmpty()) {
                layoutEmpty.visibility = View.VISIBLE
                viewDivV?.visibility = View.GONE
                flVideoContainer?.visibility = View.GONE
            } else {
                viewDivV?.visibility = View.VISIBLE
                flVideoContainer?.visibility = View.VISIBLE
                layoutEmpty.visibility = View.GONE
                // On the first page with an embedded player, the first item is auto-selected and
                // its classId is published so the video list has something to show.
                if (playbackViewModel.page == 1 && flVideoContainer != null) {
                    playbackViewModel.playbackCourseListModels[0].setSelected(true)
                    selectedIndex = 0
                    cacheViewModel.selectedClassId.setValue(playbackViewModel.playbackCourseListModels[0].classId)
                }
            }
            // The adapter is redrawn only for a non-null change event; the empty view and spinner
            // updates above run either way.
            if (it != null) {
                adapter.notifyDataSetChanged()
            }
        }
        playbackViewModel.errorMessage.observe(viewLifecycleOwner) {
            if (it != null) {
                // On error the load-more spinner stops, and the empty view shows only if nothing
                // was loaded before.
                refreshLayout?.finishLoadMore()
                ToastCompat.showToast(context, it, Toast.LENGTH_SHORT)
                if (playbackViewModel.playbackCourseListModels.isEmpty()) {
                    layoutEmpty.visibility = View.VISIBLE
                }
            }
        }
        // Null is ignored, which matches the reset done in onDestroyView.
        cacheViewModel.cachePadVisible.observe(viewLifecycleOwner) {
            if (it != null) {
                showCachePad(it)
            }
        }
        // A filter change and an explicit refresh event both go through the same type check before
        // reloading.
        cacheViewModel.courseTypeFilter.observe(viewLifecycleOwner) {
            handleCacheStatus()
        }
        cacheViewModel.refreshEvent.observe(viewLifecycleOwner) {
            handleCacheStatus()
        }
    }

    // The filter's first value picks which list reloads: 1 reloads a room list and 0 a course
    // list. Example: filter (1, "x") reloads here when isRoom is true and does nothing when it is
    // false; a null filter never reloads.
    private fun handleCacheStatus() {
        cacheViewModel.courseTypeFilter.value?.let {
            if (isRoom == true) {
                if (it.first == 1) {
                    resetAndLoad()
                }
            } else {
                if (it.first == 0) {
                    resetAndLoad()
                }
            }
        }
    }

    private fun showCachePad(isShow: Boolean) {
        // Without the pad container there is nothing to show; the cache list is opened as an
        // activity from tvRight instead.
        if (cachePadContainer == null) return
        if (isShow) {
            if (cachePadFragment == null) {
                cachePadFragment = BJYPlaybackCachePadFragment.newInstance(true)
            }
            // Guards against adding the same fragment twice when true is posted again.
            if (cachePadFragment?.isAdded == true) return
            childFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.fragment_slide_right_in, R.anim.fragment_slide_right_out,
                    R.anim.fragment_slide_right_in, R.anim.fragment_slide_right_out)
                .replace(R.id.cacheContainer, cachePadFragment!!, "BJYPlaybackCachePadFragment")
                .addToBackStack(null)
                .commit()
            // The main pad is hidden while the cache pad covers the screen and restored when it is
            // popped.
            mainPadContainer?.visibility = View.GONE
        } else {
            // Pops only when the pad is actually added, so a hide with no open pad changes
            // nothing.
            if (cachePadFragment?.isAdded == true) {
                childFragmentManager.popBackStack()
                mainPadContainer?.visibility = View.VISIBLE
                cachePadFragment = null
            }
        }
    }

    fun loadCourses() {
        // The filter's second value is sent as the class filter, or an empty string when no filter
        // is set.
        val classFilter = cacheViewModel.courseTypeFilter.value?.second ?: ""
        if (isRoom == true) {
            // The sort direction comes from timeSortPositiveOrder when sorting by time, otherwise
            // from defaultSortPositiveOrder; only the room variant also passes roomFilter.
            playbackViewModel.loadRoomCourseList(
                    playbackViewModel.page,
                    classFilter,
                    cacheViewModel.isTimeSort(),
                    if (cacheViewModel.isTimeSort()) cacheViewModel.timeSortPositiveOrder else cacheViewModel.defaultSortPositiveOrder,
                    cacheViewModel.roomFilter
            )
        } else {
            playbackViewModel.loadCourseList(
                    playbackViewModel.page,
                    classFilter,
                    cacheViewModel.isTimeSort(),
                    if (cacheViewModel.isTimeSort()) cacheViewModel.timeSortPositiveOrder else cacheViewModel.defaultSortPositiveOrder
            )
        }

    }

    fun resetAndLoad() {
        // Clears the no-more flag set by an earlier last page, marks the view model as refreshing
        // and restarts from page 1.
        refreshLayout?.setNoMoreData(false)
        playbackViewModel.isRefresh = true
        playbackViewModel.page = 1
        loadCourses()
    }

    inner class CourseListAdapter : RecyclerView.Adapter<CourseViewHolder>() {

        override fun onCreateViewHolder(container: ViewGroup, viewType: Int): CourseViewHolder {
            val dataBinding = DataBindingUtil.inflate<ItemCoursePlaybackBinding>(
                    LayoutInflater.from(context), R.layout.item_course_playback, container, false)
            return CourseViewHolder(dataBinding, dataBinding.root)
        }

        /**
         * Reads the shared list size on each call, so it always matches the view model's current
         * list.
         */
        override fun getItemCount() = playbackViewModel.playbackCourseListModels.size

        @SuppressLint("RecyclerView")
        override fun onBindViewHolder(holder: CourseViewHolder, position: Int) {
            val model = playbackViewModel.playbackCourseListModels[position]
            holder.dataBinding.apply {
                setModel(model)
                setViewModel(playbackViewModel)
                executePendingBindings()
                // The listener captures the position at bind time. Example: with row 2 selected,
                // clicking row 5 unselects 2, selects 5, redraws row 2 and stores 5 as
                // selectedIndex.
                root.setOnClickListener {
                    if (flVideoContainer == null) {
                        if (selectedIndex != position) {
                            // The bound check skips a stale index left over from a list that has
                            // since shrunk.
                            if (selectedIndex != -1 && selectedIndex < itemCount) {
                                playbackViewModel.playbackCourseListModels[selectedIndex % itemCount].setSelected(false)
                            }
                            model.setSelected(true)
                        }
                        val intent = Intent(context, BJYPlaybackVideoListActivity::class.java)
                        // Sort mode and direction are copied into the model before it is put into
                        // the intent, so the video list activity receives them with it.
                        model.setTimeSort(cacheViewModel.isTimeSort())
                        model.setPositiveOrder(if (cacheViewModel.isTimeSort()) cacheViewModel.timeSortPositiveOrder else cacheViewModel.defaultSortPositiveOrder)
                        intent.putExtra("playbackLessonModel", model)
                        startActivity(intent)
                    } else {
                        if (selectedIndex != position) {
                            if (selectedIndex != -1 && selectedIndex < itemCount) {
                                playbackViewModel.playbackCourseListModels[selectedIndex % itemCount].setSelected(false)
                            }
                            model.setSelected(true)
                        }
                        cacheViewModel.selectedClassId.setValue(model.classId)
                    }
                    // This row is redrawn at once; the previous row is refreshed through
                    // notifyItemChanged below.
                    selectedView.isSelected = model.isSelected()
                    if (selectedIndex != -1 && selectedIndex < itemCount) {
                        notifyItemChanged(selectedIndex % itemCount)
                    }
                    selectedIndex = position
                }
                // On every bind the row shows the model's stored selection, so recycled views do
                // not keep another item's state.
                selectedView.isSelected = model.isSelected()
            }
        }
    }

    // Keeps the data binding so onBindViewHolder can set the model without looking views up again.
    class CourseViewHolder(val dataBinding: ItemCoursePlaybackBinding, itemView: View) :
            RecyclerView.ViewHolder(itemView)
}
