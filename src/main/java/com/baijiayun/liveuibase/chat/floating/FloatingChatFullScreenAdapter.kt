/*
 * Configures the shared floating chat adapter for the full-screen PPT. This subclass supplies the
 * limits, background, filter and row bindings, and FloatChatMessageCommonAdapter does the listing.
 * Text rows carry the sender's name inside their content, so their holder binds only a content
 * view. Image rows bind a separate user-name view.
 */
package com.baijiayun.liveuibase.chat.floating

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyItemIvPptFloatingRecyclerBinding
import com.baijiayun.liveuibase.databinding.BjyItemTvPptFloatingRecyclerBinding
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter
import androidx.core.content.ContextCompat

/**
 * The chat that floats over the full-screen PPT: the last few messages of everyone, each with its
 * sender's name, for a few seconds.
 */
class FloatingChatFullScreenAdapter(context: Context, liveRoom: LiveRoom) : FloatChatMessageCommonAdapter(context, liveRoom) {

    override fun shouldNameAppendToTextContent(): Boolean = true

    /**
     * Returns 3 as the message limit, and the next method returns 5000 milliseconds as the display
     * time.
     */
    override fun maxChatCount(): Int = 3

    override fun setDisplayTime(): Int = 5000

    override fun setItemBackground(): Drawable? = ContextCompat.getDrawable(context, R.drawable.base_bg_item_floating_message)

    /**
     * Returns true for every message, whatever its type or sender.
     */
    override fun filterWhenMsgAdd(message: IMessageModel): Boolean = true

    override fun createTextViewHolder(parent: ViewGroup): FloatChatMessageCommonAdapter.TextViewHolder =
        TextViewHolder(BjyItemTvPptFloatingRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun createImageViewHolder(parent: ViewGroup): FloatChatMessageCommonAdapter.ImageViewHolder =
        ImageViewHolder(BjyItemIvPptFloatingRecyclerBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    class TextViewHolder(binding: BjyItemTvPptFloatingRecyclerBinding) : FloatChatMessageCommonAdapter.TextViewHolder(binding.root) {
        init {
            // Only the content view is bound because the name goes into the text itself.
            setContentTextView(binding.floatChatContentTv)
        }
    }

    class ImageViewHolder(binding: BjyItemIvPptFloatingRecyclerBinding) : FloatChatMessageCommonAdapter.ImageViewHolder(binding.root) {
        init {
            setContentImageView(binding.floatImgMsgIv)
            setUserNameTextView(binding.floatChatUserTv)
        }
    }
}
