package com.baijiayun.liveuibase.chat

import androidx.lifecycle.MutableLiveData
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.base.BaseViewModel
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The room's chat as the chat list shows it: the messages of the chat view model, which of them
 * arrived while the list was not at its end, the messages pinned to the top, and the room's emoji.
 */
class ChatViewModel(val routerViewModel: RouterViewModel) : BaseViewModel() {

    private val liveRoom: LiveRoom by lazy { routerViewModel.liveRoom }
    val notifyItemInsert = MutableLiveData<Int>()
    val notifyDataSetChange = MutableLiveData<Unit>()
    var receivedNewMsgNum = 0
    var receiveMsgType = MsgType.None

    /** The messages pinned to the top of the chat. */
    val stickyMessages = MutableLiveData<List<IMessageModel>>()

    /** Emoji url by "[name]", "[key]" and "[nameEn]". */
    val expressions = HashMap<String, String>()

    enum class MsgType {
        None, Me, Other
    }

    override fun subscribe() {
        liveRoom.chatVM.expressions?.forEach {
            expressions["[${it.name}]"] = it.url
            expressions["[${it.key}]"] = it.url
            expressions["[${it.nameEn}]"] = it.url
        }
        compositeDisposable.add(liveRoom.chatVM.observableOfNotifyDataChange
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { notifyDataSetChange.value = Unit })
        compositeDisposable.add(liveRoom.chatVM.observableOfReceiveMessage
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it.from?.userId != liveRoom.currentUser.userId) {
                    receiveMsgType = MsgType.Other
                    receivedNewMsgNum++
                } else {
                    receiveMsgType = MsgType.Me
                }
                notifyItemInsert.value = count - 1
            })
        compositeDisposable.add(liveRoom.chatVM.observableOfStickyMessages
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { stickyMessages.value = it })
    }

    fun getExpressions(): List<LPExpressionModel> = liveRoom.chatVM.expressions?.filterNotNull() ?: emptyList()

    val count: Int
        get() = liveRoom.chatVM.messageCount

    fun getMessage(position: Int): IMessageModel = liveRoom.chatVM.getMessage(position)

    /** Unpins [message]: the others stay pinned. */
    fun cancelSticky(message: LPMessageModel) {
        liveRoom.chatVM.requestStickyMessages(stickyMessages.value.orEmpty().filter { it.id != message.id })
    }

    fun isSelfForbidden(): Boolean = liveRoom.chatVM.isSelfForbidden

    /**
     * While all chat is forbidden the room still takes the messages of teachers and assistants
     * (the chat view model refuses only the others'), so they alone may whisper the teacher.
     */
    fun canWhisperTeacherInForbidAllMode(): Boolean = liveRoom.isTeacherOrAssistant
}
