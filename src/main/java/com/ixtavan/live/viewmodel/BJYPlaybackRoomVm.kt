/*
 * Fetches the count of long-term playback rooms when subscribed and exposes it as LiveData,
 * falling back to zero when the request fails.
 */
package com.ixtavan.live.viewmodel

import androidx.lifecycle.MutableLiveData

import com.ixtavan.live.data.model.playback.BJYPlaybackRoomListModel
import com.ixtavan.live.network.WebServer
import com.baijiahulian.android.base.exceptions.NetworkException
import com.baijiahulian.android.base.network.NetworkManager
import com.baijiayun.liveuibase.base.BaseViewModel

class BJYPlaybackRoomVm : BaseViewModel() {
    var longTermTotal = MutableLiveData<Int>()
    override fun subscribe() {
        getLongTermTotal_2()
    }

    fun getLongTermTotal_2() {
        WebServer.getInstance().getLongTermTotal(this,
                object : NetworkManager.NetworkListener<BJYPlaybackRoomListModel> {
                    override fun onSuccess(result: BJYPlaybackRoomListModel, timestamp: Long) {
                        // Posts only when the value changes, so observers are not re-triggered by
                        // an identical total. A first non-null total posts because the value
                        // starts as null.
                        if (longTermTotal.value != result.total) {
                            longTermTotal.value = result.total
                        }
                    }

                    override fun onFailure(e: NetworkException?) {
                        // A failure before any success posts 0, because null differs from 0. Later
                        // failures post only if a nonzero total was being shown.
                        if (longTermTotal.value != 0) {
                            longTermTotal.value = 0
                        }
                    }

                })
    }
}
