/*
 * Shows a grid of playback videos and lets the user download, pause, resume, cancel or delete a
 * cached copy of each one. The videos are either fetched page by page for a course or room, or
 * rebuilt from the tasks the download manager already holds. Arguments written by newInstance fix
 * the mode. initView then wires the grid, the refresh and load-more handlers and the edit-mode
 * controls, and calls fetchData before observeActions. Fetching, deleting and binding all read and
 * change the same list, playbackVideoVm.playbackCourseListModels. Each change reaches the screen
 * through notifyList or an adapter notify call. globalVm is shared with the activity and carries
 * edit mode, counts and the pad selection.
 */
package com.ixtavan.live.fragment

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import android.content.Context
import androidx.databinding.DataBindingUtil
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.ixtavan.live.AppConstants
import com.ixtavan.live.R
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.databinding.ItemVideoPlaybackBinding
import com.ixtavan.live.service.BJYDownloadService
import com.ixtavan.live.utils.EnterRoomUtil
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout
import com.ixtavan.live.view.smartrefresh.layout.api.RefreshLayout
import com.ixtavan.live.view.smartrefresh.layout.listener.OnRefreshLoadMoreListener
import com.ixtavan.live.viewmodel.BJYPlaybackVideoVm
import com.ixtavan.live.viewmodel.BJYPlaybackVm
import com.baijiayun.constant.VideoDefinition
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.TaskStatus
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livecore.LiveSDK
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.videoplayer.ui.playback.PBRoomUI

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import java.io.File

class BJYPlaybackVideoListFragment : Fragment() {

    /**
     * Holds the video list, the current page and the hasMore flag for this fragment. It is created
     * on first access.
     */
    private val playbackVideoVm: BJYPlaybackVideoVm by lazy {
        getViewModel<BJYPlaybackVideoVm>()
    }

    /**
     * Scoped to the hosting activity through ViewModelProviders.of(activity), so other screens of
     * that activity see the same edit state and counts. If the fragment has no activity when this
     * is first read, the lazy value stays null for good, and every use goes through ?. so those
     * calls are skipped.
     */
    private val globalVm: BJYPlaybackVm? by lazy {
        activity?.let {
            ViewModelProviders.of(it, BaseViewModelFactory { BJYPlaybackVm() }).get(BJYPlaybackVm::class.java)
        }
    }

    /**
     * The ordinal of the VideoType passed to newInstance, or null when there are no arguments. It
     * is compared against VideoType ordinals and switched on as 0, 1 and 2 in fetchRemoteData.
     */
    private val videoType by lazy {
        arguments?.getInt(VIDEO_TYPE)
    }
    /**
     * The course or room id whose videos are listed. initView reads it from the arguments, and in
     * the pad layout it is replaced whenever notifyVideoListPad emits a different id.
     */
    private var videoId: Long = 0
    /**
     * Assigned only after fetchData has run for a new pad selection, so during that fetch it still
     * holds the previous selection. It is -1 until the first switch.
     */
    private var lastVideoId: Long = -1
    /**
     * Picks local mode: fetchData lists download tasks instead of fetching remotely, and delete or
     * cancel removes the row from the list instead of rebinding it.
     */
    private val isLocalVideo by lazy {
        arguments?.getBoolean(IS_LOCAL_VIDEO, false)
    }

    /**
     * In the pad split layout, fetchData does nothing until a non-zero videoId arrives, and the
     * grid keeps 2 columns even on a pad.
     */
    private val isPad by lazy {
        arguments?.getBoolean(IS_PAD, false)
    }

    /**
     * Created in initView; before that it is null, which is why every call uses ?.
     */
    private var adapter: PlaybackAdapter? = null

