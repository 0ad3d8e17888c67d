/*
 * Connects a video player to UI observers: after subscribe, each loaded video info has its
 * third-screen text sorted by time and published on the main thread, while playback-time and
 * seek-complete callbacks both feed one current-time LiveData.
 */
package com.baijiayun.videoplayer.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.bean.TripartiteScreen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class VideoPlayTripleViewModel : ViewModel() {

    val tripartiteScreenLiveData = MutableLiveData<TripartiteScreen>()
    val playingTimeLiveData = MutableLiveData<Int>()
    private var subscriptionOfVideoInfo: Disposable? = null
    private var bjyVideoPlayer: IBJYVideoPlayer? = null

    override fun onCleared() {
        super.onCleared()
        // Stops video-info delivery once the ViewModel is cleared.
        RxUtils.dispose(subscriptionOfVideoInfo)
    }

    fun subscribe(bjyVideoPlayer: IBJYVideoPlayer) {
        this.bjyVideoPlayer = bjyVideoPlayer

        subscriptionOfVideoInfo = bjyVideoPlayer.loadVideoInfoObservable.map {
            // sort content.
            if (it.tripartiteScreen?.txt?.content?.isNotEmpty() == true) {
                // Sorts entries in place by ascending time, e.g. times 5, 2 become 2, 5.
                it.tripartiteScreen.txt.content.sortWith(Comparator { o1, o2 -> o1.time - o2.time })
            }
            it
        }.observeOn(AndroidSchedulers.mainThread()).subscribe {
            tripartiteScreenLiveData.value = it.tripartiteScreen
        }

        bjyVideoPlayer.addOnPlayingTimeChangeListener { currentTime, totalTime ->
            playingTimeLiveData.value = currentTime
        }
        // The seek callback's position also updates the time LiveData.
        bjyVideoPlayer.addOnSeekCompleteListener { iVideoPlayer, i ->
            playingTimeLiveData.value = i
        }
    }

    fun seek(time: Int) {
        // Does nothing before subscribe, while the player is still null.
        bjyVideoPlayer?.seek(time)
    }
}
