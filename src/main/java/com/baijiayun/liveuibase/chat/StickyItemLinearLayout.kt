package com.baijiayun.liveuibase.chat

import android.content.Context
import android.text.SpannableStringBuilder
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyChatStickItemLayoutBinding
import com.bumptech.glide.Glide

/**
 * The chat messages pinned above the chat list, one row each (bjy_chat_stick_item_layout): who
 * wrote it and its text or picture; folded, only the first row shows, with the number pinned.
 * A teacher's rows carry the unpin button.
 */
class StickyItemLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** What a row asks of the chat: a tap on its content, its text, and its unpinning. */
    interface StickyItemListener {
        fun onContentClick()

        fun onGetMixText(src: CharSequence, textView: TextView): SpannableStringBuilder

        fun onGetRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder

        fun onCancelSticky()
    }

    init {
        orientation = VERTICAL
    }

    /**
     * Shows [messages] as rows (all when [expanded], else the first), each with the listener that
     * [listenerOf] gives for its index; [canCancel] shows the unpin buttons.
     */
    fun setStickyItems(messages: List<IMessageModel>, expanded: Boolean, canCancel: Boolean,
                       listenerOf: (Int, IMessageModel) -> StickyItemListener) {
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        messages.forEachIndexed { index, message ->
            if (index > 0 && !expanded) return
            val listener = listenerOf(index, message)
            val item = BjyChatStickItemLayoutBinding.inflate(inflater, this, true)
            item.fragmentChatStickyLogo.setText(R.string.bjy_base_chat_sticky_logo)
            item.fragmentChatStickyUser.text = message.from?.name ?: ""
            if (message.messageType == LPConstants.MessageType.Image) {
                item.fragmentChatStickyContent.visibility = View.GONE
                item.fragmentChatStickyImage.visibility = View.VISIBLE
                Glide.with(this).load(message.url).into(item.fragmentChatStickyImage)
            } else {
                item.fragmentChatStickyImage.visibility = View.GONE
                item.fragmentChatStickyContent.text = if (message.messageType == LPConstants.MessageType.Reward)
                    listener.onGetRewardText(message, item.fragmentChatStickyContent)
                else listener.onGetMixText(message.content ?: "", item.fragmentChatStickyContent)
            }
            item.fragmentChatStickyCount.visibility = if (index == 0 && !expanded && messages.size > 1) View.VISIBLE else View.GONE
            item.fragmentChatStickyCount.text = context.getString(R.string.bjy_base_chat_sticky_count, messages.size)
            item.fragmentChatCancelSticky.visibility = if (canCancel) View.VISIBLE else View.GONE
            item.fragmentChatCancelSticky.setOnClickListener { listener.onCancelSticky() }
            item.fragmentChatStickyContent.setOnClickListener { listener.onContentClick() }
            item.fragmentChatStickyImage.setOnClickListener { listener.onContentClick() }
        }
    }
}
