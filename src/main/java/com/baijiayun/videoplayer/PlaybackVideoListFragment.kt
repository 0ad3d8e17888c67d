/*
 * Shows a grid of playback lessons, either fetched page by page from the server through
 * PlaybackCourseViewModel or rebuilt from download tasks on disk, and lets the user play,
 * download, pause, resume, cancel and delete each one. Fragment arguments fix the list kind as a
 * VideoType ordinal, the selected lesson id, local mode and pad mode. The activity-scoped
 * DownloadVideoViewModel supplies shared sort, search, edit-mode, folder and selection state, and
 * its LiveData changes drive maybeRefresh and then fetchData. Results come back through the
 * fragment-scoped view model's LiveData, which observeActions turns into redraws, counts, toasts
 * and playback. The adapter reads playbackVm.courses directly, so each change to that list must be
 * followed by a notify or a listUpdated post.
 */
package com.baijiayun.videoplayer

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.ixtavan.live.R
import com.ixtavan.live.data.model.playback.BJYPlaybackCheck
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.fragment.VideoType
import com.baijiahulian.android.base.cache.CacheManager
import com.baijiahulian.android.base.user.UserAccount
import com.baijiahulian.android.base.utils.TipUtil
import com.baijiayun.bjyutils.kt.getTwo
import com.baijiayun.bjyutils.kt.isMobileData
import com.baijiayun.bjyutils.kt.isNetworkAvailable
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.download.DownloadListener
import com.baijiayun.download.DownloadTask
import com.baijiayun.download.constant.TaskStatus
import com.bumptech.glide.Glide
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.network.HttpException
import com.baijiayun.videoplayer.ui.PBRoomUI
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

/**
 * Both view models are lazy and the download manager needs the activity, so none of them may be
 * touched before the fragment is attached.
 */
class PlaybackVideoListFragment : Fragment() {

    companion object {
        private const val ARG_VIDEO_TYPE = "video_type"
        private const val ARG_VIDEO_ID = "video_id"
        private const val ARG_IS_LOCAL_VIDEO = "is_local_video"
        private const val ARG_IS_PAD = "is_pad"

        /**
         * The key getters expose the argument names that newInstance writes and the lazy
         * properties below read back, so both sides share one spelling.
         */
        val keyVideoType: String
            get() = ARG_VIDEO_TYPE

        val keyVideoId: String
            get() = ARG_VIDEO_ID

        val keyIsLocalVideo: String
            get() = ARG_IS_LOCAL_VIDEO

        val keyIsPad: String
            get() = ARG_IS_PAD

        /**
         * Arguments are used instead of constructor parameters so the values survive fragment
         * recreation. The type is stored as its ordinal and later compared with VideoType ordinals
         * and with plain 1, 2 and 3, so the declaration order of VideoType decides which fetch
         * runs. In pad mode a videoId of 0 means nothing is selected yet, and fetchData then does
         * nothing.
         */
        fun newInstance(
            videoType: VideoType,
            videoId: Long = 0,
            isLocalVideo: Boolean = false,
            isPad: Boolean = false
        ): PlaybackVideoListFragment {
            val bundle = Bundle()
            bundle.putInt(keyVideoType, videoType.ordinal)
            bundle.putLong(keyVideoId, videoId)
            bundle.putBoolean(keyIsLocalVideo, isLocalVideo)
            bundle.putBoolean(keyIsPad, isPad)
            val fragment = PlaybackVideoListFragment()
            fragment.arguments = bundle
            return fragment
        }

        /** The list embedded beside the course list (a pad's pane): it lists the lesson chosen there. */
        fun newInstance(type: PlaybackType, isEmbedded: Boolean) = newInstance(type, isPad = isEmbedded)
    }

    /**
     * Fragment-scoped, but built from LiveData and counters owned by the activity-scoped
     * downloadVm, so totals and the page counter are shared with whatever else reads downloadVm.
     * The factory lambda runs only on first creation; later lookups in the same scope return the
     * stored instance.
     */
    private val playbackVm by lazy {
        ViewModelProvider(this, BaseViewModelFactory {
            PlaybackCourseViewModel(
                downloadVm.playbackTotal,
                downloadVm.page,
                downloadVm.searchTotal,
                downloadVm.queryTotal
            )
        }).get(PlaybackCourseViewModel::class.java)
    }

    /**
     * Scoped to the activity, so every fragment of that activity asking for it gets the same
     * instance and sees the same sort, edit-mode, folder and selection state.
     */
    private val downloadVm by activityViewModels<DownloadVideoViewModel>()

    /**
     * The lesson whose courses are listed; set from the arguments in initView and afterwards
     * changed only by the selectedVideoId observer.
     */
    private var videoId: Long = 0L

    /**
     * Null when there are no arguments. Null matches no ordinal, so loadPage falls through to
     * fetchLiveCourses and maybeRefresh never refreshes.
     */
    private val videoType by lazy { arguments?.getInt(ARG_VIDEO_TYPE) }

    private val isLocalVideo by lazy { arguments?.getBoolean(ARG_IS_LOCAL_VIDEO, false) }

