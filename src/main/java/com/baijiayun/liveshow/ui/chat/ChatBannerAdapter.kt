/*
 * Renders chat messages as banner rows, each made of an "@name" label and a content span. The
 * content is built by one of three paths, chosen by message type: image messages get a fixed
 * not-supported string, reward messages go through getRewardText, and all others go through
 * getMixText. getMixText swaps bracketed emoji tokens for inline images taken from the shared
 * ChatViewModel.expressions map. GIF drawables made while binding are stored on the view holder
 * and released in onViewRecycled when the row is reused.
 */
package com.baijiayun.liveshow.ui.chat

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.LPChatMessageParser
import com.baijiayun.livebase.utils.URLImageParser
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatBannerBinding
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan

import java.util.regex.Pattern

class ChatBannerAdapter(private val chatViewModel: ChatViewModel) : RecyclerView.Adapter<ChatBannerAdapter.BannerViewHolder>() {
    /**
     * A private copy filled only by setData, so changes to the caller's list do not reach the
     * adapter until setData is called again.
     */
    private val messages = ArrayList<IMessageModel>()

    fun setData(messages: List<IMessageModel>) {
        this.messages.clear()
        this.messages.addAll(messages)
        // The whole list may have changed, so every row is rebound instead of reporting single
        // inserts.
        notifyDataSetChanged()
    }

    override fun getItemCount() = messages.size