    /**
     * Built on first use from context. That first use must happen while the fragment is attached,
     * and the folder string is fixed from then on. preferredDefinitionList is declared below but
     * is set at construction, so it already holds its value when this block runs. loadDownloadInfo
     * is asked for "course" data for course videos and "room" data for every other type.
     */
    private val downLoader by lazy {
        BJYDownloadService.getDownloadManager(context?.applicationContext).apply {
            preferredDefinitionList = this@BJYPlaybackVideoListFragment.preferredDefinitionList
            // fetchLocalData lists only tasks whose video path contains this folder. The folder
            // includes AppConstants.mobile and LiveSDK.customEnvironmentPrefix, so changing how it
            // is built hides tasks stored under the old path.
            targetFolder = if (videoType == VideoType.CourseVideo.ordinal) "${context?.filesDir?.absolutePath}${File.separator}baijiayun_video_downloaded${File.separator}${AppConstants.mobile}${File.separator}${LiveSDK.customEnvironmentPrefix}${File.separator}"
                else
                    "${context?.filesDir?.absolutePath}${File.separator}baijiayun_video_downloaded${File.separator}${AppConstants.mobile}${File.separator}${LiveSDK.customEnvironmentPrefix}${File.separator}"
            loadDownloadInfo(if (videoType == VideoType.CourseVideo.ordinal) "course" else "room", false)
        }
    }

