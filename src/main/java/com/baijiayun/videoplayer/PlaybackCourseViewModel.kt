package com.baijiayun.videoplayer

import com.ixtavan.live.data.model.playback.BJYPlaybackCheck
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.baijiayun.download.DownloadModel
import com.baijiayun.liveuibase.base.BaseViewModel

/**
 * The four counters are optional; when one is null, its updates below are skipped through the safe
 * calls.
 */
class PlaybackCourseViewModel(private val shortTermCount: gb5<Int>?,
                              private val shortTermResultCount: gb5<Int>?,
                              private val apiTermCount: gb5<Int>?,
                              private val apiTermResultCount: gb5<Int>?) : BaseViewModel() {

    private var downloadDisposable: l12? = null
    private var playbackDisposable: l12? = null
    private var searchDisposable: l12? = null
    private var queryDisposable: l12? = null
    private var liveDisposable: l12? = null
    var page = 1
    val listUpdated = gb5<Unit>()
    /**
     * All four loaders fill this same list, so whichever request answers last decides what it
     * holds.
     */
    var courses = ArrayList<BJYPlaybackCourse>()
    var errorMessage = gb5<String?>()
    var hasMore = true
    val checkResult = gb5<BJYPlaybackCheck?>()
    val downloadError = gb5<String?>()
    val searchTotal = gb5<Int >()
    val playbackTotal = gb5<Int >()
    val queryTotal = gb5<Int >()
    fun fetchPlaybackCourses(pageIndex: Int, roomId: Long, cache: Boolean, ascending: Boolean) {
        // Disposing the earlier request first keeps a late response for an older page from being
        // appended after a newer one.
        playbackDisposable?.dispose()
        playbackDisposable = PlayerApiClient.getInstance().getPlaybackCoursesByRoom(pageIndex, roomId, cache, ascending).subscribe({
            if (playbackTotal.f()!=it.total){
                playbackTotal.q(it.total)
            }
            // Page 1 starts a fresh list and later pages append. If page 1 returns a null list,
            // the old entries are still cleared but listUpdated is not signalled.
            if (pageIndex==1){
                courses.clear()
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.q(Unit)
                }
            }else{
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.q(Unit)
                }
            }
            // Paging ends once the loaded count equals the server total. With total 45 and pages
            // of 20, the size goes 20, 40, 45, and hasMore turns false after page 3.
            hasMore = it.total!=courses.size
        }) {
            errorMessage.q(it.message)
        }
    }

    fun searchCourses(pageIndex: Int, query: String, cache: Boolean, ascending: Boolean, category: String="") {
        searchDisposable?.dispose()
        searchDisposable = PlayerApiClient.getInstance().getPlaybackCoursesByCategory(pageIndex, query,cache, ascending,category).subscribe({
            // This search writes its total to shortTermCount; searchTotal is written by
            // fetchLiveCourses.
            if (shortTermCount?.f()!=it.total){
                shortTermCount?.q(it.total)
            }
            if (pageIndex==1){
                courses.clear()
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.q(Unit)
                }
            }else{
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.q(Unit)
                }
            }
            // Reports the accumulated count across pages, not this page's size.
            shortTermResultCount?.q(courses.size)
            hasMore = it.total!=courses.size

        }) {
            errorMessage.q(it.message)

        }
    }
    fun searchCoursesByQuery(pageIndex: Int, query: String, cache: Boolean, ascending: Boolean,) {
        queryDisposable?.dispose()
        queryDisposable = PlayerApiClient.getInstance().getPlaybackCourseListPage(pageIndex, query,cache, ascending).subscribe({
            if (apiTermCount?.f()!=it.total){
                apiTermCount?.q(it.total)
            }
            if (queryTotal.f()!=it.total){
                queryTotal.q(it.total)
            }
            if (pageIndex==1){
                courses.clear()
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.q(Unit)

                }

            }else{
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.q(Unit)

                }
            }
            apiTermResultCount?.q(courses.size)
            hasMore = it.total!=courses.size
        }) {
            errorMessage.q(it.message)

        }
    }

    fun fetchLiveCourses(pageIndex: Int, roomId: Long, cache: Boolean, ascending: Boolean) {
        liveDisposable?.dispose()
        liveDisposable = PlayerApiClient.getInstance().getPlaybackCourseLessons(pageIndex, roomId, cache, ascending).subscribe({
            if (searchTotal.f()!=it.total){
                searchTotal.q(it.total)
            }
            if (pageIndex==1){
                courses.clear()
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.q(Unit)
                }
            }else{
                it.list?.let {
                    courses.addAll(it)
                    listUpdated.q(Unit)
                }
            }
            hasMore = it.total!=courses.size
        }) {
            errorMessage.q(it.message)
        }
    }


    override fun subscribe() {}
    /**
     * Every pending request is disposed so that no callback runs after the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        downloadDisposable?.dispose()
        playbackDisposable?.dispose()
        searchDisposable?.dispose()
        queryDisposable?.dispose()
        liveDisposable?.dispose()
    }

    fun checkDownloadInfo(videoDownloadInfo: DownloadModel, signalDownloadInfo: DownloadModel) {
        downloadDisposable?.dispose()
        downloadDisposable = PlayerApiClient.getInstance().checkPlayback(videoDownloadInfo.roomId.toString(),videoDownloadInfo.sessionId.toString(),videoDownloadInfo.videoId.toString()).subscribe({
            // Both download models are attached to the result before it is published; a null
            // result is published as is.
            it?.videoDownloadInfo=videoDownloadInfo
            it?.signalDownloadInfo=signalDownloadInfo
            checkResult.q(it)
        }){
            downloadError.q(it.message)
        }

    }
}