    /**
     * Builds reward text in one of two shapes. Without a gift name it is cash text with the yen
     * sign and price in bold. With a gift name it is the prefix, the bold gift name, a space and
     * the suffix, and the suffix's characters are then drawn as the gift image.
     */
    fun getRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder {
        val retSp = SpannableStringBuilder()
        val prefix = textView.context.getString(R.string.bjy_live_reward_gift_prefix)
        val cashPrefix = textView.context.getString(R.string.bjy_live_reward_cash_prefix)
        val cashSuffix = textView.context.resources.getString(R.string.bjy_live_reward_cash_suffix)
        if (TextUtils.isEmpty(message.data.giftName)) {
            // The bold range starts after the prefix and its space and ends after the price. With
            // a two-character prefix and price "10", the prefix is at 0–1, the space at 2, the yen
            // sign at 3 and the price at 4–5, so span 3..6 covers the yen sign and "10".
            retSp.append(cashPrefix).append(" ").append("￥").append(message.data.price).append(" ").append(cashSuffix)
                    .setSpan(StyleSpan(Typeface.BOLD), cashPrefix.length + 1, cashPrefix.length + message.data.price.length + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            // The bold span covers exactly the gift name, which begins right after the prefix.
            retSp.append(prefix).append(message.data.giftName).setSpan(StyleSpan(Typeface.BOLD), prefix.length, prefix.length + message.data.giftName.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            retSp.append(" ").append(cashSuffix)
            val imgGetter = URLImageParser(
                    textView,
                    textView.textSize
            )
            val drawable = imgGetter.getDrawable(message.data.giftImg)
            // the gift image replaces the suffix text
            retSp.setSpan(
                    CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    prefix.length + message.data.giftName.length + 1,
                    prefix.length + message.data.giftName.length + cashSuffix.length + 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            retSp.removeSpan(cashSuffix)
        }
        return retSp
    }

    /**
     * Matches a bracketed run of ASCII letters, digits or CJK ideographs, such as "[smile]".
     * ChatViewModel.expressions uses the same bracketed form for its keys, so a match can be
     * looked up as is.
     */
    private val emojiPattern = Pattern.compile("\\[[a-zA-Z0-9\u4e00-\u9fa5]+]")
    /**
     * Every bracketed token found in the expressions map becomes an image span over its own
     * characters, and unknown tokens stay as text. GIF drawables are collected only when a holder
     * is passed, and are then handed to that holder.
     */
    private fun getMixText(srcContent: String, textView: TextView, textViewHolder: BannerViewHolder? = null): SpannableStringBuilder {
        val specialStrSpan = SpannableStringBuilder.valueOf(srcContent)
        var gifList: ArrayList<URLImageParser.GlideGifDrawable>? = null
        var imgGetterList: ArrayList<URLImageParser>? = null
        val matcher = emojiPattern.matcher(specialStrSpan.toString())
        while (matcher.find()) {
            val spanString = matcher.group()
            // The lookup uses the whole token, brackets included. The map is filled in
            // ChatViewModel.subscribe, so no token is replaced before that has run.
            if (chatViewModel.expressions.containsKey(spanString)) {
                val imgGetter = URLImageParser(
                        textView,
                        textView.textSize
                )
                val drawable = imgGetter.getDrawable(chatViewModel.expressions[spanString])
                specialStrSpan.setSpan(
                        CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                        matcher.start(),
                        matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                )
                specialStrSpan.removeSpan(spanString)
                // Only animated drawables are tracked, together with the parser that made each
                // one, because clearGifCache calls onDestroy on exactly these lists.
                if (drawable is URLImageParser.GlideGifDrawable && textViewHolder != null) {
                    if (null == gifList) {
                        gifList = ArrayList()
                    }
                    gifList!!.add(drawable)

                    if (null == imgGetterList) {
                        imgGetterList = ArrayList()
                    }
                    imgGetterList!!.add(imgGetter)
                }
            }
        }
        // Both lists are created lazily, so they are non-null here only if this content held at
        // least one GIF token.
        if (gifList != null && imgGetterList != null && textViewHolder != null) {
            textViewHolder.setGifCache(gifList, imgGetterList)
        }
        return specialStrSpan
    }

    override fun onBindViewHolder(holder: BannerViewHolder, position: Int) {
        // An empty list has no valid index, and the modulo below would throw on a zero divisor.
        if (messages.size == 0) return
        // Wraps the position into range: with three messages, position 4 reads index 1.
        val message = messages[position % messages.size]
        if (message is LPMessageModel) {
            // Model messages are parsed with the current expression list before their type and
            // content are read.
            message.parse(LPChatMessageParser(chatViewModel.getExpressions()))
        }
        val spannable = SpannableStringBuilder()
        // Any type other than Image or Reward is treated as text that may carry emoji tokens.
        when (message.messageType) {
            LPConstants.MessageType.Image -> spannable.append(holder.binding.root.context.getString(com.baijiayun.liveshow.ui.R.string.live_chat_sticky_not_support_pic))
            LPConstants.MessageType.Reward -> spannable.append(getRewardText(message, holder.binding.contentTv))
            else -> {
                spannable.append(getMixText(message.content, holder.binding.contentTv, holder))
            }
        }
        holder.binding.nameTv.text = "@${message.from.name}"
        holder.binding.contentTv.text = spannable
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BannerViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(com.baijiayun.liveshow.ui.R.layout.bjy_show_item_chat_banner, parent, false)
        return BannerViewHolder(itemView)
    }

    override fun onViewRecycled(holder: BannerViewHolder) {
        super.onViewRecycled(holder)
        // Destroys the GIF drawables and parsers recorded by the last bind before this holder
        // shows another message.
        holder.clearGifCache()
    }

    /**
     * Holds the row's view binding plus the GIF drawables and parsers recorded by getMixText for
     * the current bind.
     */
    inner class BannerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = BjyShowItemChatBannerBinding.bind(itemView)
        private var gifDrawables: List<URLImageParser.GlideGifDrawable>? = null
        private var imageParserList: List<URLImageParser>? = null

        init {
            // Each row gets a translucent white background with 4dp rounded corners.
            val bg = DrawableBuilder()
                    .solidColor(Color.parseColor("#B8FFFFFF"))
                    .cornerRadius(4.getDp())
                    .build()
            binding.root.background = bg
        }

        fun clearGifCache() {
            gifDrawables?.forEach {
                it.onDestroy()
            }
            imageParserList?.forEach {
                it.onDestroy()
            }
        }

        fun setGifCache(drawables: List<URLImageParser.GlideGifDrawable>, imageParserList: List<URLImageParser>) {
            gifDrawables = drawables
            this.imageParserList = imageParserList
        }
    }
}
