package com.baijiayun.videoplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixtavan.live.data.model.MiniClassModel
import io.reactivex.disposables.CompositeDisposable

/**
 * The mini classes (or the white-board videos, which come as videos and are shown as mini
 * classes of their own title) of the organisation, page by page: m() the rows so far, o() fires
 * when they changed, n() the total, l() a failure's message.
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

    fun m(): List<MiniClassModel> = classes

    fun o(): LiveData<Unit> = listUpdated

    fun l(): LiveData<String> = failure

    fun n(): LiveData<Int> = total

    /** The next answer replaces the rows (a refresh) instead of adding to them. */
    fun r(refresh: Boolean) {
        refreshing = refresh
    }

    fun t(page: Int) {
        this.page = page
    }

    fun p(): Int = page

    /** More pages are left after the last answer. */
    fun g(): Boolean = hasMore

    /** Asks for a page: byTime orders by time (else by name), ascending in that order. */
    fun h(page: Int, query: String, byTime: Boolean, ascending: Boolean, isMiniClass: Boolean) {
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
