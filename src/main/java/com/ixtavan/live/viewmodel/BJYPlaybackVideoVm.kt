/*
 * Loads paged playback course lists from WebServer into one shared in-memory list and signals
 * observers through LiveData. The three list loaders differ only in the server call and the total
 * they publish; all three reset or extend playbackCourseListModels, emit Unit on notifyList when
 * rows arrive, recompute hasMore and send failure text to showError. Callers pass page 1 to start
 * a list and higher numbers to extend it. checkVideo asks the server whether a downloaded video
 * can be played and publishes the result together with both download models.
 */
package com.ixtavan.live.viewmodel

import androidx.lifecycle.MutableLiveData

import com.ixtavan.live.data.model.playback.BJYPlaybackCheck
import com.ixtavan.live.data.model.playback.BJYPlaybackCourse
import com.ixtavan.live.data.model.playback.BJYPlaybackCourseList
import com.ixtavan.live.network.WebServer
import com.baijiahulian.android.base.exceptions.NetworkException
import com.baijiahulian.android.base.network.NetworkManager
import com.baijiayun.download.DownloadModel
import com.baijiayun.live.ui.base.BaseViewModel

import kotlin.Unit

/**
 * shortTermCount comes from outside and may be null, in which case getShortRoomList publishes no
 * total.
 */
class BJYPlaybackVideoVm(val shortTermCount: MutableLiveData<Int>?) : BaseViewModel() {
    var page = 1
    val notifyList = MutableLiveData<Unit>()
    /**
     * Shared by all three loaders, so a page 1 from any of them replaces whatever another loader
     * filled in.
     */
    var playbackCourseListModels = ArrayList<BJYPlaybackCourse>()
    var showError = MutableLiveData<String>()
    /**
     * Becomes false once the loaded size equals the server total, for example total 25 after pages
     * of 10, 10 and 5.
     */
    var hasMore = true
    val checkVideo = MutableLiveData<BJYPlaybackCheck>()
    val checkVideoError = MutableLiveData<String>()
    val playbackCourseCount = MutableLiveData<Int>()
    val playbackLongRoomCount = MutableLiveData<Int>()

    fun getShortRoomList(pageNum: Int) {
        WebServer.getInstance().getShortRoomList(this, pageNum, object : NetworkManager.NetworkListener<BJYPlaybackCourseList> {
            override fun onFailure(exception: NetworkException) {
                showError.value = exception.message
            }

            override fun onSuccess(result: BJYPlaybackCourseList, ts: Long) {
                // Writes only on change, because setting a LiveData value re-notifies observers
                // even when the value is the same.
                if (shortTermCount?.value != result.total)
                    shortTermCount?.value = result.total
                // On page 1 the list is cleared first; if the response list is null it stays empty
                // and notifyList is not fired.
                if (pageNum == 1) {
                    playbackCourseListModels.clear()
                    result.list?.let {
                        playbackCourseListModels.addAll(it)
                        notifyList.value = Unit
                    }
                } else {
                    result.list?.let {
                        playbackCourseListModels.addAll(it)
                        notifyList.value = Unit
                    }
                }
                // Page sizes are irrelevant here: with total 30, loading 20 rows leaves hasMore
                // true and loading 30 turns it false.
                hasMore = result.total != playbackCourseListModels.size
            }
        })
    }

    fun getLongTermList(pageNum: Int, roomId: Long) {
        WebServer.getInstance().getLongTermList(this, pageNum, roomId, object : NetworkManager.NetworkListener<BJYPlaybackCourseList> {
            override fun onFailure(exception: NetworkException) {
                showError.value = exception.message
            }

            override fun onSuccess(result: BJYPlaybackCourseList, ts: Long) {
                // This loader reports its total on playbackLongRoomCount rather than the
                // constructor's shortTermCount.
                if (playbackLongRoomCount.value != result.total)
                    playbackLongRoomCount.value = result.total
                if (pageNum == 1) {
                    playbackCourseListModels.clear()
                    result.list?.let {
                        playbackCourseListModels.addAll(it)
                        notifyList.value = Unit
                    }
                } else {
                    result.list?.let {
                        playbackCourseListModels.addAll(it)
                        notifyList.value = Unit
                    }
                }
                hasMore = result.total != playbackCourseListModels.size
            }
        })
    }

    fun getLessonCourseList(pageNum: Int, courseId: Long) {
        WebServer.getInstance().getLessonCourseList(this, pageNum, courseId, object : NetworkManager.NetworkListener<BJYPlaybackCourseList> {
            override fun onFailure(exception: NetworkException) {
                showError.value = exception.message
            }

            override fun onSuccess(result: BJYPlaybackCourseList, ts: Long) {
                // Lesson totals go to playbackCourseCount, so each loader's count can be observed
                // separately.
                if (playbackCourseCount.value != result.total)
                    playbackCourseCount.value = result.total
                if (pageNum == 1) {
                    playbackCourseListModels.clear()
                    result.list?.let {
                        playbackCourseListModels.addAll(it)
                        notifyList.value = Unit
                    }
                } else {
                    result.list?.let {
                        playbackCourseListModels.addAll(it)
                        notifyList.value = Unit
                    }
                }
                hasMore = result.total != playbackCourseListModels.size
            }
        })
    }

    fun checkVideo(videoDownloadInfo: DownloadModel, signalDownloadInfo: DownloadModel) {
        // The room, session and video ids all come from the video download model and are sent as
        // strings; signalDownloadInfo is not sent.
        WebServer.getInstance().checkVideoAviailable(this, videoDownloadInfo.roomId.toString(), videoDownloadInfo.sessionId.toString(), videoDownloadInfo.videoId.toString(), object : NetworkManager.NetworkListener<BJYPlaybackCheck> {
            override fun onFailure(exception: NetworkException?) {
                checkVideoError.value = exception?.message
            }

            override fun onSuccess(result: BJYPlaybackCheck?, ts: Long) {
                // Both models ride along on the result so the observer receives them with the
                // check; a null result posts null to checkVideo.
                result?.videoDownloadInfo = videoDownloadInfo
                result?.signalDownloadInfo = signalDownloadInfo
                checkVideo.value = result
            }
        })
    }

    override fun subscribe() {

    }
}
