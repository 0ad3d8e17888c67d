package com.baijiayun.videoplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixtavan.live.data.model.MiniClassModel
import io.reactivex.disposables.CompositeDisposable

/**
 * The mini classes (or the white-board videos, which come as videos and are shown as mini
 * classes of their own title) of the organisation, page by page: rows() the rows so far,
 * listUpdates() fires when they changed, totalCount() the total, failureMessages() a failure's
 * message.
 */
class MiniClassViewModel : ViewModel() {

    private val classes = ArrayList<MiniClassModel>()
    private val listUpdated = MutableLiveData<Unit>()
    private val failure = MutableLiveData<String>()
    private val total = MutableLiveData<Int>()
    private val disposables = CompositeDisposable()
    private var page = 1
    private var refreshing = false
    private var hasMore = true

    fun rows(): List<MiniClassModel> = classes

    fun listUpdates(): LiveData<Unit> = listUpdated

    fun failureMessages(): LiveData<String> = failure

    fun totalCount(): LiveData<Int> = total

    /** The next answer replaces the rows (a refresh) instead of adding to them. */
    fun setRefreshing(refresh: Boolean) {
        refreshing = refresh
    }

    fun setPage(page: Int) {
        this.page = page
    }

    fun currentPage(): Int = page

    /** More pages are left after the last answer. */
    fun hasMorePages(): Boolean = hasMore

    /** Asks for a page: byTime orders by time (else by name), ascending in that order. */
    fun requestPage(page: Int, query: String, byTime: Boolean, ascending: Boolean, isMiniClass: Boolean) {
        val client = PlayerApiClient.getInstance()
        val request = if (isMiniClass) {
            client.minClassList(page, query, byTime, ascending).map { Pair(it.total, it.list ?: emptyList()) }
        } else {
            client.whiteVideoList(page, query, byTime, ascending).map { model ->
                Pair(model.total, (model.list ?: emptyList()).map { video ->
                    MiniClassModel().apply {
                        title = video.title
                        roomId = video.roomId
                        createTime = video.createTime
                        videoInfo = video
                    }
                })
            }
        }
        disposables.add(request.subscribe({ (count, rows) ->
            if (refreshing) {
                classes.clear()
                refreshing = false
            }
            classes.addAll(rows)
            hasMore = classes.size < count
            total.value = count
            listUpdated.value = Unit
        }, { failure.value = it.message }))
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
