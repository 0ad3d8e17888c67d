/*
 * Batches the local user's like taps into delayed send requests and keeps a displayed like count
 * that the listener receives on every change. addFavor animates a heart at once, bumps the unsent
 * count and restarts a 500 ms timer on the heart layout; when it fires, sendHeartRunnable sends
 * the whole batch. Server count updates, observed on the main thread, recompute the displayed
 * count and queue one animated heart per like beyond what this client accounts for. A 50 ms timer
 * plays those hearts, using the layout and margin stored by the first addFavor call.
 */
package com.baijiayun.liveuibase.liveshow.like

import com.baijiayun.liveshow.ui.toolbox.like.TCHeartLayout
import com.baijiayun.livecore.context.LiveRoom
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class LikeUI(private val liveRoom: LiveRoom) {

    private var hasSendCount = 0

    private var waitingCount = 0

    private var showCount = -1

    private var countChangeListener: ((Int) -> Unit)? = null

    private var disposableOfLikeCountChange: Disposable? = null
    private var disposableOfLikeHeart: Disposable? = null

    //待显示数量
    private var waitingShowCount = 0
    private var heartLayout: TCHeartLayout? = null
    private var marginEnd = 0

    private val sendHeartRunnable = Runnable {
        liveRoom.liveShowVM.requestSendLiveLike(waitingCount)
        hasSendCount += waitingCount
        waitingCount = 0
    }

    init {
        disposableOfLikeCountChange =
            liveRoom.liveShowVM.observableOfLiveLikeCountChange.observeOn(AndroidSchedulers.mainThread()).subscribe { count ->
                if(showCount - waitingCount < count && showCount != -1){
                    waitingShowCount += (count + waitingCount - showCount)
                    waitingShowCount = minOf(waitingShowCount, 100)
                    if (disposableOfLikeHeart == null){
                        // Plays one queued heart every 50 ms and disposes itself once the queue is
                        // empty, so at most one timer runs at a time.
                        disposableOfLikeHeart = Observable.interval(50, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                if(waitingShowCount > 0) {
                                    heartLayout?.addFavor(marginEnd)
                                    waitingShowCount -= 1
                                }else{
                                    disposableOfLikeHeart?.dispose()
                                    disposableOfLikeHeart = null
                                }
                            }
                    }
                }
                showCount = waitingCount + liveRoom.liveShowVM.liveLikeCount
                hasSendCount = 0
                countChangeListener?.invoke(showCount)
            }
        liveRoom.liveShowVM.requestLiveLikeCount()
    }

    fun addFavor(heartLayout: TCHeartLayout, marginEnd: Int) {
        if (this.heartLayout == null){
            this.heartLayout = heartLayout
            this.marginEnd = marginEnd
        }
        heartLayout.addFavor(marginEnd)
        // Removing and then reposting restarts the 500 ms wait, so taps closer together than that
        // go out as one request carrying their total.
        heartLayout.removeCallbacks(sendHeartRunnable)
        waitingCount++
        showCount = liveRoom.liveShowVM.liveLikeCount + hasSendCount + waitingCount
        countChangeListener?.invoke(showCount)
        heartLayout.postDelayed(sendHeartRunnable, LIKE_SEND_INTERVAL)
    }

    fun release() {
        disposableOfLikeCountChange?.dispose()
        disposableOfLikeHeart?.dispose()
        heartLayout?.removeCallbacks(sendHeartRunnable)
    }

    fun isSupportLiveLike(): Boolean {
        return liveRoom.partnerConfig.enableLiveSellInteractionLike
    }

    fun setCountChangeListener(countChangeListener: ((Int) -> Unit)?) {
        this.countChangeListener = countChangeListener
    }

    companion object {
        // 用户点赞后，延迟500ms发送给服务器
        const val LIKE_SEND_INTERVAL = 500L
    }
}
