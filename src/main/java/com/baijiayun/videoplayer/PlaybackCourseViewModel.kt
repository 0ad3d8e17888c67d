/*
 * Loads playback course lists page by page from PlayerApiClient into one shared courses list,
 * reports progress through LiveData, and separately checks download info. Each request method
 * first disposes its own previous subscription, so a newer call of the same kind replaces an older
 * one still in flight, while calls of different kinds can still run together. Every list response
 * sets a count field, clears courses on page 1 or appends otherwise, posts listUpdated when a list
 * arrived, and recomputes isHasMore. Errors only post the throwable's message. onCleared disposes
 * all five subscriptions.
 */
package com.baijiayun.videoplayer

import com.ixtavan.live.data.model.playback.BJYPlaybackCheck
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.baijiayun.download.DownloadModel
import com.baijiayun.liveuibase.base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable

/**
 * The four counters are the screen's (shared by its lists); the list shows three of them. The
 * result count is optional: when it is null, its updates below are skipped through the safe call.
 */
class PlaybackCourseViewModel(val shortTermCount: MutableLiveData<Int>,
                              private val shortTermResultCount: MutableLiveData<Int>?,
                              val apiTermCount: MutableLiveData<Int>,
                              val apiTermResultCount: MutableLiveData<Int>) : BaseViewModel() {

    private var downloadDisposable: Disposable? = null
    private var playbackDisposable: Disposable? = null
    private var searchDisposable: Disposable? = null
    private var queryDisposable: Disposable? = null
    private var liveDisposable: Disposable? = null
    var page = 1
    val listUpdated = MutableLiveData<Unit>()
    /**
     * All four list methods write into this single list, so after mixed calls it holds whatever
     * the last answering request left.
     */
    var courses = ArrayList<BJYPlaybackCourse>()
    var errorMessage = MutableLiveData<String?>()
    /**
     * Starts true so the first page can be requested; each list response then resets it by
     * comparing total with the loaded size.
     */
    var isHasMore = true
    val checkResult = MutableLiveData<BJYPlaybackCheck?>()
    val downloadError = MutableLiveData<String?>()
    val searchTotal = MutableLiveData<Int >()
    val playbackTotal = MutableLiveData<Int >()
    val queryTotal = MutableLiveData<Int >()
    fun fetchPlaybackCourses(pageIndex: Int, roomId: Long, timeSort: Boolean, sort: Boolean) {
        playbackDisposable?.dispose()
        playbackDisposable = PlayerApiClient.getInstance().playbackCoursesByRoom(pageIndex, roomId, timeSort, sort).subscribe({
            // The room's list shows this total from apiTermCount.
            if (apiTermCount.getValue()!=it.total){
                apiTermCount.setValue(it.total)
            }
            // On page 1 the list is cleared even when it.list is null, which leaves courses empty
            // without a listUpdated post.
            if (pageIndex==1){
                courses.clear()
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.setValue(Unit)
                }
            }else{
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.setValue(Unit)
                }
            }
            // Paging ends once the loaded count equals the server total. With total 45 and pages
            // of 20, the size goes 20, 40, 45, and isHasMore turns false after page 3.
            isHasMore = it.total!=courses.size
        }) {
            // Only the message reaches the observer, and it may be null; courses and isHasMore
            // stay as they were.
            errorMessage.setValue(it.message)
        }
    }

    fun searchCourses(pageIndex: Int, query: String?, timeSort: Boolean, sort: Boolean, category: String="") {
        searchDisposable?.dispose()
        searchDisposable = PlayerApiClient.getInstance().playbackCoursesByCategory(pageIndex, query,timeSort, sort,category).subscribe({
            // This search writes its total to shortTermCount, as fetchLiveCourses does.
            if (shortTermCount?.getValue()!=it.total){
                shortTermCount?.setValue(it.total)
            }
            if (pageIndex==1){
                courses.clear()
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.setValue(Unit)
                }
            }else{
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.setValue(Unit)
                }
            }
            // This is the loaded count, not the server total: with a total of 45 after two pages
            // of 20, it is 40 while shortTermCount is 45.
            shortTermResultCount?.setValue(courses.size)
            isHasMore = it.total!=courses.size

        }) {
            errorMessage.setValue(it.message)

        }
    }
    /**
     * Uses the same paging as searchCourses, but the total goes to both apiTermCount and
     * queryTotal and the loaded size goes to apiTermResultCount.
     */
    fun searchCoursesByQuery(pageIndex: Int, query: String?, timeSort: Boolean, sort: Boolean,) {
        queryDisposable?.dispose()
        queryDisposable = PlayerApiClient.getInstance().playbackCourseList(pageIndex, query,timeSort, sort).subscribe({
            if (apiTermCount?.getValue()!=it.total){
                apiTermCount?.setValue(it.total)
            }
            if (queryTotal.getValue()!=it.total){
                queryTotal.setValue(it.total)
            }
            if (pageIndex==1){
                courses.clear()
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.setValue(Unit)

                }

            }else{
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.setValue(Unit)

                }
            }
            apiTermResultCount?.setValue(courses.size)
            isHasMore = it.total!=courses.size
        }) {
            errorMessage.setValue(it.message)

        }
    }

    /**
     * Mirrors fetchPlaybackCourses with a different PlayerApiClient call, passing roomId through
     * unchanged.
     */
    fun fetchLiveCourses(pageIndex: Int, roomId: Long, timeSort: Boolean, sort: Boolean) {
        liveDisposable?.dispose()
        liveDisposable = PlayerApiClient.getInstance().playbackCoursesByCourseId(pageIndex, roomId, timeSort, sort).subscribe({
            // The course's list shows this total from shortTermCount.
            if (shortTermCount.getValue()!=it.total){
                shortTermCount.setValue(it.total)
            }
            if (pageIndex==1){
                courses.clear()
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.setValue(Unit)
                }
            }else{
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.setValue(Unit)
                }
            }
            isHasMore = it.total!=courses.size
        }) {
            errorMessage.setValue(it.message)
        }
    }


    /**
     * Does nothing here; loading starts from the fetch and search methods.
     */
    override fun subscribe() {}
    /**
     * Disposes every stored subscription so that no response writes to LiveData after the
     * ViewModel is cleared; a request that never started is null and skipped.
     */
    override fun onCleared() {
        super.onCleared()
        downloadDisposable?.dispose()
        playbackDisposable?.dispose()
        searchDisposable?.dispose()
        queryDisposable?.dispose()
        liveDisposable?.dispose()
    }

    /**
     * Converts the room, session and video ids of videoDownloadInfo to strings for playbackCheck;
     * signalDownloadInfo is only attached to the result.
     */
    fun checkDownloadInfo(videoDownloadInfo: DownloadModel, signalDownloadInfo: DownloadModel) {
        downloadDisposable?.dispose()
        downloadDisposable = PlayerApiClient.getInstance().playbackCheck(videoDownloadInfo.roomId.toString(),videoDownloadInfo.sessionId.toString(),videoDownloadInfo.videoId.toString()).subscribe({
            // Both models are set before checkResult posts, so an observer gets them together; if
            // the response is null, the safe calls skip these and checkResult gets null.
            it?.videoDownloadInfo=videoDownloadInfo
            it?.signalDownloadInfo=signalDownloadInfo
            checkResult.setValue(it)
        }){
            downloadError.setValue(it.message)
        }

    }
}