    /**
     * Handed as-is to the download manager as its preferredDefinitionList, in this order.
     */
    private val preferredDefinitionList =
        listOf(VideoDefinition._720P, VideoDefinition.SHD, VideoDefinition.HD, VideoDefinition.SD, VideoDefinition._1080P)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        // Falls back to 0 when there are no arguments; in pad mode a 0 id makes fetchData return
        // without loading.
        videoId = arguments?.getLong(VIDEO_ID) ?: 0
        adapter = PlaybackAdapter()
        // Stable ids are switched on here, before the adapter is attached to the RecyclerView.
        // setHasStableIds throws once the adapter has observers, so this must stay ahead of
        // setting recyclerView.adapter.
        if (adapter?.hasStableIds() != true) {
            adapter?.setHasStableIds(true)
        }
        // Example: a pad outside the split layout gets 4 columns; a phone, or a pad with isPad
        // true, gets 2.
        val spanCount = if (EnterRoomUtil.isPad(context) && isPad != true) 4 else 2
        // In local mode the empty layout shows the cache tip text and reveals its second line.
        if (isLocalVideo == true) {
            view!!.findViewById<View>(R.id.layoutEmpty).findViewById<TextView>(R.id.tvDesc1).text = getString(R.string.playback_nocache_tip1)
            view!!.findViewById<View>(R.id.layoutEmpty).findViewById<TextView>(R.id.tvDesc2).visibility = View.VISIBLE
        }
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, spanCount)
        view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Glide image requests are paused while the grid scrolls and resumed once it is idle.
        // Before resuming, the code checks that the activity is not finishing or destroyed,
        // because Glide.with refuses a destroyed activity.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    activity?.run {
                        if (!isFinishing && !isDestroyed) {
                            Glide.with(this)
                                .resumeRequests()
                        }
                    }
                } else {
                    activity?.run {
                        Glide.with(this)
                            .pauseRequests()
                    }
                }
            }
        })

        // fetchData runs before the observers are attached. A value set in between is not lost,
        // because LiveData hands its latest value to an observer that becomes active later.
        fetchData()
        observeActions()

        view!!.findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            // Refresh goes back to page 1 and re-enables load-more. The indicator is finished
            // right after the request is started, not when data arrives.
            override fun onRefresh(refreshLayout: RefreshLayout?) {
                refreshLayout?.setNoMoreData(false)
                playbackVideoVm.hasMore = true
                playbackVideoVm.page = 1
                fetchData()
                refreshLayout?.finishRefresh()
            }

            override fun onLoadMore(refreshLayout: RefreshLayout?) {
                // Load-more moves to the next page. hasMore is read right after fetchData returns,
                // so it reflects whatever the view model holds at that moment.
                playbackVideoVm.page++
                fetchData()
                refreshLayout?.finishLoadMore()
                if (!playbackVideoVm.hasMore) {
                    refreshLayout?.setNoMoreData(true)
                }
            }

        })

        // Toggles select-all and copies the new state onto every item. tvOps is checked exactly
        // when something is selected, so it mirrors the same state. All rows are rebound so their
        // check icons update.
        view!!.findViewById<CheckedTextView>(R.id.ivCheckAll).setOnClickListener {
            val ivCheckAll = view!!.findViewById<CheckedTextView>(R.id.ivCheckAll)
            ivCheckAll.isChecked = !ivCheckAll.isChecked
            playbackVideoVm.playbackCourseListModels.forEach {
                it.isChecked = ivCheckAll.isChecked
            }
            view!!.findViewById<CheckedTextView>(R.id.tvOps).isChecked = ivCheckAll.isChecked
            adapter?.notifyDataSetChanged()
        }

        // The label next to the checkbox runs the same toggle, so tapping either one has the same
        // effect.
        view!!.findViewById<TextView>(R.id.tvCheckAll).setOnClickListener {
            val ivCheckAll = view!!.findViewById<CheckedTextView>(R.id.ivCheckAll)
            ivCheckAll.isChecked = !ivCheckAll.isChecked
            playbackVideoVm.playbackCourseListModels.forEach {
                it.isChecked = ivCheckAll.isChecked
            }
            view!!.findViewById<CheckedTextView>(R.id.tvOps).isChecked = ivCheckAll.isChecked
            adapter?.notifyDataSetChanged()
        }

        // Deletes the selected items. tvOps is checked only while at least one item is selected,
        // as kept by checkSelect and the select-all handlers; otherwise a toast is shown and
        // nothing is deleted.
        view!!.findViewById<CheckedTextView>(R.id.tvOps).setOnClickListener {
            if (view!!.findViewById<CheckedTextView>(R.id.tvOps).isChecked.not()) {
                ToastCompat.showToast(context, "请至少选择一项", Toast.LENGTH_SHORT)
                return@setOnClickListener
            }
            // An explicit iterator lets selected items be removed while walking the list. Removing
            // through the list inside forEach would throw ConcurrentModificationException.
            val modelsIterator = playbackVideoVm.playbackCourseListModels.iterator()
            while (modelsIterator.hasNext()) {
                val it = modelsIterator.next()
                // The task is looked up by roomId and sessionId. A selected item with no task is
                // still removed from the list; only existing tasks are deleted along with their
                // files.
                val task = downLoader.getTaskByRoom(it.roomId, it.sessionId)
                if (it.isChecked) {
                    if (task != null) {
                        downLoader.deleteTask(task)
                        task.deleteFiles()
                    }
                    modelsIterator.remove()
                }
            }
            // The notifyList observer decides between the grid and the empty view and rebinds the
            // rows. Both check marks are cleared because no selected item remains.
            playbackVideoVm.notifyList.value = Unit
            view!!.findViewById<CheckedTextView>(R.id.ivCheckAll).isChecked = false
            view!!.findViewById<CheckedTextView>(R.id.tvOps).isChecked = false
        }

    }

    /**
     * All rows are rebound on return, so download states changed while away are shown.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }

    private fun observeActions() {
        playbackVideoVm.subscribe()

        // Every list change is announced by setting notifyList to Unit. Only the list size is
        // checked: 0 items shows the empty layout, anything else shows the grid.
        playbackVideoVm.notifyList.observe(viewLifecycleOwner, Observer {
            if (playbackVideoVm.playbackCourseListModels.size == 0) {
                showEmptyView(true)
            } else {
                showEmptyView(false)
            }
            adapter?.notifyDataSetChanged()
        })

        // Shows the message as a toast. The empty layout appears only if nothing is loaded, so an
        // error on a later page keeps the rows already shown.
        playbackVideoVm.showError.observe(viewLifecycleOwner, Observer {
            it?.apply {
                ToastCompat.showToast(context, this, Toast.LENGTH_SHORT)
                if (playbackVideoVm.playbackCourseListModels.size == 0) {
                    showEmptyView(true)
                }
            }
        })

        // An available value of 1 opens local playback with both the video and signal download
        // info; any other value shows a toast.
        playbackVideoVm.checkVideo.observe(viewLifecycleOwner, Observer {
            it?.apply {
                if (available == 1) {
                    PBRoomUI.enterLocalPBRoom(context, videoDownloadInfo, signalDownloadInfo)
                } else {
                    ToastCompat.showToast(context, "无法播放该视频", Toast.LENGTH_SHORT)
                }
            }
        })

        playbackVideoVm.checkVideoError.observe(viewLifecycleOwner, Observer {
            it?.apply { ToastCompat.showToast(context, this, Toast.LENGTH_SHORT) }
        })

        // Each of the three total-count observers writes tvPlaybackTotal only for its own video
        // type and never in local mode, where fetchLocalData writes the local count. The
        // short-term count comes from globalVm rather than this fragment's view model.
        playbackVideoVm.playbackCourseCount.observe(viewLifecycleOwner, Observer {
            if (videoType == VideoType.CourseVideo.ordinal && isLocalVideo != true)
                it?.run {
                    view!!.findViewById<TextView>(R.id.tvPlaybackTotal).text =
                        getString(R.string.playback_playback_total, this)
                }
        })

        playbackVideoVm.playbackLongRoomCount.observe(viewLifecycleOwner, Observer {
            if (videoType == VideoType.RoomLongVideo.ordinal && isLocalVideo != true)
                it?.run {
                    view!!.findViewById<TextView>(R.id.tvPlaybackTotal).text =
                        getString(R.string.playback_playback_total, this)
                }
        })

        globalVm?.shortTermCount?.observe(viewLifecycleOwner, Observer {
            if (videoType == VideoType.RoomShortVideo.ordinal && isLocalVideo != true)
                it?.run {
                    view!!.findViewById<TextView>(R.id.tvPlaybackTotal).text =
                        getString(R.string.playback_playback_total, this)
                }
        })

        // Entering edit mode swaps the total for the select and delete controls. Leaving it shows
        // the total again only when the list has items. Rows are rebound because onBindViewHolder
        // reads isEdit to choose between the check icon and the download icon.
        globalVm?.isEdit?.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                view!!.findViewById<TextView>(R.id.tvPlaybackTotal).visibility = View.GONE
                view!!.findViewById<CheckedTextView>(R.id.ivCheckAll).visibility = View.VISIBLE
                view!!.findViewById<TextView>(R.id.tvCheckAll).visibility = View.VISIBLE
                view!!.findViewById<CheckedTextView>(R.id.tvOps).visibility = View.VISIBLE
            } else {
                view!!.findViewById<TextView>(R.id.tvPlaybackTotal).visibility =
                    if (playbackVideoVm.playbackCourseListModels.isEmpty()) View.GONE else View.VISIBLE
                view!!.findViewById<CheckedTextView>(R.id.ivCheckAll).visibility = View.GONE
                view!!.findViewById<TextView>(R.id.tvCheckAll).visibility = View.GONE
                view!!.findViewById<CheckedTextView>(R.id.tvOps).visibility = View.GONE
            }
            adapter?.notifyDataSetChanged()
        })

        // Only a different id triggers a fetch; the same id emitted again is ignored. Example:
        // select 5, then 8. When 8 arrives, lastVideoId is still 5, so on a pad fetchData clears
        // the list and goes back to page 1 before loading 8. On the very first switch, lastVideoId
        // is -1 and nothing is cleared.
        globalVm?.notifyVideoListPad?.observe(viewLifecycleOwner, Observer { keyId ->
            keyId?.run {
                if (videoId != keyId) {
                    videoId = keyId
                    fetchData()
                    lastVideoId = keyId
                }
            }
        })

        // When a pad cache list is hidden, the rows are rebound so download changes made there
        // show here.
        globalVm?.showCourseCacheListPad?.observe(viewLifecycleOwner, Observer {
            if (it == false)
                adapter?.notifyDataSetChanged()
        })

        globalVm?.showRoomCacheListPad?.observe(viewLifecycleOwner, Observer {
            if (it == false)
                adapter?.notifyDataSetChanged()
        })

    }

    /**
     * When items are shown, the total stays hidden while edit mode is on, matching the isEdit
     * observer.
     */
    private fun showEmptyView(show: Boolean) {
        if (show) {
            view!!.findViewById<View>(R.id.layoutEmpty).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvPlaybackTotal).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.llContainer).visibility = View.GONE
        } else {
            view!!.findViewById<View>(R.id.layoutEmpty).visibility = View.GONE
            view!!.findViewById<LinearLayout>(R.id.llContainer).visibility = View.VISIBLE
            view!!.findViewById<TextView>(R.id.tvPlaybackTotal).visibility =
                if (globalVm?.isEdit?.value == true) View.GONE else View.VISIBLE
        }
    }

    private fun fetchData() {
        // In the pad layout nothing is loaded until an item has been selected.
        if (isPad == true && videoId == 0L) return
        // Local mode rebuilds the whole list from the download tasks each time and ignores the
        // page. notifyList is set after the try block in every case, so the screen always
        // refreshes to whatever the list now holds.
        if (isLocalVideo == true) {
            try {
                playbackVideoVm.playbackCourseListModels.clear()
                fetchLocalData()
            } catch (e: Exception) {
            }
            playbackVideoVm.notifyList.value = Unit
            return
        }
        // The list is cleared and reset to page 1 only on a pad device, and only when the
        // selection changed after an earlier switch.
        if (lastVideoId != -1L && lastVideoId != videoId && EnterRoomUtil.isPad(context)) {
            playbackVideoVm.playbackCourseListModels.clear()
            playbackVideoVm.page = 1
        }
        fetchRemoteData()
    }

    private fun fetchRemoteData() {
        // video type ordinals: 0 lesson courses, 1 short-term rooms, 2 long-term rooms
        when (videoType) {
            // Lesson courses and long-term rooms are fetched by videoId; short-term rooms ignore
            // it. A null or unknown type falls back to the lesson course list.
            0 -> playbackVideoVm.getLessonCourseList(playbackVideoVm.page, videoId)
            1 -> playbackVideoVm.getShortRoomList(playbackVideoVm.page)
            2 -> playbackVideoVm.getLongTermList(playbackVideoVm.page, videoId)
            else -> playbackVideoVm.getLessonCourseList(playbackVideoVm.page, videoId)
        }
    }

    private fun fetchLocalData() {
        val tasks = downLoader.allTasks
        // Example: with 5 tasks, 3 of them under targetFolder, the total shows 3.
        view!!.findViewById<TextView>(R.id.tvPlaybackTotal).text =
            getString(R.string.playback_playback_local_total, tasks.count { it.videoFilePath.contains(downLoader.targetFolder) })
        for (i in tasks) {
            // Only tasks whose video file lies under this account's and environment's targetFolder
            // are listed, as the count shown above.
            if (!i.videoFilePath.contains(downLoader.targetFolder)) {
                continue
            }
            val list = playbackVideoVm.playbackCourseListModels
            val bean = BJYPlaybackCourse()
            val videoInfo = i.videoDownloadInfo
            // extraInfo is stored by newDownLoad as "title,uploadDate,prefaceUrl,length"
            val extraInfo = videoInfo.extraInfo
            // The fields are filled only when extraInfo holds a comma. The last three parts are
            // upload date, preface URL and length; everything before them is the title. Without a
            // comma the bean keeps its defaults and only the ids and token are set.
            if (extraInfo.contains(",")) {
                // A title that holds commas is joined back together. Example: the parts A, B, d, p
                // and 90 give title "A,B", uploadDate "d", prefaceUrl "p" and length 90.
                val extras = extraInfo.split(",")
                val n = extras.size
                bean.title = extras.subList(0, n - 3).joinToString(",")
                bean.uploadDate = extras[n - 3]
                bean.prefaceUrl = extras[n - 2]
                // If the last part is not an integer, length keeps the bean's default.
                extras[n - 1].toIntOrNull()?.let { bean.length = it }
            }
            bean.roomId = videoInfo.roomId
            bean.sessionId = videoInfo.sessionId
            bean.playerToken = videoInfo.videoToken
            list.add(bean)
        }

    }

    /**
     * Returns false when the fragment has no activity. Otherwise it is true only when an active
     * network exists and reports itself connected.
     */
    private fun isNetworkAvailable(): Boolean {
        activity ?: return false
        val connectivityManager = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return (connectivityManager.activeNetworkInfo != null && connectivityManager.activeNetworkInfo.isConnected)
    }

    /**
     * True only when the mobile network info exists and reports connected. A null context or
     * missing mobile info gives false.
     */
    private fun isMobileConnected(context: Context?): Boolean {
        context?.run {
            val connMgr = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val mobileNetworkInfo = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            return mobileNetworkInfo?.isConnected ?: false
        }
        return false
    }

    /**
     * Creates a task only when none exists yet; an existing task is simply started. The task name
     * is the title, with the sessionId appended when that id is non-zero. Example: title "Math"
     * with session 12 gives "Math12", while session 0 gives "Math". The last argument is the
     * comma-joined extra info that fetchLocalData splits back apart.
     */
    private fun newDownLoad(downLoadTask: DownloadTask?, bjyCourse: BJYPlaybackCourse, position: Int) {
        if (downLoadTask == null) {
            downLoader.newPlaybackDownloadTask(
                if (bjyCourse.sessionId == 0L) bjyCourse.title else bjyCourse.title + bjyCourse.sessionId,
                bjyCourse.roomId,
                bjyCourse.sessionId,
                bjyCourse.playerToken,
                "${bjyCourse.title},${bjyCourse.uploadDate},${bjyCourse.prefaceUrl},${bjyCourse.length}"
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The result is delivered on the main thread so the row can be rebound before
                    // the new task starts. Errors are shown as a toast.
                    adapter?.notifyItemChanged(position)
                    it.start()
                }, Consumer {
                    ToastCompat.showToast(context, it.localizedMessage ?: "下载失败", Toast.LENGTH_SHORT)
                })
        } else {
            downLoadTask.start()
        }
    }

    /**
     * Stops with a toast when there is no network. On a mobile connection, a dialog asks first:
     * confirming starts the download, and cancelling does nothing. On any other connection the
     * download starts straight away.
     */
    fun startDownLoad(downLoadTask: DownloadTask?, bjyCourse: BJYPlaybackCourse, position: Int) {
        if (isNetworkAvailable().not()) {
            ToastCompat.showToast(context, getString(R.string.network_not_available), Toast.LENGTH_SHORT)
            return
        }
        val context = context ?: return
        if (isMobileConnected(context)) {
            MaterialDialog.Builder(context)
                .content(R.string.mobile_network_download)
                .positiveText(R.string.confirm)
                .onPositive { dialog, which ->
                    newDownLoad(downLoadTask, bjyCourse, position)
                }
                .negativeText(R.string.cancel)
                .show()
        } else {
            newDownLoad(downLoadTask, bjyCourse, position)
        }
    }

    /**
     * Pauses only a task that is downloading; null or any other status is left alone.
     */
    fun pauseDownLoad(downLoadTask: DownloadTask?) {
        downLoadTask?.run {
            if (taskStatus == TaskStatus.Downloading) {
                pause()
            }
        }
    }

    /**
     * Restarts only a paused task; null or any other status is left alone.
     */
    fun resumeDownLoad(downLoadTask: DownloadTask?) {
        downLoadTask?.run {
            if (taskStatus == TaskStatus.Pause) {
                start()
            }
        }
    }

    /**
     * Deletes the files and then drops the task from the manager. In local mode position must be a
     * valid index in the list, because that row is removed. In remote mode the row stays and is
     * rebound without a task. refreshCacheSize tells the shared view model that the cache changed.
     */
    fun deleteDownLoad(downLoadTask: DownloadTask?, position: Int) {
        if (downLoadTask == null) return
        downLoadTask.deleteFiles()
        downLoader.deleteTask(downLoadTask)
        if (isLocalVideo == true) {
            playbackVideoVm.playbackCourseListModels.removeAt(position)
            playbackVideoVm.notifyList.value = Unit
        } else {
            adapter?.notifyItemChanged(position)
        }
        globalVm?.refreshCacheSize?.value = Unit
    }

    /**
     * Same as deleteDownLoad, except the running transfer is cancelled before its files and task
     * are removed.
     */
    fun cancelDownLoad(downLoadTask: DownloadTask?, position: Int) {
        if (downLoadTask == null) return
        downLoadTask.cancel()
        downLoadTask.deleteFiles()
        downLoader.deleteTask(downLoadTask)
        if (isLocalVideo == true) {
            playbackVideoVm.playbackCourseListModels.removeAt(position)
            playbackVideoVm.notifyList.value = Unit
        } else {
            adapter?.notifyItemChanged(position)
        }
        globalVm?.refreshCacheSize?.value = Unit
    }

    /**
     * Checked when no item is unchecked. An empty list therefore counts as all selected.
     */
    fun checkAllSelect() {
        view!!.findViewById<CheckedTextView>(R.id.ivCheckAll).isChecked =
                !playbackVideoVm.playbackCourseListModels.any { !it.isChecked }
    }

    /**
     * Checked when at least one item is selected; an empty list gives false.
     */
    fun checkSelect() {
        view!!.findViewById<CheckedTextView>(R.id.tvOps).isChecked =
            playbackVideoVm.playbackCourseListModels.any { it.isChecked }
    }

    /**
     * An inner class, so binding can reach the fragment's view model, downLoader and globalVm
     * directly.
     */
    inner class PlaybackAdapter : RecyclerView.Adapter<ViewHolder>() {

        override fun onCreateViewHolder(container: ViewGroup, position: Int): ViewHolder {
            val binding =
                DataBindingUtil.inflate<ItemVideoPlaybackBinding>(
                    LayoutInflater.from(context),
                    R.layout.item_video_playback, container, false
                )

            return ViewHolder(binding, binding.root)

        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.dataBinding.apply {
                // Sets the layout's binding variables to the item and the view model.
                playbackCourse = this@BJYPlaybackVideoListFragment.playbackVideoVm.playbackCourseListModels[position]
                playbackVideoVm = this@BJYPlaybackVideoListFragment.playbackVideoVm

                val course = this@BJYPlaybackVideoListFragment.playbackVideoVm.playbackCourseListModels[position]
                // The task is looked up again on every bind; null means the video has never been
                // queued for download.
                val task = downLoader.getTaskByRoom(course.roomId, course.sessionId)
                // The position bound to this row is stored on the progress view's tag.
                tvCacheProgress.tag = position

                videoContainer.setOnClickListener(VideoContainerClickListener(task, course, this@PlaybackAdapter, position))

                // While the cache options are shown, the container and download icon stop taking
                // clicks. tvCache1 and tvCache2 are labelled by task status: no task or New offers
                // caching; Downloading offers pause and cancel; Pause offers resume and cancel;
                // Finish offers delete.
                if (course.showOpts) {
                    videoContainer.isClickable = false
                    ivDownLoad.isClickable = false
                    cacheContainer.visibility = View.VISIBLE

                    if (task == null) {
                        tvCache1.text = getString(R.string.playback_playback_cache_local)
                        tvCache2.visibility = View.GONE
                    } else {
                        when (task.taskStatus) {
                            TaskStatus.New -> {
                                tvCache1.text = getString(R.string.playback_playback_cache_local)
                                tvCache2.visibility = View.GONE
                            }

                            TaskStatus.Downloading -> {
                                tvCache1.text = getString(R.string.playback_playback_cache_pause)
                                tvCache2.text = getString(R.string.playback_playback_cache_cancel)
                                tvCache2.visibility = View.VISIBLE
                            }

                            TaskStatus.Pause -> {
                                tvCache1.text = getString(R.string.playback_playback_cache_resume)
                                tvCache2.text = getString(R.string.playback_playback_cache_cancel)
                                tvCache2.visibility = View.VISIBLE
                            }

                            TaskStatus.Finish -> {
                                tvCache1.text = getString(R.string.playback_playback_cache_delete)
                                tvCache2.visibility = View.GONE
                            }
                        }
                    }

                } else {
                    videoContainer.isClickable = true
                    ivDownLoad.isClickable = true
                    cacheContainer.visibility = View.GONE

                }

                // In edit mode the icon becomes a check box reflecting course.isChecked. Otherwise
                // the icon and progress text follow the task status; for example, a downloading
                // task at 42 shows "42" followed by its status suffix. The listeners are built
                // again on every bind, so they hold this bind's task and position.
                if (task != null) {
                    if (globalVm?.isEdit?.value == true) {
                        ivDownLoad.setImageResource(R.drawable.sel_check_item_edit)
                        ivDownLoad.setOnClickListener(VideoEditClickListener(this, course, this@PlaybackAdapter, position))
                        ivDownLoad.isSelected = course.isChecked
                    } else {
                        when (task.taskStatus) {
                            TaskStatus.Downloading -> {
                                ivDownLoad.setImageResource(R.drawable.ic_downloading_playback)
                                tvCacheProgress.visibility = View.VISIBLE
                                tvCacheProgress.text = task.progress.toString() + " %缓存中"
                            }
                            TaskStatus.Pause -> {
                                ivDownLoad.setImageResource(R.drawable.ic_download_playback)
                                tvCacheProgress.visibility = View.VISIBLE
                                tvCacheProgress.text = task.progress.toString() + " %已暂停"
                            }

                            TaskStatus.Finish -> {
                                ivDownLoad.setImageResource(R.drawable.ic_complete_playback)
                                tvCacheProgress.visibility = View.GONE
                            }
                            else -> {
                                tvCacheProgress.visibility = View.GONE
                                ivDownLoad.setImageResource(R.drawable.ic_download_playback)
                            }

                        }
                        task.setDownloadListener(DownloadListenerImpl(this, task, this@PlaybackAdapter, position))
                        ivDownLoad.setOnClickListener(IvDownLoadClickListener(this, task, course, this@PlaybackAdapter, position))
                        tvCache1.setOnClickListener(TvCache1ClickListener(this, course, task, this@PlaybackAdapter, position))
                        tvCache2.setOnClickListener(TvCache2ClickListener(this, course, task, this@PlaybackAdapter, position))
                        cacheContainer.setOnClickListener(CacheContainerClickListener(this, course))
                    }
                } else {
                    // With no task, the row shows the plain download icon and uses the listeners
                    // for the no-task case.
                    ivDownLoad.setImageResource(R.drawable.ic_download_playback)
                    tvCacheProgress.visibility = View.GONE
                    ivDownLoad.setOnClickListener(IvDownLoadNormalClickListener(this, course, this@PlaybackAdapter, position))
                    tvCache1.setOnClickListener(TvCache1NormalClickListener(this, course, task, this@PlaybackAdapter, position))
                    cacheContainer.setOnClickListener(CacheContainerNormalClickListener(this, course))

                }
            }
        }

        /**
         * Each row's id is its position.
         */
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * The count is read live from the view model list, so every change to that list needs a
         * notify call to keep the grid in step.
         */
        override fun getItemCount() = playbackVideoVm.playbackCourseListModels.size
    }

    /**
     * Keeps the binding so onBindViewHolder reaches the row's views without findViewById.
     */
    class ViewHolder(val dataBinding: ItemVideoPlaybackBinding, itemView: View) :
        RecyclerView.ViewHolder(itemView)

    companion object {
        val VIDEO_TYPE = "video_type"
        val VIDEO_ID = "video_id"
        val IS_LOCAL_VIDEO = "is_local_video"
        val IS_PAD = "is_pad"
        /**
         * Stores the type's ordinal rather than the enum, along with the id and flags. The id
         * defaults to 0 and both flags to false.
         */
        fun newInstance(videoType: VideoType, videoId: Long = 0, isLocalVideo: Boolean = false, isPad: Boolean = false) = BJYPlaybackVideoListFragment().apply {
            arguments = Bundle().apply {
                putInt(VIDEO_TYPE, videoType.ordinal)
                putLong(VIDEO_ID, videoId)
                putBoolean(IS_LOCAL_VIDEO, isLocalVideo)
                putBoolean(IS_PAD, isPad)
            }
        }
    }
}
