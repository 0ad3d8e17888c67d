/*
 * Shows a paged list of playback classes, either course classes or long-room classes depending on
 * the IS_ROOM argument, and reacts when a row is picked. Pages are requested from
 * BJYPlaybackCourseVm, whose notifyList and playbackCourseListError drive the refresh layout, the
 * empty view and the adapter. The view model is shared with the host activity and carries the
 * showCourseList, showCourseCacheListPad and notifyVideoListPad flags. Whether flVideoContainer
 * and cachePadContainer exist in the inflated layout decides the mode: with them, a picked row
 * publishes its classId and the cache list slides in as a child fragment; without them, activities
 * are started. lastIndex ties the adapter's selection to the first-page auto-selection in the
 * observer.
 */
package com.ixtavan.live.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.content.Intent
import androidx.databinding.DataBindingUtil
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.ixtavan.live.R
import com.ixtavan.live.activity.BJYPlaybackCacheListActivity
import com.ixtavan.live.activity.BJYPlaybackVideoListActivity
import com.ixtavan.live.data.model.playback.IBJYPlaybackLessonModel
import com.ixtavan.live.databinding.ItemCoursePlaybackBinding
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout
import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixtavan.live.viewmodel.BJYPlaybackCourseVm
import com.ixtavan.live.viewmodel.BJYPlaybackVm
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.bjyutils.toast.ToastCompat

import java.io.Serializable

class BJYPlaybackClassListFragment : Fragment() {

    /**
     * Scoped to this fragment, so page, hasMore and the model list last as long as the fragment
     * does; the factory builds a new view model only when this owner has none yet.
     */
    private val playbackCourseVm by lazy {
        ViewModelProviders.of(this, BaseViewModelFactory { BJYPlaybackCourseVm() }).get(BJYPlaybackCourseVm::class.java)
    }

    /**
     * Scoped to the host activity so its flags are shared with other observers; it is null when
     * the fragment has no activity, and every use is null-safe, so writes are then dropped.
     */
    private val globalVm by lazy {
        activity?.let { ViewModelProviders.of(it, BaseViewModelFactory { BJYPlaybackVm() }).get(BJYPlaybackVm::class.java) }
    }

    private val playbackAdapter by lazy {
        PlaybackAdapter()
    }

    /**
     * Nullable: null when no arguments were set; checks against true treat null as course mode.
     */
    private val isRoom by lazy {
        arguments?.getBoolean(IS_ROOM)
    }

    /**
     * Adapter position of the selected row, or -1 when nothing is selected yet.
     */
    private var lastIndex = -1

    /**
     * Created on the first show and set back to null on hide, so each showing gets a new instance.
     */
    private var playCachePadFragment: Fragment? = null

