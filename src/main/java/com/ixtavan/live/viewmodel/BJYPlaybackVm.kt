package com.ixtavan.live.viewmodel

import androidx.lifecycle.MutableLiveData

import com.ixtavan.live.data.model.LoginModel
import com.baijiayun.download.DownloadManager
import com.baijiayun.liveuibase.base.BaseViewModel

import kotlin.Unit

/**
 * The playback screens' shared state (one per activity): which panels show, the edit mode, the
 * counts, the order and filter of the lists, and the download manager. subscribe has nothing to
 * set up.
 */
class BJYPlaybackVm : BaseViewModel() {

    val showCourseList = MutableLiveData<Boolean>()
    val showRoomList = MutableLiveData<Boolean>()
    val shortTermCount = MutableLiveData<Int>()
    val notifySpinner = MutableLiveData<Int>()
    val switchLoginSuccess = MutableLiveData<LoginModel>()
    val isEdit = MutableLiveData<Boolean>()
    val notifyVideoListPad = MutableLiveData<Long>()
    val showCourseCacheListPad = MutableLiveData<Boolean>()
    val showRoomCacheListPad = MutableLiveData<Boolean>()
    /**
     * A Unit value carries no data, so posting one only signals observers.
     */
    val refreshCacheSize = MutableLiveData<Unit>()
    /** The result counts of the playback searches (the totals and the rows loaded so far). */
    val shortTermResultCount = MutableLiveData<Int>()
    val apiTermCount = MutableLiveData<Int>()
    val apiTermResultCount = MutableLiveData<Int>()
    /** The lists' order: by time or the default one, each ascending (positive) or not. */
    var isTimeSort = false
    var timeSortOrder = false
    var defaultSortOrder = false
    /** The category the room lists are filtered by. */
    var keyword = ""
    /** The list to reload (0: courses, 1: rooms) and its category; sortChanged asks the lists to reload. */
    val loadState = MutableLiveData<Pair<Int, String>>()
    val sortChanged = MutableLiveData<Unit>()
    /** The folder of the account's downloads, and their manager (ViewModelBinder.bind sets both up). */
    val targetFolder = MutableLiveData<String>()
    lateinit var downloadManager: DownloadManager

    override fun subscribe() {

    }

}
