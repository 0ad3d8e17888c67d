package com.baijiayun.videoplayer

import androidx.lifecycle.MutableLiveData
import com.baijiayun.liveuibase.base.BaseViewModel
import com.ixtavan.live.data.model.playback.BJYPlaybackCheck
import com.ixtavan.live.data.model.playback.BJYPlaybackCourseList
import com.ixtavan.live.data.model.playback.BJYPlaybackCourseListModel
import com.ixtavan.live.data.model.playback.BJYPlaybackRoomListModel
import com.ixtavan.live.data.model.playback.IBJYPlaybackLessonModel
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * The course list's pages of courses (or of long-term rooms), asked of the screen's data sources
 * with the list's filter and order: page 1 (or the page after isRefresh) replaces the rows, a later
 * page adds to them; courseListChanged fires with each answer, errorMessage with a failure. The
 * lessons' and the downloads' sources are the ones the lists opened from these rows ask.
 */
class PlaybackViewModel(
    private val courseDataSource: (Int, String, Boolean, Boolean) -> Observable<BJYPlaybackCourseListModel>,
    private val roomDataSource: (Int, String, Boolean, Boolean, String) -> Observable<BJYPlaybackRoomListModel>,
    val lessonDataSource: (Int, Long, Boolean, Boolean) -> Observable<BJYPlaybackCourseList>,
    val cacheDataSource: (String, String, String) -> Observable<BJYPlaybackCheck>
) : BaseViewModel() {

    var page = 1
    var hasMore = true
    var isRefresh = false
    val playbackCourseListModels = ArrayList<IBJYPlaybackLessonModel>()
    val courseListChanged = MutableLiveData<Unit?>()
    val errorMessage = MutableLiveData<String?>()
    private val disposables = CompositeDisposable()

    fun loadCourseList(page: Int, classFilter: String, timeSort: Boolean, positiveOrder: Boolean) =
        load(page, courseDataSource(page, classFilter, timeSort, positiveOrder).map { Pair<Int, List<IBJYPlaybackLessonModel>>(it.total, it.list.orEmpty()) })

    fun loadRoomCourseList(page: Int, classFilter: String, timeSort: Boolean, positiveOrder: Boolean, roomFilter: String) =
        load(page, roomDataSource(page, classFilter, timeSort, positiveOrder, roomFilter).map { Pair<Int, List<IBJYPlaybackLessonModel>>(it.total, it.list.orEmpty()) })

    private fun load(page: Int, answer: Observable<Pair<Int, List<IBJYPlaybackLessonModel>>>) {
        disposables.add(answer.subscribe({ (total, rows) ->
            if (isRefresh || page == 1) {
                playbackCourseListModels.clear()
                isRefresh = false
            }
            playbackCourseListModels.addAll(rows)
            hasMore = playbackCourseListModels.size < total
            courseListChanged.value = Unit
        }, { errorMessage.value = it.message }))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
