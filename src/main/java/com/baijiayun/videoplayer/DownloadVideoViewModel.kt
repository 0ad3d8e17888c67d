package com.baijiayun.videoplayer

import androidx.lifecycle.MutableLiveData
import com.baijiayun.download.DownloadManager
import com.ixtavan.live.viewmodel.BJYPlaybackVm

/**
 * The state a screen's playback lists share (one per activity; the course list names it
 * CacheViewModel): the replay screens' panel flags (BJYPlaybackVm), the counts the lists' loaders
 * write, the edit mode and selection, the order and filter of the lists, and the download manager
 * with the account's download folder (initDownloadManager sets both up).
 */
class DownloadVideoViewModel : BJYPlaybackVm() {

    /** The counts of the lists, handed to each list's PlaybackCourseViewModel as its four counters. */
    val playbackTotal = MutableLiveData<Int>()
    val page = MutableLiveData<Int>()
    val searchTotal = MutableLiveData<Int>()
    val queryTotal = MutableLiveData<Int>()

    val isEditMode = MutableLiveData<Boolean>()
    /** The course or room whose playbacks the pad's embedded list shows. */
    val selectedVideoId = MutableLiveData<Long>()
    val allChecked = MutableLiveData<Boolean>()
    val opsVisible = MutableLiveData<Boolean>()
    /** A download was added, finished or deleted. */
    val downloadListChanged = MutableLiveData<Unit>()

    /** The list to reload (0: courses, 1: rooms) and its search text; sortChanged asks the lists to reload. */
    val loadState = MutableLiveData<Pair<Int, String>>()
    val sortChanged = MutableLiveData<Unit>()
    /** The order: by time or the default one, each ascending or not. */
    @get:JvmName("timeSortOn") @set:JvmName("setTimeSortOn")
    var isTimeSort = false
    var timeSortOrder = false
    var defaultSortOrder = false
    /** The category the searched lists are filtered by. */
    var keyword = ""

    /*
     * The same state by the names the course list (CacheViewModel) reads: the lesson it chooses,
     * its filter (loadState) and reload (sortChanged), its order, and the category of its rooms.
     */
    val selectedClassId get() = selectedVideoId
    val courseTypeFilter get() = loadState
    val refreshEvent get() = sortChanged
    fun isTimeSort() = isTimeSort
    val timeSortPositiveOrder get() = timeSortOrder
    val defaultSortPositiveOrder get() = defaultSortOrder
    var roomFilter = ""
    /** The panel flags by the names the course list and the replay tab use: its cache pane, the lists. */
    val cachePadVisible get() = showCourseCacheListPad
    val playbackPageVisible get() = showCourseList
    val courseListVisible get() = showCourseList
    val roomListVisible get() = showRoomList

    /** Where the course list's view model asks for courses, long-term rooms, lessons and a download's check. */
    val courseDataSource = PlayerApiClient.getInstance()::playbackCoursesAll
    val roomDataSource = PlayerApiClient.getInstance()::playbackRoomList
    val lessonDataSource = PlayerApiClient.getInstance()::playbackCoursesByCourseId
    val cacheDataSource = PlayerApiClient.getInstance()::playbackCheck

    val targetFolder = MutableLiveData<String>()
    lateinit var downloadManager: DownloadManager
}
