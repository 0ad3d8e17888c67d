package com.baijiayun.videoplayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.download.DownloadManager

/**
 * The state a screen's playback lists share (one per activity): the counts their loaders write,
 * the edit mode and selection, the order and filter of the lists, and the download manager with
 * the account's download folder (initDownloadManager sets both up).
 */
class DownloadVideoViewModel : ViewModel() {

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
    var isTimeSort = false
    var timeSortOrder = false
    var defaultSortOrder = false
    /** The category the searched lists are filtered by. */
    var keyword = ""

    val targetFolder = MutableLiveData<String>()
    lateinit var downloadManager: DownloadManager
}
