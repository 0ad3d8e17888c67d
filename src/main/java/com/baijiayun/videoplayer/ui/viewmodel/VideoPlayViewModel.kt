/*
 * Connects one video player to the screen through LiveData events: subscribe() stores the player,
 * registers its listeners and, if albumNo is already set, starts loading the album. Sign-in points
 * in signModelMap and the visitor limit in visitorModel are shared state. The player listeners
 * read and change them, and onSign() and setSignModelList() change them from the screen. Album
 * loading is a chain: the album's video list comes first, then getPlayInfoByAlbum() fetches a
 * token for one video and signals albumReady or albumUpdate. albumNo and defaultAlbumIndex must be
 * set before subscribe() to take effect.
 */
package com.baijiayun.videoplayer.ui.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.constant.VideoType
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.videoplayer.IBJYVideoPlayer
import com.baijiayun.videoplayer.bean.AlbumInfoModel
import com.baijiayun.videoplayer.bean.TripartiteScreen
import com.baijiayun.videoplayer.bean.VideoItem
import com.baijiayun.videoplayer.player.PlayerStatus
import com.baijiayun.videoplayer.ui.bean.SignModel
import com.baijiayun.videoplayer.ui.bean.VisitorModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Collections

class VideoPlayViewModel : ViewModel() {
    val tripartiteScreenLiveData = MutableLiveData<TripartiteScreen>()
    val playingTimeLiveData = MutableLiveData<Int>()

    val showSignDialog = MutableLiveData<SignModel?>()
    /**
     * Keyed by the second a sign-in is due, so two models with the same seconds keep only the one
     * stored last.
     */
    private val signModelMap = HashMap<Int, SignModel>()
    private var bjyVideoPlayer: IBJYVideoPlayer? = null
    var visitorModel = VisitorModel()
    val showVisitorDialog = MutableLiveData<VisitorModel?>()
    /**
     * Highest playing second reported so far; starting at -1 lets the first tick, even at second
     * 0, replace it.
     */
    var cacheTime = -1
    private var disposableOfVideoToken: Disposable? = null
    val albumError = MutableLiveData<Unit>()
    var albumNo: String? = null
    /**
     * Taken modulo the album size, so index 5 in a 3-video album picks video 2.
     */
    var defaultAlbumIndex: Int = 0
    val albumInfoModelList = ArrayList<AlbumInfoModel>()
    val albumReady = MutableLiveData<Unit>()
    val albumUpdate = MutableLiveData<Unit>()

    val videoItemLiveData = MutableLiveData<VideoItem?>()

    private var disposableOfVideoAlbumInfo: Disposable? = null

    /**
     * 通过专辑号获取视频的播放token
     *
     * @param isInner 专辑号是否是本类接口获取的
     */
    fun getPlayInfoByAlbum(context: Context, albumNo: String, vid: String, isInner: Boolean = false) {
        // On success, the first album entry whose videoUnique equals the returned videoId gets the
        // new token. If no entry matches, no event fires.
        disposableOfVideoToken = PlayerDataLoader.getInstance(context).getObservableOfPlayInfoByAlbum(albumNo, vid)
            .subscribe({ videoItem ->
                for (albumInfoModel in albumInfoModelList) {
                    if (albumInfoModel.videoUnique == videoItem.videoId) {
                        albumInfoModel.playerToken = videoItem.playerToken
                        if (isInner) {
                            // Inner calls come from the first album load; outer calls signal a
                            // later change of video.
                            albumReady.value = Unit
                        } else {
                            albumUpdate.value = Unit
                        }
                        break
                    }
                }
            }, { albumError.postValue(Unit) })
    }

    private var subscriptionOfVideoInfo: Disposable? = null
    override fun onCleared() {
        super.onCleared()
        RxUtils.dispose(subscriptionOfVideoInfo)
        RxUtils.dispose(disposableOfVideoAlbumInfo)
        RxUtils.dispose(disposableOfVideoToken)
    }

    fun onSign(signModel: SignModel) {
        // Removing the entry stops the same second from raising the dialog again, then playback
        // resumes after the pause done when it was reached.
        signModelMap.remove(signModel.seconds)
        bjyVideoPlayer?.play()
    }

    fun seek(second: Int) {
        val player = bjyVideoPlayer ?: return
        // Only content videos may be seeked; other video types ignore the request.
        if (player.videoType == VideoType.ContentVideo) {
            player.seek(second)
        }
    }

    fun setSignModelList(signModelList: List<SignModel>) {
        if (signModelList.isNotEmpty()) {
            // Sorted by seconds ascending in place, then each model is stored under its seconds.
            Collections.sort<SignModel>(signModelList) { signModel1, signModel2 -> signModel1.seconds - signModel2.seconds }
            signModelList.forEach {
                signModelMap[it.seconds] = it
            }
        }
    }

