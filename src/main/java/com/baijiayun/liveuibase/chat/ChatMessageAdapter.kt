/*
 * Binds each chat message of ChatViewModel into one shared row layout and fills the row's inner
 * container by message type. Image and emoji messages get a picture loaded by Glide. Other
 * messages get text in which bracketed emoji tokens turn into pictures as they load. On bind, the
 * row's data-binding layout receives both the message and the adapter itself, whose public helpers
 * format the sender's name, role, end mark and time. Positions index straight into the room's chat
 * view model, and picture taps go out through onImageClick.
 */
package com.baijiayun.liveuibase.chat

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyItemChatImageBinding
import com.baijiayun.liveuibase.databinding.ItemPadChatBinding
import com.baijiayun.liveuibase.databinding.ItemPadChatTextBinding
import com.baijiayun.liveuibase.utils.DatabindingUtils
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import java.util.regex.Pattern

/**
 * The rows of the chat list: who wrote (name, role, end), when, and the text (emoji shown as
 * pictures) or picture of each message of the chat view model.
 */
class ChatMessageAdapter(private val context: Context, private val chatViewModel: ChatViewModel) :
    RecyclerView.Adapter<ChatMessageAdapter.MessageViewHolder>() {

    /**
     * Matches a bracketed token of letters, digits, underscores or CJK ideographs, such as
     * "[smile]". Only tokens that are keys of chatViewModel.expressions become pictures.
     */
    private val pattern = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5_]+]")
    /**
     * Called with the picture's url when an image row's picture is tapped. While null, taps do
     * nothing.
     */
    var onImageClick: ((String) -> Unit)? = null

    class MessageViewHolder(val binding: ItemPadChatBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = chatViewModel.count

    /**
     * Image messages get their own view type, so their recycled rows are pooled apart from text
     * rows. onCreateViewHolder still inflates the same layout for both types.
     */
    override fun getItemViewType(position: Int): Int =
        if (chatViewModel.getMessage(position).messageType == LPConstants.MessageType.Image) TYPE_IMAGE else TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageViewHolder {
        val binding = ItemPadChatBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MessageViewHolder, position: Int) {
        val message = chatViewModel.getMessage(position)
        holder.binding.message = message
        holder.binding.adapter = this
        // Applies the new message and adapter to the bound layout now rather than at the next
        // frame, so a recycled row does not keep showing the previous message's values.
        holder.binding.executePendingBindings()
        val container = holder.binding.chatContainer
        // Rows are recycled, so the container is emptied before this message's content is inflated
        // into it.
        container.removeAllViews()
        val inflater = LayoutInflater.from(container.context)
        when (message.messageType) {
            // Emoji messages share the picture layout with images. Its name, mask and exclamation
            // views are always hidden here.
            LPConstants.MessageType.Image, LPConstants.MessageType.Emoji -> {
                val image = BjyItemChatImageBinding.inflate(inflater, container, true)
                image.itemChatImageName.visibility = View.GONE
                image.itemChatImageMask.visibility = View.GONE
                image.itemChatImageExclamation.visibility = View.GONE
                val url = message.url
                Glide.with(context).load(url).into(image.itemChatImage)
                // The url is captured once for the click. A null url makes the tap do nothing.
                image.itemChatImage.setOnClickListener { url?.let { onImageClick?.invoke(it) } }
            }
            LPConstants.MessageType.Reward -> {
                val text = ItemPadChatTextBinding.inflate(inflater, container)
                text.chatMessageContent.text = getRewardText(message, text.chatMessageContent)
            }
            else -> {
                val text = ItemPadChatTextBinding.inflate(inflater, container)
                text.chatMessageContent.text = getMixText(message.content ?: "", text.chatMessageContent)
            }
        }
    }

    fun getNameFromMessage(message: IMessageModel?): String {
        val from = message?.from ?: return ""
        val name = from.name ?: ""
        val to = message.to
        return if (to != null && !to.userId.isNullOrEmpty() && to.userId != "-1") {
            context.getString(R.string.bjy_base_chat_private_to, name, to.name ?: "")
        } else name
    }

    fun getRoleFromMessage(message: IMessageModel?): String {
        val liveRoom = chatViewModel.routerViewModel.liveRoom
        return when (message?.from?.type) {
            // A non-empty custom label from the room wins over the built-in role text. Every role
            // other than teacher and assistant gets an empty string.
            LPConstants.LPUserType.Teacher -> liveRoom.customizeTeacherLabel.takeUnless { it.isNullOrEmpty() }
                ?: context.getString(R.string.bjy_base_role_teacher)
            LPConstants.LPUserType.Assistant -> liveRoom.customizeAssistantLabel.takeUnless { it.isNullOrEmpty() }
                ?: context.getString(R.string.bjy_base_role_assistant)
            else -> ""
        }
    }

    /**
     * The end the writer uses, as a small mark; none for an unknown end.
     */
    fun getClientTypeRes(message: IMessageModel?): Drawable? {
        // The else branch returns from the whole method, so an unknown or missing end skips the
        // drawable lookup.
        val res = when (message?.from?.endType) {
            LPConstants.LPEndType.Android, LPConstants.LPEndType.iOS -> R.drawable.bjy_base_ic_client_phone
            LPConstants.LPEndType.PC_Client, LPConstants.LPEndType.PC_HTML, LPConstants.LPEndType.PC_H5,
            LPConstants.LPEndType.PC_MAC_Client -> R.drawable.bjy_base_ic_client_pc
            else -> return null
        }
        return ContextCompat.getDrawable(context, res)
    }

    fun getMessageTime(message: IMessageModel?): String {
        // A missing message or timestamp gives an empty string. Otherwise the Date's epoch
        // milliseconds go to formatTime.
        val time = message?.timestamp ?: return ""
        return DatabindingUtils.formatTime(time.time)
    }

    /**
     * The text with each "[emoji]" the room knows shown as its picture once loaded.
     */
    fun getMixText(src: String, textView: TextView): SpannableStringBuilder {
        // The builder starts without spans and is returned at once. Each picture is added to this
        // same builder later, when its load finishes.
        val builder = SpannableStringBuilder(src)
        val matcher = pattern.matcher(src)
        while (matcher.find()) {
            // Tokens the room has no emoji for stay as plain text.
            val url = chatViewModel.expressions[matcher.group()] ?: continue
            val start = matcher.start()
            val end = matcher.end()
            // Emoji are drawn as squares 1.5 times the text size. For example, a 28px text size
            // gives a 42px picture.
            val size = (textView.textSize * 1.5f).toInt()
            Glide.with(context).load(url).override(size, size).into(object : CustomTarget<Drawable>() {
                // Runs when the load completes. It spans this match's own start and end, which
                // each loop pass captures separately. It then reassigns the text so the TextView
                // redraws with every span added so far.
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    resource.setBounds(0, 0, size, size)
                    builder.setSpan(CenterImageSpan(resource), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    textView.text = builder
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
        }
        return builder
    }

    /**
     * Reward messages get the same emoji treatment as ordinary text.
     */
    fun getRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder =
        getMixText(message.content ?: "", textView)

    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
    }
}