    private val bjyplaybackVideoListFragment by lazy {
        // Only isRoom == true gives RoomLongVideo; false or null gives CourseVideo.
        return@lazy BJYPlaybackVideoListFragment.newInstance(if(isRoom != true) VideoType.CourseVideo else VideoType.RoomLongVideo, needBorder = true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback_course_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView(){
        if(isRoom == true){
            // Room mode hides this fragment's own title bar and divider.
            requireView().findViewById<View>(R.id.layoutTitle).visibility = View.GONE
            requireView().findViewById<View>(R.id.viewDiv).visibility = View.GONE
        }
        playbackCourseVm.subscribe()
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = playbackAdapter
        observeActions()
        requireView().findViewById<RelativeLayout>(R.id.ivBack).setOnClickListener {
            // Only writes the shared flag; closing the list is left to whoever observes it.
            globalVm?.showCourseList?.value = false
        }

        requireView().findViewById<TextView>(R.id.tvTitle).text = "小班课回放"
        requireView().findViewById<TextView>(R.id.tvRight).setOnClickListener {
            // Without the pad cache container the cache list opens as its own activity
            if (requireView().findViewById<FrameLayout>(R.id.cachePadContainer) == null) {
                // The isCourse extra is true only when isRoom is exactly false, so a null isRoom
                // sends false.
                startActivity(Intent(context, BJYPlaybackCacheListActivity::class.java).apply { putExtra("isCourse", isRoom == false) })
            } else {
                globalVm?.showCourseCacheListPad?.value = true
            }
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener{
            override fun onLoadMore(refreshLayout: RefreshLayout?) {

                // The page counter is advanced before the request, and the fetch matching isRoom
                // is chosen the same way as in the first load.
                playbackCourseVm.page += 1
                if(isRoom == true){
                    playbackCourseVm.getPlaybackLongRoomList(playbackCourseVm.page)
                }else {
                    playbackCourseVm.getPlaybackCourseList(playbackCourseVm.page)
                }

            }

            override fun onRefresh(refreshLayout: RefreshLayout?) {
                // Refresh clears the no-more state, restores hasMore and goes back to page 1, so
                // the next notifyList counts as a first page; finishRefresh runs at once, not when
                // data arrives.
                refreshLayout?.setNoMoreData(false)
                playbackCourseVm.hasMore = true
                playbackCourseVm.page = 1
                if(isRoom == true){
                    playbackCourseVm.getPlaybackLongRoomList(playbackCourseVm.page)
                }else {
                    playbackCourseVm.getPlaybackCourseList(playbackCourseVm.page)
                }

                refreshLayout?.finishRefresh()
            }

        })

        if(isRoom == true){
            // The first load uses whatever page the view model currently holds.
            playbackCourseVm.getPlaybackLongRoomList(playbackCourseVm.page)
        }else{
            playbackCourseVm.getPlaybackCourseList(playbackCourseVm.page)
        }
        // The pad layout shows the video list beside the course list
        if(requireView().findViewById<FrameLayout>(R.id.flVideoContainer) != null) {
            // The lazy instance is reused, so a recreated view puts the same video list fragment
            // back into the container.
            childFragmentManager.beginTransaction().replace(R.id.flVideoContainer, bjyplaybackVideoListFragment).commit()
        }
    }

    private fun observeActions() {
        with(playbackCourseVm) {
            notifyList.observe(viewLifecycleOwner, Observer {
                val refreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                refreshLayout.finishLoadMore()
                // The view model sets hasMore just after notifyList fires, so it is read once this
                // update is done.
                refreshLayout.post {
                    if (!hasMore) {
                        refreshLayout.setNoMoreData(true)
                    }
                }
                // Lookups with ?. are for views that only the pad layout has; an empty list hides
                // the video pane too.
                if (playbackCourseListModels.size == 0) {
                    requireView().findViewById<View>(R.id.layoutEmpty).visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.viewDivV)?.visibility = View.GONE
                    requireView().findViewById<FrameLayout>(R.id.flVideoContainer)?.visibility = View.GONE
                } else {
                    requireView().findViewById<View>(R.id.viewDivV)?.visibility = View.VISIBLE
                    requireView().findViewById<FrameLayout>(R.id.flVideoContainer)?.visibility = View.VISIBLE
                    requireView().findViewById<View>(R.id.layoutEmpty).visibility = View.GONE
                    // In pad mode the first page auto-selects row 0 and publishes its classId, so
                    // the side pane has content without a tap; for example, a refresh returning
                    // five classes marks row 0 selected and sets lastIndex to 0.
                    if(playbackCourseVm.page == 1 && requireView().findViewById<FrameLayout>(R.id.flVideoContainer) != null) {
                        playbackCourseListModels[0].isSelected = true
                        lastIndex = 0
                        globalVm?.notifyVideoListPad?.value = playbackCourseListModels[0].classId
                    }
                }
                // Visibility is updated even for a null value, but the adapter is only refreshed
                // for a non-null one.
                it ?: return@Observer
                playbackAdapter.notifyDataSetChanged()
            })
            // An error stops load-more and shows its message; the empty view appears only when no
            // earlier page exists, so loaded rows stay visible.
            playbackCourseListError.observe(viewLifecycleOwner, Observer {
                it ?: return@Observer
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).finishLoadMore()
                ToastCompat.showToast(context, it, Toast.LENGTH_SHORT)
                if (playbackCourseListModels.size == 0) {
                    requireView().findViewById<View>(R.id.layoutEmpty).visibility = View.VISIBLE
                }
            })
        }
        // LiveData replays its last value to a new observer, and null is ignored here, which is
        // why onDestroyView resets the flag.
        globalVm?.showCourseCacheListPad?.observe(viewLifecycleOwner,  Observer{
            it ?: return@Observer
            showCacheContainer(it)
        })
    }