    private val isPad by lazy { arguments?.getBoolean(ARG_IS_PAD, false) }

    /**
     * Created in initView; null before the view exists, which is why callers use the safe call.
     */
    private var adapter: PlaybackAdapter? = null

    /**
     * Stays -1 until the first selection arrives, so fetchData can tell a switch to another lesson
     * apart from a first load.
     */
    private var lastVideoId = -1L

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_video_list, container, false)
    }

    /**
     * Redraws every row so status icons and progress that changed while the fragment was hidden
     * are shown again.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    /**
     * Single entry point for loading: refreshFromStart, onLoadMore and the initial call in
     * initView all go through here, and the page number must already be set in playbackVm before
     * the call.
     */
    fun fetchData() {
        // A pad pane with no lesson chosen yet has nothing to ask the server for.
        if (isPad == true && videoId == 0L) return
        // loadLocalTasks appends to the list, so it is cleared first; otherwise every refresh
        // would duplicate the local rows. listUpdated then redraws and toggles the empty state.
        if (isLocalVideo == true) {
            playbackVm.courses.clear()
            loadLocalTasks()
            playbackVm.listUpdated.postValue(Unit)
            return
        }
        // Only a real lesson switch resets paging. For example, with lastVideoId 5 and videoId
        // just set to 7, a large screen clears the list and goes back to page 1; with lastVideoId
        // still -1 nothing is cleared.
        if (lastVideoId != -1L && lastVideoId != videoId) {
            if (DisplayUtil.isLargeScreen(activity)) {
                playbackVm.courses.clear()
                playbackVm.page = 1
            }
        }
        // The search text is the second value of loadState; with no state yet an empty query is
        // passed, and only the search branches of loadPage use it.
        loadPage(downloadVm.loadState.value?.second ?: "")
    }

    /**
     * All four fetchers pass the shared page counter and choose timeSortOrder or defaultSortOrder
     * by isTimeSort, so a sort change only needs a refresh from page 1 to take effect.
     */
    private fun fetchLiveCourses() {
        playbackVm.fetchLiveCourses(
            playbackVm.page,
            videoId,
            timeSort = downloadVm.isTimeSort,
            sort = if (downloadVm.isTimeSort) downloadVm.timeSortOrder else downloadVm.defaultSortOrder
        )
    }

    private fun fetchApiCourses() {
        playbackVm.fetchPlaybackCourses(
            playbackVm.page,
            videoId,
            timeSort = downloadVm.isTimeSort,
            sort = if (downloadVm.isTimeSort) downloadVm.timeSortOrder else downloadVm.defaultSortOrder
        )
    }

    /**
     * Differs from searchByQuery only by also passing the shared keyword from downloadVm.
     */
    private fun searchCourses(query: String?) {
        playbackVm.searchCourses(
            playbackVm.page,
            query,
            timeSort = downloadVm.isTimeSort,
            sort = if (downloadVm.isTimeSort) downloadVm.timeSortOrder else downloadVm.defaultSortOrder,
            downloadVm.keyword
        )
    }

    private fun searchByQuery(query: String?) {
        playbackVm.searchCoursesByQuery(
            playbackVm.page,
            query,
            timeSort = downloadVm.isTimeSort,
            sort = if (downloadVm.isTimeSort) downloadVm.timeSortOrder else downloadVm.defaultSortOrder
        )
    }

    /**
     * Must run after the view is inflated, since every step looks views up through requireView.
     */
    fun initView() {
        // Read here rather than lazily because the selectedVideoId observer overwrites it later.
        videoId = arguments?.getLong(ARG_VIDEO_ID) ?: 0L
        adapter = PlaybackAdapter()
        // RecyclerView refuses to change stable-id mode once observers are registered, so the flag
        // is set before the adapter is attached to the list.
        if (!adapter!!.hasObservers()) adapter?.setHasStableIds(true)
        // Four columns on a large screen used full-width, two in a pad pane or on a phone.
        val spanCount = if (DisplayUtil.isLargeScreen(activity) && isPad != true) 4 else 2
        // Local mode replaces the empty-state text with the no-cache wording and shows its second
        // line.
        if (isLocalVideo == true) {
            requireView().findViewById<View>(R.id.layoutEmpty)
                .findViewById<TextView>(R.id.tvDesc1).text = getString(R.string.playback_nocache_tip1)
            requireView().findViewById<View>(R.id.layoutEmpty)
                .findViewById<TextView>(R.id.tvDesc2).visibility = View.VISIBLE
        }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(context, spanCount)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // Image loads are paused while the list scrolls and resumed when it settles.
                    // Glide refuses to start loads for a finishing or destroyed activity, hence
                    // the checks before resuming.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        activity?.let {
                            if ((activity != null) && (!activity!!.isFinishing) && (activity!!.isDestroyed.not())) {
                                Glide.with(it).resumeRequests()
                            }
                        }
                    } else {
                        activity?.let { Glide.with(it).pauseRequests() }
                    }
                }
            })
        // fetchData runs before the observers are attached; LiveData hands its latest value to an
        // observer added later, so results set in between still reach the list.
        fetchData()
        observeActions()
        // Pull-to-refresh restarts from page 1; the refresh spinner is closed right after the
        // request is issued, not when results arrive.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).apply {
            setOnRefreshListener {
                refreshFromStart()
                requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            }
            setOnLoadMoreListener { onLoadMore() }
        }
        requireView().findViewById<CheckedTextView>(R.id.ivCheckAll).setOnClickListener {
            onCheckAllClick()
        }
        requireView().findViewById<TextView>(R.id.tvCheckAll).setOnClickListener {
            onCheckAllClick()
        }
        requireView().findViewById<CheckedTextView>(R.id.tvOps).setOnClickListener {
            onDeleteClick()
        }
    }

    /**
     * Clears the no-more-data flag both on the layout and in the view model before fetching, so
     * loading more works again after an earlier last page.
     */
    private fun refreshFromStart() {
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.setNoMoreData(false)
        playbackVm.isHasMore = true
        playbackVm.page = 1
        fetchData()
    }

    /**
     * The page counter is advanced before fetching because fetchData reads it. The no-more-data
     * flag is set from isHasMore as it stands right after the request is issued.
     */
    private fun onLoadMore() {
        playbackVm.page = playbackVm.page + 1
        fetchData()
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishLoadMore()
        if (!playbackVm.isHasMore) requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            ?.setNoMoreData(true)
    }

    /**
     * Flips the header checkbox and copies its new state to every course and to the delete button,
     * whose checked state stands for "something is selected".
     */
    private fun onCheckAllClick() {
        requireView().findViewById<CheckedTextView>(R.id.ivCheckAll).apply { isChecked = !isChecked }
        playbackVm.courses.forEach { it.isChecked = requireView().findViewById<CheckedTextView>(R.id.ivCheckAll).isChecked }
        requireView().findViewById<CheckedTextView>(R.id.tvOps).isChecked = requireView().findViewById<CheckedTextView>(R.id.ivCheckAll).isChecked
        adapter?.notifyDataSetChanged()
    }

    /**
     * The delete button's checked state is the only guard: it is set by select-all or by checking
     * a row, and cleared by updateOpsCheck when the last row is unchecked.
     */
    private fun onDeleteClick() {
        if (requireView().findViewById<CheckedTextView>(R.id.tvOps).isChecked) {
            deleteCheckedTasks()
            playbackVm.listUpdated.postValue(Unit)
            // The header counts what is left, as a single row's deletion recounts it.
            requireView().findViewById<TextView>(R.id.tvPlaybackTotal).text =
                getString(R.string.playback_playback_local_total, playbackVm.courses.size)
            // Both controls are reset because nothing is selected once checked rows are gone.
            requireView().findViewById<CheckedTextView>(R.id.ivCheckAll).isChecked = false
            requireView().findViewById<CheckedTextView>(R.id.tvOps).isChecked = false
        } else {
            ToastCompat.showToast(context, "请至少选择一项", 0)
        }
    }

    /**
     * subscribe is called before the observers are attached; the observers use viewLifecycleOwner,
     * so they stop when the view is destroyed and are added again on the next initView.
     */
    private fun observeActions() {
        val vm = playbackVm
        vm.subscribe()

        // Every change to the course list is announced here; the empty state is decided from the
        // list size before redrawing.
        vm.listUpdated.observe(viewLifecycleOwner) {
            showEmptyState(playbackVm.courses.isEmpty())
            adapter?.notifyDataSetChanged()
        }

        // An error toast is shown each time, and the empty layout only when nothing was loaded
        // before, so a failed next page keeps the rows already shown.
        vm.errorMessage.observe(viewLifecycleOwner) {
            if (it != null) {
                ToastCompat.showToast(context, it, 0)
                if (playbackVm.courses.isEmpty()) showEmptyState(true)
            }
        }

        // Reply to checkDownloadInfo from playCourse: available equal to 1 plays the downloaded
        // files, anything else only shows a toast.
        vm.checkResult.observe(viewLifecycleOwner) { resp ->
            resp?.let {
                if (it.available == 1) {
                    playLocalVideo(it)
                } else {
                    ToastCompat.showToast(context, "无法播放该视频", 0)
                }
            }
        }

        vm.downloadError.observe(viewLifecycleOwner) {
            if (it != null) ToastCompat.showToast(context, it, 0)
        }

        // Each total LiveData belongs to one VideoType, and only the one matching this fragment's
        // type writes the header; local mode keeps its own local count instead.
        vm.shortTermCount.observe(viewLifecycleOwner) {
            if (it != null) {
                if (videoType == VideoType.CourseVideo.ordinal && isLocalVideo != true) {
                    requireView().findViewById<TextView>(R.id.tvPlaybackTotal).text =
                        getString(R.string.playback_playback_total, it)
                }
            }
        }

        vm.apiTermCount.observe(viewLifecycleOwner) {
            if (it != null) {
                if (videoType == VideoType.RoomLongVideo.ordinal && isLocalVideo != true) {
                    requireView().findViewById<TextView>(R.id.tvPlaybackTotal).text =
                        getString(R.string.playback_playback_total, it)
                }
            }
        }

        vm.apiTermResultCount.observe(viewLifecycleOwner) {
            if (it != null) {
                if (videoType == VideoType.ApiCourseVideo.ordinal && isLocalVideo != true) {
                    requireView().findViewById<TextView>(R.id.tvPlaybackTotal).text =
                        getString(R.string.playback_playback_total, it)
                }
            }
        }

        // The room short-video total comes from downloadVm rather than playbackVm, matching the
        // shared value handed to the view model factory.
        downloadVm.playbackTotal.observe(viewLifecycleOwner) {
            if (it != null) {
                if (videoType == VideoType.RoomShortVideo.ordinal && isLocalVideo != true) {
                    requireView().findViewById<TextView>(R.id.tvPlaybackTotal).text =
                        getString(R.string.playback_playback_total, it)
                }
            }
        }

        // Edit mode swaps the total header for the select-all and delete controls. On leaving it,
        // the total comes back only when the list has rows. Rows are redrawn because
        // onBindViewHolder chooses check toggles or download icons from this flag.
        downloadVm.isEditMode.observe(viewLifecycleOwner) { visible ->
            if (visible == true) {
                requireView().findViewById<TextView>(R.id.tvPlaybackTotal).visibility = View.GONE
                requireView().findViewById<CheckedTextView>(R.id.ivCheckAll).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvCheckAll).visibility = View.VISIBLE
                requireView().findViewById<CheckedTextView>(R.id.tvOps).visibility = View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.tvPlaybackTotal).visibility =
                    if (playbackVm.courses.isEmpty()) View.GONE else View.VISIBLE
                requireView().findViewById<CheckedTextView>(R.id.ivCheckAll).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvCheckAll).visibility = View.GONE
                requireView().findViewById<CheckedTextView>(R.id.tvOps).visibility = View.GONE
            }
            adapter?.notifyDataSetChanged()
        }

        // videoId is updated before maybeRefresh so fetchData queries the new lesson, and
        // lastVideoId is updated after, so fetchData still sees the previous id and can reset
        // paging.
        downloadVm.selectedVideoId.observe(viewLifecycleOwner) {
            if (it != null) {
                if (videoId != it) {
                    videoId = it
                    maybeRefresh()
                    lastVideoId = it
                }
            }
        }

        // Reading downloadManager here may be its first use and so creates it. A new folder
        // changes which local tasks loadLocalTasks keeps, so the list may be reloaded.
        downloadVm.targetFolder.observe(viewLifecycleOwner) { path ->
            downloadManager.targetFolder = path
            maybeRefresh()
        }

        // allChecked and opsVisible only redraw on false, so rows drop their selection or panel
        // state.
        downloadVm.allChecked.observe(viewLifecycleOwner) {
            if (it == false) {
                adapter?.notifyDataSetChanged()
            }
        }

        downloadVm.opsVisible.observe(viewLifecycleOwner) {
            if (it == false) {
                adapter?.notifyDataSetChanged()
            }
        }

        // Load-state and sort changes both go through maybeRefresh, which only reloads when the
        // state's first value matches this fragment's type.
        downloadVm.loadState.observe(viewLifecycleOwner) {
            maybeRefresh()
        }

        downloadVm.sortChanged.observe(viewLifecycleOwner) {
            maybeRefresh()
        }
    }

    /**
     * Maps the stored ordinal to a fetch: 1 searches with keyword, 2 fetches API courses, 3
     * searches by query, and 0, any other value or null fetches live courses. Only 1 and 3 use the
     * query.
     */
    private fun loadPage(query: String?) {
        when (videoType) {
            1 -> searchCourses(query)
            2 -> fetchApiCourses()
            3 -> searchByQuery(query)
            else -> fetchLiveCourses()
        }
    }

    /**
     * First access initialises the manager held by downloadVm and then returns it; activity!!
     * throws when the fragment is detached at that moment.
     */
    private val downloadManager by lazy {
        initDownloadManager(activity!!, downloadVm)
        downloadVm.downloadManager
    }

    /**
     * Rebuilds playbackVm.courses from the download tasks on disk. Tasks whose file path does not
     * contain the current target folder are skipped, both here and in the count.
     */
    private fun loadLocalTasks() {
        val tasks = downloadManager.allTasks
        // The count is taken from the tasks under the current target folder, as listed below.
        requireView().findViewById<TextView>(R.id.tvPlaybackTotal).text = getString(R.string.playback_playback_local_total, tasks.count { it.videoFilePath.contains(downloadManager.targetFolder) })
        for (task in tasks) {
            if (!task.videoFilePath.contains(downloadManager.targetFolder)) continue
            val playback = BJYPlaybackCourse()
            val taskInfo = task.videoDownloadInfo
            // Reads the extra string written by startDownload in the order title, uploadDate,
            // prefaceUrl, length. For example, "Intro,x,y,90" gives title "Intro" and length 90;
            // the last three fields are counted from the end, so a title may hold commas.
            // At least four fields are expected once a comma is present; without a comma, only the
            // ids and token are filled.
            if (taskInfo.extraInfo.contains(",")) {
                // A title with one comma, such as "a,b" with the other fields d, u and 90, splits
                // into five parts; dropLast(3) joins "a,b" back together and takeLast(3) keeps d,
                // u and 90.
                val extras = taskInfo.extraInfo.split(",").let { listOf(it.dropLast(3).joinToString(",")) + it.takeLast(3) }
                playback.title = extras[0]
                playback.uploadDate = extras[1]
                playback.prefaceUrl = extras[2]
                // A length field that is not an integer makes toInt throw and aborts the whole
                // rebuild.
                playback.length = extras[3].toInt()
            }
            // Room, session and token are always copied, so a task without extras still plays and
            // can be matched by getTaskByRoom.
            playback.roomId = taskInfo.roomId
            playback.sessionId = taskInfo.sessionId
            playback.playerToken = taskInfo.videoToken
            playbackVm.courses.add(playback)
        }
        // Uses setValue rather than postValue, so this path must run on the main thread, which
        // holds for fetchData's callers here.
        downloadVm.downloadListChanged.value = Unit
    }

    /**
     * The iterator's own remove is used because removing from the list inside a for-each would
     * throw a concurrent modification error. A checked course without a task is removed from the
     * list without deleting any files.
     */
    private fun deleteCheckedTasks() {
        val iterator = playbackVm.courses.iterator()
        while (iterator.hasNext()) {
            val course = iterator.next()
            val task = downloadManager.getTaskByRoom(course.roomId, course.sessionId)
            if (course.isChecked) {
                task?.deleteFiles()
                iterator.remove()
            }
        }
    }

    /**
     * The total header stays hidden in edit mode even with rows present, matching the isEditMode
     * observer.
     */
    private fun showEmptyState(empty: Boolean) {
        if (empty) {
            requireView().findViewById<View>(R.id.layoutEmpty).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPlaybackTotal).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llContainer).visibility = View.GONE
        } else {
            requireView().findViewById<View>(R.id.layoutEmpty).visibility = View.GONE
            requireView().findViewById<LinearLayout>(R.id.llContainer).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvPlaybackTotal).visibility =
                if (downloadVm.isEditMode.value == true) View.GONE else View.VISIBLE
        }
    }

    /**
     * Keeps no copy of the data; positions index straight into playbackVm.courses, so callers must
     * notify after every change to that list.
     */
    @SuppressLint("SetTextI18n")
    inner class PlaybackAdapter : RecyclerView.Adapter<PlaybackViewHolder>() {

        override fun getItemCount() = playbackVm.courses.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaybackViewHolder {
            val binding = DataBindingUtil.inflate<ItemVideoPlaybackBinding>(LayoutInflater.from(context), R.layout.item_video_playback, parent, false)
            return PlaybackViewHolder(binding, binding.root)
        }

        /**
         * With stable ids on, the id is just the position, so a removed row shifts the ids of all
         * rows after it.
         */
        override fun getItemId(position: Int) = position.toLong()

        /**
         * Rebuilds each row from the course's flags and the download task found by room and
         * session; a null task means the lesson has never been downloaded.
         */
        @SuppressLint("RecyclerView") override fun onBindViewHolder(holder: PlaybackViewHolder, position: Int) {
            val binding = holder.dataBinding
            val course = playbackVm.courses[position]
            binding.course = course
            binding.viewModel = playbackVm
            val task = downloadManager.getTaskByRoom(course.roomId, course.sessionId)
            // The position is stored on the progress view so the download callbacks below can
            // detect that this holder was rebound to another row and ignore stale updates.
            binding.tvProgress.tag = position
            // Taps are ignored in edit mode so selecting a row never starts playback.
            binding.clickArea.setOnClickListener {
                if (downloadVm.isEditMode.value == true) return@setOnClickListener
                playCourse(course, task)
            }
            // showOpts is kept on the course, not the holder, so an open action panel survives
            // scrolling and rebinds; while it is open, the row and status icon stop taking taps.
            if (course.showOpts) {
                binding.clickArea.isClickable = false
                binding.ivStatus.isClickable = false
                binding.llOps.visibility = View.VISIBLE
                // The panel label follows the task state: no task or New offers a local download,
                // Downloading offers pause and cancel, Pause offers resume and cancel, Finish
                // offers delete.
                if (task == null) {
                    binding.tvStatus.text = getString(R.string.playback_playback_cache_local)
                    binding.tvCancel.visibility = View.GONE
                } else {
                    when (task.taskStatus) {
                        TaskStatus.New -> {
                            binding.tvStatus.text = getString(R.string.playback_playback_cache_local)
                            binding.tvCancel.visibility = View.GONE
                        }
                        TaskStatus.Downloading -> {
                            binding.tvStatus.text = getString(R.string.playback_playback_cache_pause)
                            binding.tvCancel.text = getString(R.string.playback_playback_cache_cancel)
                            binding.tvCancel.visibility = View.VISIBLE
                        }
                        TaskStatus.Pause -> {
                            binding.tvStatus.text = getString(R.string.playback_playback_cache_resume)
                            binding.tvCancel.text = getString(R.string.playback_playback_cache_cancel)
                            binding.tvCancel.visibility = View.VISIBLE
                        }
                        TaskStatus.Finish -> {
                            binding.tvStatus.text = getString(R.string.playback_playback_cache_delete)
                            binding.tvCancel.visibility = View.GONE
                        }
                        else -> {}
                    }
                }
            } else {
                binding.clickArea.isClickable = true
                binding.ivStatus.isClickable = true
                binding.llOps.visibility = View.GONE
            }

            // Only rows with a download task get check toggles in edit mode; rows without one keep
            // their download icon.
            if (task != null) {
                if (downloadVm.isEditMode.value == true) {
                    binding.ivStatus.setImageResource(R.drawable.sel_check_item_edit)
                    // Checking a row sets the delete button directly, while unchecking recounts
                    // all rows, since other rows may still be checked.
                    binding.ivStatus.setOnClickListener {
                        course.isChecked = !course.isChecked
                        binding.ivStatus.isSelected = course.isChecked
                        updateCheckAll()
                        if (binding.ivStatus.isSelected) {
                            requireView().findViewById<CheckedTextView>(R.id.tvOps).isChecked = true
                        } else {
                            updateOpsCheck()
                        }
                    }
                    binding.ivStatus.isSelected = course.isChecked
                } else {
                    // The icon and progress text follow the current state; Finish hides progress,
                    // and New or any other state shows the plain download icon.
                    when (task.taskStatus) {
                        TaskStatus.Downloading -> {
                            binding.ivStatus.setImageResource(R.drawable.ic_downloading_playback)
                            binding.tvProgress.visibility = View.VISIBLE
                            binding.tvProgress.text = "${task.progress.getTwo()} %${getString(R.string.downloading)}"
                        }
                        TaskStatus.Pause -> {
                            binding.ivStatus.setImageResource(R.drawable.ic_download_playback)
                            binding.tvProgress.visibility = View.VISIBLE
                            binding.tvProgress.text = "${task.progress.getTwo()} %${getString(R.string.paused)}"
                        }
                        TaskStatus.Finish -> {
                            binding.ivStatus.setImageResource(R.drawable.ic_complete_playback)
                            binding.tvProgress.visibility = View.GONE
                        }
                        else -> {
                            binding.tvProgress.visibility = View.GONE
                            binding.ivStatus.setImageResource(R.drawable.ic_download_playback)
                        }
                    }
                    // A new listener is set on the task at each bind, capturing this binding and
                    // position. Every callback first checks that a context exists and that the tag
                    // still matches, so a holder reused for another row is left alone.
                    task.setDownloadListener(object : DownloadListener {
                        override fun onDeleted(task: DownloadTask?) {
                            if (context == null) return
                            if (binding.tvProgress.tag == position) {
                                binding.tvProgress.visibility = View.GONE
                            }
                        }

                        override fun onError(task: DownloadTask?, e: HttpException?) {
                            context?.let { ctx ->
                                if (binding.tvProgress.tag == position) {
                                    binding.tvProgress.text = "${task?.progress?.getTwo()} %${ctx.getString(R.string.paused)}"
                                    binding.tvProgress.visibility = View.VISIBLE
                                    binding.ivStatus.setImageResource(R.drawable.ic_download_playback)
                                }
                            }
                        }

                        override fun onFinish(task: DownloadTask?) {
                            if (context == null) return
                            if (binding.tvProgress.tag == position) {
                                binding.tvProgress.visibility = View.GONE
                                binding.ivStatus.setImageResource(R.drawable.ic_complete_playback)
                                // A finished download is announced to downloadVm so other views of
                                // the download list can refresh.
                                downloadVm.downloadListChanged.postValue(Unit)
                            }
                        }

                        override fun onPaused(task: DownloadTask?) {
                            val ctx = context ?: return
                            if (binding.tvProgress.tag == position) {
                                binding.tvProgress.text = "${task?.progress?.getTwo()} %${ctx.getString(R.string.paused)}"
                                binding.tvProgress.visibility = View.VISIBLE
                                binding.ivStatus.setImageResource(R.drawable.ic_download_playback)
                            }
                        }

                        override fun onProgress(downloadTask: DownloadTask?) {
                            val ctx = context ?: return
                            // the bound task's own status decides whether progress is still shown
                            if (binding.tvProgress.tag == position && task.taskStatus == TaskStatus.Downloading) {
                                binding.tvProgress.text = "${downloadTask?.progress?.getTwo()} %${ctx.getString(R.string.downloading)}"
                                binding.tvProgress.visibility = View.VISIBLE
                            }
                        }

                        override fun onStarted(task: DownloadTask?) {
                            if (context == null) return
                            if (binding.tvProgress.tag == position) {
                                binding.ivStatus.setImageResource(R.drawable.ic_downloading_playback)
                            }
                        }
                    })

                    // Opening the panel relabels the actions from the live task state; a paused
                    // task falls into the last branch and is offered resume and cancel.
                    binding.ivStatus.setOnClickListener {
                        when (task.taskStatus) {
                            TaskStatus.New -> {
                                binding.tvStatus.text = getString(R.string.playback_playback_cache_local)
                            }
                            TaskStatus.Downloading -> {
                                binding.tvStatus.text = getString(R.string.playback_playback_cache_pause)
                                binding.tvCancel.text = getString(R.string.playback_playback_cache_cancel)
                                binding.tvCancel.visibility = View.VISIBLE
                            }
                            TaskStatus.Finish -> {
                                binding.tvStatus.text = getString(R.string.playback_playback_cache_delete)
                                binding.tvCancel.visibility = View.GONE
                            }
                            else -> {
                                binding.tvStatus.text = getString(R.string.playback_playback_cache_resume)
                                binding.tvCancel.text = getString(R.string.playback_playback_cache_cancel)
                                binding.tvCancel.visibility = View.VISIBLE
                            }
                        }
                        binding.clickArea.isClickable = false
                        binding.ivStatus.isClickable = false
                        binding.llOps.visibility = View.VISIBLE
                        course.showOpts = true
                    }
                    // Cancel closes the panel, then stops and removes the task through
                    // removeCachedTask.
                    binding.tvCancel.setOnClickListener {
                        binding.clickArea.isClickable = true
                        binding.ivStatus.isClickable = true
                        binding.llOps.visibility = View.GONE
                        course.showOpts = false
                        removeCachedTask(task, position)
                    }
                    // The main action closes the panel and then acts on the task state at tap
                    // time: New asks about the network, Downloading pauses, Pause resumes, Finish
                    // deletes the files, any other state restarts.
                    binding.tvStatus.setOnClickListener {
                        binding.clickArea.isClickable = true
                        binding.ivStatus.isClickable = true
                        binding.llOps.visibility = View.GONE
                        course.showOpts = false
                        when (task.taskStatus) {
                            TaskStatus.New -> downloadOrAskNetwork(task, course, position)
                            TaskStatus.Downloading -> pauseTask(task)
                            TaskStatus.Pause -> startTask(task)
                            TaskStatus.Finish -> deleteLocalTask(task, position)
                            else -> startTask(task)
                        }
                    }
                    // Tapping the panel background only closes it.
                    binding.llOps.setOnClickListener {
                        binding.clickArea.isClickable = true
                        binding.ivStatus.isClickable = true
                        binding.llOps.visibility = View.GONE
                        course.showOpts = false
                    }
                }
            } else {
                // Without a task the only action is a new download, so the panel always shows the
                // local-download label.
                binding.ivStatus.setImageResource(R.drawable.ic_download_playback)
                binding.tvProgress.visibility = View.GONE
                binding.ivStatus.setOnClickListener {
                    binding.tvStatus.text = getString(R.string.playback_playback_cache_local)
                    binding.tvCancel.visibility = View.GONE
                    binding.clickArea.isClickable = false
                    binding.ivStatus.isClickable = false
                    binding.llOps.visibility = View.VISIBLE
                    course.showOpts = true
                }
                binding.tvStatus.setOnClickListener {
                    binding.clickArea.isClickable = true
                    binding.ivStatus.isClickable = true
                    binding.llOps.visibility = View.GONE
                    course.showOpts = false
                    // Passes the null task on, so startDownload creates a new task for this
                    // course.
                    downloadOrAskNetwork(task, course, position)
                }
                binding.llOps.setOnClickListener {
                    binding.clickArea.isClickable = true
                    binding.ivStatus.isClickable = true
                    binding.llOps.visibility = View.GONE
                    course.showOpts = false
                }
            }
        }
    }

    /**
     * Keeps the item binding so onBindViewHolder can set data and reach the row's child views.
     */
    class PlaybackViewHolder(val dataBinding: ItemVideoPlaybackBinding, itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Returns true for an empty list, since no course is found unchecked.
     */
    private fun updateCheckAll() {
        var checkedAll = true
        for (course in playbackVm.courses) {
            if (!course.isChecked) {
                checkedAll = false
                break
            }
        }
        requireView().findViewById<CheckedTextView>(R.id.ivCheckAll).isChecked = checkedAll
    }

    /**
     * Recomputes "anything selected" over all courses after a row is unchecked.
     */
    private fun updateOpsCheck() {
        requireView().findViewById<CheckedTextView>(R.id.tvOps).isChecked = playbackVm.courses.any { it.isChecked }
    }

    /**
     * A finished download plays from disk right away when offline. Online, the files are checked
     * first and the checkResult observer plays them. Any other state, including no task, opens the
     * online room by room, session and token.
     */
    private fun playCourse(course: BJYPlaybackCourse, task: DownloadTask?) {
        val user = UserAccount.getInstance().currentUser
        val config = VideoPlayerConfig(user.userName, user.mobile)
        // Background audio is on only when the cached setting equals "ALLOW"; TextUtils.equals
        // also accepts a missing value and then gives false.
        config.supportBackgroundAudio = TextUtils.equals("ALLOW", CacheManager.getInstance().getString("APP_CACHE_SETTING_BACKGROUND_PLAY"))
        if (task?.taskStatus == TaskStatus.Finish) {
            if (!getActivity().isNetworkAvailable()) {
                PBRoomUI.enterLocalPBRoom(context, task.videoDownloadInfo, task.signalDownloadInfo, config)
            } else {
                val videoInfo = task.videoDownloadInfo
                val signalInfo = task.signalDownloadInfo
                playbackVm.checkDownloadInfo(videoInfo, signalInfo)
            }
        } else {
            PBRoomUI.enterPBRoom(context, course.roomId.toString(), course.playerToken, course.sessionId.toString(), config, null)
        }
    }

    /**
     * Plays the files returned by the check, not the task's own, with the same user and
     * background-audio setup as playCourse.
     */
    private fun playLocalVideo(resp: BJYPlaybackCheck) {
        val user = UserAccount.getInstance().currentUser
        val config = VideoPlayerConfig(user.userName, user.mobile)
        config.supportBackgroundAudio = TextUtils.equals("ALLOW", CacheManager.getInstance().getString("APP_CACHE_SETTING_BACKGROUND_PLAY"))
        PBRoomUI.enterLocalPBRoom(context, resp.videoDownloadInfo, resp.signalDownloadInfo, config)
    }

    /**
     * Cancels before deleting files so an active download stops first.
     */
    private fun removeCachedTask(task: DownloadTask?, position: Int) {
        if (task == null) return
        task.cancel()
        task.deleteFiles()
        // In local mode the row itself goes away and the local total is rewritten. Elsewhere the
        // course stays listed and its row is only redrawn to show the download option again.
        if (isLocalVideo == true) {
            playbackVm.courses.removeAt(position)
            playbackVm.listUpdated.postValue(Unit)
            view?.findViewById<TextView>(R.id.tvPlaybackTotal)?.text =
                getString(R.string.playback_playback_local_total, playbackVm.courses.size)
        } else {
            adapter?.notifyItemChanged(position)
        }
        downloadVm.downloadListChanged.postValue(Unit)
    }

    /**
     * Like removeCachedTask but without cancel, since only finished tasks reach this path.
     */
    private fun deleteLocalTask(task: DownloadTask?, position: Int) {
        if (task == null) return
        task.deleteFiles()
        if (isLocalVideo == true) {
            playbackVm.courses.removeAt(position)
            playbackVm.listUpdated.postValue(Unit)
            view?.findViewById<TextView>(R.id.tvPlaybackTotal)?.text =
                getString(R.string.playback_playback_local_total, playbackVm.courses.size)
        } else {
            adapter?.notifyItemChanged(position)
        }
        downloadVm.downloadListChanged.postValue(Unit)
    }

    private fun startTask(task: DownloadTask?) {
        task?.start()
    }

    /**
     * Pause is sent only while the task is downloading; any other state leaves it untouched.
     */
    private fun pauseTask(task: DownloadTask?) {
        if (task != null && task.taskStatus === TaskStatus.Downloading) task.pause()
    }

    @SuppressLint("CheckResult")
    private fun startDownload(task: DownloadTask?, course: BJYPlaybackCourse, position: Int) {
        if (task == null) {
            // The task id is the title alone for session 0 and title plus session otherwise: title
            // "Intro" with session 12 gives "Intro12".
            val id = if (course.sessionId == 0L) course.title else course.title + course.sessionId
            // Comma-joined in the order loadLocalTasks splits it back (the title's own commas stay
            // in the title there).
            val extra = "${course.title},${course.uploadDate},${course.prefaceUrl},${course.length}"
            val downloadTask = downloadManager.newPlaybackDownloadTask(
                id,
                course.roomId,
                course.sessionId,
                course.playerToken,
                extra
            )
            // The row is redrawn before starting so the bind finds the new task and attaches its
            // listener.
            downloadTask.observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    adapter?.notifyItemChanged(position)
                    it.start()
                }, ErrorTipConsumer)
        } else {
            task.start()
        }
    }

    /**
     * Shared error handler for task creation: shows the throwable's message, which may be null.
     */
    private object ErrorTipConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable?) {
            TipUtil.showError(t?.message)
        }
    }

    /**
     * Refuses with a toast when offline. On mobile data the download starts only after the user
     * confirms the dialog; on other networks it starts at once. Nothing happens when the fragment
     * has no context.
     */
    private fun downloadOrAskNetwork(task: DownloadTask?, course: BJYPlaybackCourse, position: Int) {
        if (!activity.isNetworkAvailable()) {
            ToastCompat.showToast(
                context,
                getString(R.string.network_not_available),
                0
            )
            return
        }
        context?.let {
            if (it.isMobileData()) {
                MaterialDialog.Builder(it).content(R.string.mobile_network_download)
                    .positiveText(R.string.confirm)
                    .onPositive { _, _ -> startDownload(task, course, position) }
                    .negativeText(R.string.cancel).show()
            } else startDownload(task, course, position)
        }
    }

    /**
     * Does nothing until loadState has a value. Types 0 and 1 reload when its first value is 0,
     * types 2 and 3 when it is 1: a fragment of type 2 seeing state 1 restarts from page 1, while
     * the same state leaves a type 0 list as it is.
     */
    private fun maybeRefresh() {
        downloadVm.loadState.value?.let {
            if (videoType == 0 || videoType == 1) {
                if (it.first == 0) refreshFromStart()
            }
            if (videoType == 2 || videoType == 3) {
                if (it.first == 1) refreshFromStart()
            }
        }
    }
}
