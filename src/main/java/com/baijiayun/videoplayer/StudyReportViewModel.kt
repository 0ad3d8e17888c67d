/*
 * Loads a playback category and pages of study report items through PlayerApiClient. It keeps the
 * collected items, the total and the paging state in fields, and reports errors and finished loads
 * through LiveData. Page one replaces the list, and later pages append to it.
 */
package com.baijiayun.videoplayer

import com.ixtavan.live.data.model.playback.BJYCategoryListModel
import com.ixtavan.live.data.model.studyreport.LPWhiteStudyReportItemModel
import com.baijiayun.liveuibase.base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.disposables.Disposable

class StudyReportViewModel : BaseViewModel() {
    val reportItems: ArrayList<LPWhiteStudyReportItemModel> = ArrayList()
    var totalCount = 0
    var category: BJYCategoryListModel? = null
    var categoryIndex = 0
    val errorMessage = MutableLiveData<String>()
    val loadCompleteEvent = MutableLiveData<Unit>()
    var hasMore = true

    var page = 1
    var searchKeyword = ""

    private var subscription: Disposable? = null

    fun loadCategories() {
        compositeDisposable.add(
            PlayerApiClient.getInstance().playbackCategoryList().subscribe(
                { category = it },
                { error -> errorMessage.postValue(error.message) }
            )
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The page subscription is kept outside compositeDisposable, so it is disposed here
        // separately.
        subscription?.dispose()
    }

    fun loadReportPage(page: Int) {
        // Dropping the earlier request stops a late response for an older page from mixing into
        // the list.
        subscription?.dispose()
        PlayerApiClient.getInstance().whiteStudyReport(page, searchKeyword).subscribe(
            { studyReport ->
                // the first page replaces the list and carries the total count
                if (page <= 1) {
                    reportItems.clear()
                    reportItems.addAll(studyReport.list)
                    totalCount = studyReport.total
                } else {
                    reportItems.addAll(studyReport.list)
                }
                // With a total of 25 and pages of 10, this stays true at 10 and 20 items and
                // becomes false at 25.
                hasMore = totalCount != reportItems.size
                loadCompleteEvent.setValue(Unit)
            },
            { error ->
                errorMessage.postValue(error.message)
            }
        ).also {
            subscription = it
        }
    }
}