    private fun showCacheContainer(show: Boolean) {
        // Only the pad layout has this container.
        if (requireView().findViewById<FrameLayout>(R.id.cachePadContainer) == null) return
        if (show) {
            if (playCachePadFragment == null) {
                playCachePadFragment = BJYPlaybackCachePadFragment.newInstance(true)
            }
            // Setting the flag to true twice does not add the fragment twice.
            if (playCachePadFragment?.isAdded == true) return
            // The transaction goes on the back stack so that hiding can simply pop it.
            childFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_right_out,
                    R.anim.fragment_slide_right_in,
                    R.anim.fragment_slide_right_out)
                    .replace(R.id.cachePadContainer, playCachePadFragment!!, "BJYPlaybackCachePadFragment")
                    .addToBackStack(null)
                    .commit()
            // The main pane is hidden while the cache pane covers the screen.
            requireView().findViewById<LinearLayout>(R.id.mainPadContainer)?.visibility = View.GONE
        } else {
            // isAdded != false holds for true and for null; here it means the cache fragment is
            // still attached, so its back stack entry is popped and the main pane restored.
            if (playCachePadFragment != null && playCachePadFragment?.isAdded != false) {
                childFragmentManager.popBackStack()
                requireView().findViewById<LinearLayout>(R.id.mainPadContainer)?.visibility = View.VISIBLE
                playCachePadFragment = null
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the shared flag so a new view of this fragment does not replay a stale true and
        // reopen the cache pane.
        globalVm?.showCourseCacheListPad?.value = null
    }

    inner class PlaybackAdapter : RecyclerView.Adapter<ViewHolder>(){

        /**
         * The second argument of this callback is the view type, not a position.
         */
        override fun onCreateViewHolder(container: ViewGroup, position: Int): ViewHolder {
            val dataBinding = DataBindingUtil.inflate<ItemCoursePlaybackBinding>(LayoutInflater.from(context), R.layout.item_course_playback, container, false)
            return ViewHolder(dataBinding, dataBinding.root)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Items and getItemCount both read the view model's list, so they always agree.
            val model = playbackCourseVm.playbackCourseListModels[position]
            holder.dataBinding.apply {
                bjyPlaybackCourseModel = model
                executePendingBindings()

                root.setOnClickListener {
                    if(requireView().findViewById<FrameLayout>(R.id.flVideoContainer) == null) {
                        if (lastIndex != position) {
                            // The lastIndex < itemCount check covers a list that shrank after a
                            // refresh.
                            if(lastIndex != -1 && lastIndex < itemCount)
                                playbackCourseVm.playbackCourseListModels[lastIndex].isSelected = false
                            model.isSelected = true
                        }

                        startActivity(Intent(context, BJYPlaybackVideoListActivity::class.java).apply { putExtra("playbackLessonModel", model as Serializable) })
                    }else{
                        if (lastIndex != position) {
                            if(lastIndex != -1 && lastIndex < itemCount)
                                playbackCourseVm.playbackCourseListModels[lastIndex].isSelected = false
                            model.isSelected = true
                        }
                        globalVm?.notifyVideoListPad?.value = model.classId
                    }
                    // The tapped row is updated directly and the old row is rebound; for example,
                    // with lastIndex 2 and a tap on row 4, model 2 is unselected, model 4
                    // selected, row 2 redrawn and lastIndex becomes 4.
                    itemContainer.isSelected = model.isSelected
                    if(lastIndex != -1 && lastIndex < itemCount)
                        notifyItemChanged(lastIndex)
                    lastIndex = position

                }
                // Rebinding restores the selection state on recycled views.
                itemContainer.isSelected = model.isSelected
            }
        }

        override fun getItemCount(): Int {
            return playbackCourseVm.playbackCourseListModels.size
        }
    }


    class ViewHolder(val dataBinding: ItemCoursePlaybackBinding, itemView: View): RecyclerView.ViewHolder(itemView)

    companion object {

        /**
         * Argument key read by isRoom.
         */
        val IS_ROOM = "is_room"

        /**
         * Defaults to course mode when no flag is passed.
         */
        fun newInstance(isRoom: Boolean = false) = BJYPlaybackClassListFragment().apply {
            arguments = Bundle().apply {
                putBoolean(IS_ROOM, isRoom)
            }
        }
    }


}
