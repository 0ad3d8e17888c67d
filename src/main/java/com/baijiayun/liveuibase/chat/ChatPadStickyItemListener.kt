/*
 * Callbacks for one pinned-message item. Text building is forwarded to the fragment's message
 * adapter, and unpinning goes to the chat view model for this item's message.
 */
package com.baijiayun.liveuibase.chat

import android.text.SpannableStringBuilder
import android.widget.TextView
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.imodels.IMessageModel

class ChatPadStickyItemListener(
    private val index: Int,
    private val fragment: ChatPadFragment,
    private val messageModel: LPMessageModel): StickyItemLinearLayout.StickyItemListener {
    override fun onContentClick() {
        // A click switches the fragment into its sticky state only for the first item and only
        // outside detail mode; every other click is ignored.
        if (index == 0 && !fragment.isDetail) {
            fragment.setChatStickyState(true)
        }
    }

    override fun onGetMixText(src: CharSequence, textView: TextView): SpannableStringBuilder =
            fragment.messageAdapter.getMixText(src.toString(), textView)

    override fun onGetRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder =
            fragment.messageAdapter.getRewardText(message, textView)

    override fun onCancelSticky() {
        fragment.chatViewModel.cancelSticky(messageModel)
    }
}
