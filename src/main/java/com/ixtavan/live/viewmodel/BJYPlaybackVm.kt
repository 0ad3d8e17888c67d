/*
 * Holds LiveData fields that playback screens observe to switch between course and room lists,
 * edit mode, spinner state, login switches and cache updates; it makes no network calls and
 * subscribe does nothing.
 */
package com.ixtavan.live.viewmodel

import androidx.lifecycle.MutableLiveData

import com.ixtavan.live.data.model.LoginModel
import com.baijiayun.liveuibase.base.BaseViewModel

import kotlin.Unit

open class BJYPlaybackVm : BaseViewModel() {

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
     * Emits Unit only as an event, carrying no data.
     */
    val refreshCacheSize = MutableLiveData<Unit>()

    override fun subscribe() {

    }

}
