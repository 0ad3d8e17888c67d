package com.baijiayun.videoplayer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the settings screen that its pages share (the settings activity's view model).
 */
class SettingViewModel : ViewModel() {

    /** The logout button was tapped: the screen asks to confirm. */
    val logoutEvent = MutableLiveData<Unit>()

    fun logoutEvent(): LiveData<Unit> = logoutEvent
}
