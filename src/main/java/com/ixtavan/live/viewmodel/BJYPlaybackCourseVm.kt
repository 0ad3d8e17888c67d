/*
 * Holds a paged list of playback lessons filled by either of two server queries, both writing into
 * the same list. A page-1 result replaces the list and later pages append to it. notifyList
 * signals that the list changed, playbackCourseListError carries a failure message, and hasMore
 * tells the caller whether another page is worth requesting. The page field is never updated here,
 * because each method uses its own page parameter, so the caller tracks paging.
 */
package com.ixtavan.live.viewmodel

import androidx.lifecycle.MutableLiveData

import com.ixtavan.live.data.model.playback.BJYPlaybackCourseListModel
import com.ixtavan.live.data.model.playback.BJYPlaybackRoomListModel
import com.ixtavan.live.data.model.playback.IBJYPlaybackLessonModel
import com.ixtavan.live.network.WebServer
import com.baijiahulian.android.base.exceptions.NetworkException
import com.baijiahulian.android.base.network.NetworkManager
import com.baijiayun.liveuibase.base.BaseViewModel

import java.util.ArrayList

import kotlin.Unit

class BJYPlaybackCourseVm : BaseViewModel() {
    val notifyList = MutableLiveData<Unit>()
    val playbackCourseListError = MutableLiveData<String>()
    /**
     * Shared by both loaders, so a page-1 load from either one discards whatever the other had put
     * here.
     */
    var playbackCourseListModels = ArrayList<IBJYPlaybackLessonModel>()
    var page = 1
    var hasMore = true

    override fun subscribe() {}

    fun getPlaybackCourseList(page: Int) {
        WebServer.getInstance().getCourseList(this, page, object : NetworkManager.NetworkListener<BJYPlaybackCourseListModel> {
            override fun onSuccess(result: BJYPlaybackCourseListModel, timestamp: Long) {
                // Page 1 clears the list first; if the result's list is null, the list is left
                // empty and notifyList does not fire.
                if (page == 1) {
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
                // Compared with the server total after appending: with a total of 25 and 20 items
                // held, hasMore is true, and at 25 it turns false. If the sizes never match
                // exactly, hasMore stays true.
                hasMore = playbackCourseListModels.size != result.total
            }

            override fun onFailure(e: NetworkException) {
                playbackCourseListError.value = e.message
            }

        })
    }

    /**
     * Same flow as getPlaybackCourseList, but it asks for long-term rooms and writes into the same
     * list and the same LiveData fields.
     */
    fun getPlaybackLongRoomList(page: Int) {
        WebServer.getInstance().getLongRoomList(this, page, object : NetworkManager.NetworkListener<BJYPlaybackRoomListModel> {
            override fun onSuccess(result: BJYPlaybackRoomListModel, timestamp: Long) {
                if (page == 1) {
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
                hasMore = playbackCourseListModels.size != result.total
            }

            override fun onFailure(e: NetworkException) {
                playbackCourseListError.value = e.message
            }

        })
    }
}
