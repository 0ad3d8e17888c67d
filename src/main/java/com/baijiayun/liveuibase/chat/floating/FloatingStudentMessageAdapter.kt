/*
 * Shows a compact floating chat list that reports only messages whose sender type is Student. It
 * is built on FloatChatMessageCommonAdapter: this class supplies the item layouts, a background, a
 * cap of 4, an unbounded display time and a flag to keep names out of the text. It also colors
 * text by sender and forwards item taps to an optional callback. Each nested holder wires its
 * layout's views into the base holder at construction, so the base binding code can fill them.
 */
package com.baijiayun.liveuibase.chat.floating

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.chat.FloatChatMessageCommonAdapter
import androidx.core.content.ContextCompat

class FloatingStudentMessageAdapter(context: Context, liveRoom: LiveRoom, private val callBack:(()->Unit)?=null) : FloatChatMessageCommonAdapter(context, liveRoom) {

    /**
     * Every item tap calls callBack, and the tap does nothing when no callback was passed to the
     * constructor.
     */
    override fun setItemViewClickListener(itemView: View) {
        itemView.setOnClickListener {
            callBack?.invoke()
        }
    }

    override fun createImageViewHolder(parent: ViewGroup): ImageViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_base_item_floating_iv_message, parent, false)
        return ImageViewHolder(view)
    }

    override fun createTextViewHolder(parent: ViewGroup): TextViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.bjy_base_item_floating_tv_message, parent, false)
        return TextViewHolder(view)
    }

    /**
     * Returns a fixed cap of 4 to the base class.
     */
    override fun maxChatCount(): Int {
        return 4
    }

    override fun shouldNameAppendToTextContent(): Boolean {
        return false
    }

    /**
     * Int.MAX_VALUE is the largest Int the base class can receive as a display time.
     */
    override fun setDisplayTime(): Int {
        return Int.MAX_VALUE
    }

    override fun setItemBackground(): Drawable? {
        return ContextCompat.getDrawable(context, R.drawable.base_bg_item_floating_message)
    }

    /**
     * The ids below must exist in bjy_base_item_floating_tv_message, since the holder looks them
     * up once when it is created.
     */
    class TextViewHolder(itemView: View): FloatChatMessageCommonAdapter.TextViewHolder(itemView) {
        init {
            itemView.run {
                setItemView(findViewById<View>(R.id.floating_real_item))
                setAvatarImageView(findViewById<ImageView>(R.id.floating_avatar_iv))
                setContentTextView(findViewById<TextView>(R.id.floating_content_tv))
            }
        }
    }

    /**
     * Mirrors TextViewHolder, but uses an image view for the content, taken from
     * bjy_base_item_floating_iv_message.
     */
    class ImageViewHolder(itemView: View): FloatChatMessageCommonAdapter.ImageViewHolder(itemView) {
        init {
            itemView.run {
                setItemView(findViewById<View>(R.id.floating_real_item))
                setAvatarImageView(findViewById<ImageView>(R.id.floating_avatar_iv))
                setContentImageView(findViewById<ImageView>(R.id.floating_content_iv))
            }
        }
    }

    /**
     * Only text holders are recolored, and image holders are left as the base class bound them. A
     * message whose sender userId equals the current user's gets the "mine" color, and every other
     * message gets the "other" color.
     */
    override fun doOnBind(holder: BaseViewHolder, messageModel: IMessageModel) {
        if (holder is TextViewHolder) {
            if (messageModel.from.userId.equals(liveRoom.currentUser.userId)) {
                holder.contentTv.setTextColor(ContextCompat.getColor(context, R.color.bjy_base_floating_message_tv_color_mine))
            } else {
                holder.contentTv.setTextColor(ContextCompat.getColor(context, R.color.bjy_base_floating_message_tv_color_other))
            }
        }
    }

    /**
     * Returns true only when the sender type is Student, and false for every other user type.
     */
    override fun filterWhenMsgAdd(message: IMessageModel): Boolean {
        return message.from.type == LPConstants.LPUserType.Student
    }
}
