package com.baijiayun.videoplayer

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State of the file preview shared across the activity: the page a document is open at.
 */
class CloudFilePreviewViewModel : ViewModel() {
    val pageIndex = MutableLiveData<Int>()
}
