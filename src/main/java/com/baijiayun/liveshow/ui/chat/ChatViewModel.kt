/*
 * Connects the live room's chat to the chat UI. subscribe builds a map from bracketed tokens to
 * emoji URLs and turns the room's chat streams into LiveData signals. Data-change events become
 * notifyDataSetChange, at most once per second. Each received message updates the sender type and
 * counter, may end a running command lottery, and then posts its insert index. count and
 * getMessage read straight from the room's chat model.
 */
package com.baijiayun.liveshow.ui.chat

import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPCommandLotteryModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import androidx.lifecycle.MutableLiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ChatViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {
    private val liveRoom: LiveRoom by lazy { routerViewModel.liveRoom }
    val notifyItemInsert = MutableLiveData<Int>()
    val notifyDataSetChange = MutableLiveData<Unit>()
    val notifyLotteryEnd = MutableLiveData<Unit>()

    var isLotterying = false //抽奖状态
    /**
     * Incremented only for messages whose sender is not the current user.
     */
    var receivedNewMsgNum = 0
    val expressions = HashMap<String, String>()
    var receiveMsgType = MsgType.None

    enum class MsgType {
        None, Me, Other
    }

    override fun subscribe() {
        liveRoom.chatVM.expressions.forEach {
            // Each expression can be found under three bracketed keys (name, key and English
            // name), all pointing to the same URL. A later expression with an identical key
            // overwrites the earlier one.
            expressions["[${it.name}]"] = it.url
            expressions["[${it.key}]"] = it.url
            expressions["[${it.nameEn}]"] = it.url
        }
        compositeDisposable.add(
                liveRoom.chatVM.observableOfNotifyDataChange
                        .throttleLast(1000, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { notifyDataSetChange.postValue(Unit) }
        )
        compositeDisposable.add(
                liveRoom.chatVM.observableOfReceiveMessage.share()
                        .doOnNext {
                            if (it.from.userId != liveRoom.currentUser.userId) {
                                receiveMsgType = MsgType.Other
                                receivedNewMsgNum++
                            } else {
                                receiveMsgType = MsgType.Me
                                // A lottery ends when the current user sends a message whose
                                // content equals the command of the active lottery start model.
                                // The flag is cleared first, so a second matching message does not
                                // send another request.
                                if (isLotterying) {
                                    val cmd = routerViewModel.actionCommandLotteryStart.getValue() as LPCommandLotteryModel?
                                    if (it.content == cmd?.command) {
                                        isLotterying = false
                                        notifyLotteryEnd.postValue(Unit)
                                        liveRoom.toolBoxVM.requestCommandLottery(liveRoom.currentUser.number)
                                    }
                                }
                            }
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe { notifyItemInsert.postValue(count - 1) }
        )
    }

    fun getExpressions(): List<LPExpressionModel> {
        return mutableListOf<LPExpressionModel>().apply {
            // A null list and null entries are both skipped, so the result holds no nulls.
            liveRoom.chatVM.expressions?.let {
                it.forEach { emoji -> emoji?.let { add(it) } }
            }
        }
    }

    val count: Int
        get() = liveRoom.chatVM.messageCount

    fun getMessage(position: Int) = liveRoom.chatVM.getMessage(position)
}