    fun subscribe(context: Context, bjyVideoPlayer: IBJYVideoPlayer, isVideoPlayTriple: Boolean = true) {
        this.bjyVideoPlayer = bjyVideoPlayer
        //订阅播放器加载视频信息
        subscriptionOfVideoInfo = bjyVideoPlayer.loadVideoInfoObservable.map {
            videoItemLiveData.value = it
            return@map it
        }.filter {
            isVideoPlayTriple
        }.filter {
            it.tripartiteScreen != null
        }.map {
            val msgList = it.tripartiteScreen.txt.content
            if (msgList.isNotEmpty()) {
                // Orders the content by time ascending, so times 30 and 10 become 10 and 30.
                Collections.sort<TripartiteScreen.ContentBean>(msgList) { content, newContent -> content.time - newContent.time }
            }
            return@map it
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tripartiteScreenLiveData.value = it.tripartiteScreen
            }
        //监听首次播放
        bjyVideoPlayer.addOnPlayerStatusChangeListener {
            if (it == PlayerStatus.STATE_PREPARED) {
                // On prepare, sign points before the resume point are dropped; with a memory point
                // of 120, 60 is removed and 120 is kept.
                val videoPoint = bjyVideoPlayer.videoMemoryPoint
                //遍历signModelMap清除所有进度小于当前播放进度的数据
                if (signModelMap.isNotEmpty()) {
                    val iterator = signModelMap.keys.iterator()
                    while (iterator.hasNext()) {
                        if (iterator.next() < videoPoint) {
                            iterator.remove()
                        }
                    }
                }
            }
        }
        // 监听正常播放临时点
        bjyVideoPlayer.addOnPlayingTimeChangeListener { seconds, _ ->
            if (cacheTime < seconds) {
                cacheTime = seconds
            }
            if (signModelMap.isNotEmpty()) {
                // Needs an exact second match; a tick that skips the key does not raise the dialog
                // here.
                if (signModelMap.containsKey(seconds)) {
                    showSignDialog.value = signModelMap[seconds]
                    //暂停
                    bjyVideoPlayer.pause()
                }
            }
            if (visitorModel.seconds == seconds) {
                showVisitorDialog.value = visitorModel
                bjyVideoPlayer.pause()
                // Raising the limit to Int.MAX_VALUE makes the visitor dialog appear only once.
                visitorModel.seconds = Int.MAX_VALUE
            }

            playingTimeLiveData.value = seconds
        }

        bjyVideoPlayer.addOnSeekCompleteListener { beforeMS, sec ->
            playingTimeLiveData.value = sec
            //遍历signModelMap找出介于跳转前后位置之间的签到数据，弹窗并跳转到该位置后暂停
            if (signModelMap.isNotEmpty()) {
                for (key in signModelMap.keys) {
                    // A forward seek from 100 to 200 matches key 150 (101 ≤ 150 < 200), so
                    // playback returns to 150 and pauses. Only the first match in the map's
                    // iteration order is used.
                    if (beforeMS + 1 <= key && key < sec) {
                        showSignDialog.value = signModelMap[key]
                        bjyVideoPlayer.seek(key)
                        bjyVideoPlayer.pause()
                        break
                    }
                }
            }
            // Any seek landing at or past the visitor limit rewinds to it; with a limit of 300, a
            // seek to 450 returns to 300.
            if (visitorModel.seconds <= sec) {
                showVisitorDialog.value = visitorModel
                bjyVideoPlayer.seek(visitorModel.seconds)
                bjyVideoPlayer.pause()
                visitorModel.seconds = Int.MAX_VALUE
            }
        }
        if (!TextUtils.isEmpty(albumNo)) {
            disposableOfVideoAlbumInfo = PlayerDataLoader.getInstance(context).getObservableOfAlbumInfoVideoList(albumNo)
                .subscribe(
                    { videoInfoList ->
                        if (videoInfoList.isEmpty()) {
                            // An empty album is reported the same way as a failed request.
                            albumError.value = Unit
                        } else {
                            albumInfoModelList.clear()
                            // Replaces the album list, then requests the token for the default
                            // video with isInner true, so success sends albumReady.
                            albumInfoModelList.addAll(videoInfoList)
                            (getPlayInfoByAlbum(
                                context, albumNo!!,
                                videoInfoList[defaultAlbumIndex % videoInfoList.size].videoUnique.toString(), true
                            ))
                        }
                    },
                    { albumError.value = Unit }
                )
        }
    }
}
