/*
 * Keeps a short, size-bounded list of chat messages from a LiveRoom and shows them in a
 * RecyclerView as text rows or image rows. Text rows hold plain text with emoji images, or reward
 * text. subscribe first fills the list from a given history. It then listens on the room's chat
 * view model for new messages and revocations on the main thread. When the display time is finite,
 * a one-second timer drops messages older than it. Every change ends in notifyDataSetChanged, and
 * binding reads the same list by position, while subclasses supply layouts, filtering, limits,
 * background and optional hooks.
 */
package com.baijiayun.liveuibase.widgets.chat

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.reactivex.RxUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.baijiayun.livebase.context.LPConstants.MessageType
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.utils.LimitedQueue
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.utils.URLImageParser
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.widgets.courseware.models.UploadingImageModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit
import java.util.regex.Pattern

/**
 * 课程向悬浮聊天区的adapter抽象
 */
abstract class FloatChatMessageCommonAdapter(val context: Context, val liveRoom: LiveRoom) : // 公有的参数 context
    RecyclerView.Adapter<FloatChatMessageCommonAdapter.BaseViewHolder>() {
    /**
     * 单线程去处理消息显示，将消息临时存放在这里
     */
    private val messageModels: LimitedQueue<IMessageModel> by lazy {
        // Built lazily on first access, so the abstract maxChatCount() runs only after the
        // subclass is fully constructed, not during this base class's initialization.
        LimitedQueue<IMessageModel>(
                maxChatCount()
        )
    }

    /**
     * 接收聊天信息的订阅
     */
    private var disposableOfReceiveMessage: Disposable? = null

    /**
     * 消息列表的订阅
     */
    private var disposableOfMessageList: Disposable? = null

    /**
     * 聊天消息的定时清除
     */
    private var disposableOfInterval: Disposable? = null

    /**
     * 消息的撤回
     */
    private var disposableOfMsgRevoke: Disposable? = null


    /**
     * Maps bracketed text such as "[name]" to the expression's image URL; replaceWithEmoji looks
     * up each regex match here, so only an exact bracketed name or key turns into an image.
     */
    private val expressions: MutableMap<String, String> = HashMap()

    init {
        // 表情的名称和key都可作为 [xxx] 的匹配文本
        for (model in liveRoom.expressions) {
            expressions["[" + model.name + "]"] = model.url
            expressions["[" + model.key + "]"] = model.url
            expressions["[" + model.name + "]"] = model.url
        }
    }


    /**
     * Subclasses must call setContentTextView before the holder is bound, because onBindViewHolder
     * reads the lateinit contentTv and throws if it was never set.
     */
    abstract class TextViewHolder(itemView: View) : BaseViewHolder(itemView) {
        lateinit var contentTv: TextView

        fun setContentTextView(v: TextView) {
            contentTv = v
        }
    }

    /**
     * Subclasses must call setContentImageView before binding, because onBindViewHolder loads
     * images into the lateinit contentIv.
     */
    abstract class ImageViewHolder(itemView: View) : BaseViewHolder(itemView) {
        lateinit var contentIv: ImageView

        fun setContentImageView(iv: ImageView) {
            contentIv = iv
        }
    }

    /**
     * Avatar and user-name views are optional, and onBindViewHolder skips whichever stays null.
     * realItemView starts as itemView, and setItemView changes where the background and click
     * listener are applied.
     */
    open class BaseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var avatarIv: ImageView? = null
        var userNameTv: TextView? = null
        var realItemView: View

        fun setAvatarImageView(iv: ImageView) {
            avatarIv = iv
        }

        fun setUserNameTextView(tv: TextView) {
            userNameTv = tv
        }

        fun setItemView(itemView: View) {
            realItemView = itemView
        }

        init {
            realItemView = itemView
        }
    }

    /**
     * SpannableStringBuilder 中构成打赏文本
     */
    private fun getRewardText(message: IMessageModel, target: TextView): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        // 虚拟礼物 打赏前缀
        val rewardGiftPrefix = context.resources.getString(R.string.bjy_base_floating_chat_reward_gift_prefix)

        //真金打赏前缀
        val rewardCashPrefix = context.resources.getString(R.string.bjy_base_floating_chat_reward_cash_prefix)

        //真金打赏后缀
        val rewardCashSuffix = context.resources.getString(R.string.bjy_base_floating_chat_reward_cash_suffix)

        // Without a gift name the text reads "prefix ￥price suffix" with "￥price" in bold. For
        // example, a 4-character prefix and price "9.9" make the bold range 5 to 9.
        if (TextUtils.isEmpty(message.data.giftName)) {
            builder.append(rewardCashPrefix).append(" ").append("￥").append(message.data.price).append(" ")
            builder.append(rewardCashSuffix)
            builder.setSpan(StyleSpan(Typeface.BOLD), rewardCashPrefix.length + 1, rewardCashPrefix.length + message.data.price.length + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        } else {
            builder.append(rewardGiftPrefix).append(message.data.giftName)
            builder.setSpan(StyleSpan(Typeface.BOLD), rewardGiftPrefix.length, rewardGiftPrefix.length + message.data.giftName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.append(" ").append(rewardCashSuffix)
            val g = URLImageParser(target, target.textSize).getDrawable(message.data.giftImg)
            // For a gift, e.g. a prefix of length 2 and a gift name of length 1, the gift name is
            // bold from 2 to 3 and a space sits at 3. The image span then runs from 4 to the end,
            // so the suffix characters are shown as the gift image.
            builder.setSpan(CenterImageSpan(g, ImageSpan.ALIGN_BASELINE), rewardGiftPrefix.length + message.data.giftName.length + 1,
                    rewardGiftPrefix.length + message.data.giftName.length + rewardCashSuffix.length + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            builder.removeSpan(rewardCashSuffix)
        }

        return builder
    }


    /**
     * 是否需要在文本最前面插入用户名
     * - IMPLEMENT 需要显示
     */
    abstract fun shouldNameAppendToTextContent(): Boolean

    /**
     * 最大聊天数目
     * - IMPLEMENT 需要显示
     */
    abstract fun maxChatCount(): Int


    /**
     * 存活时间，为Int.MAX_VALUE时永远存活
     * - IMPLEMENT 需要显示
     */
    abstract fun setDisplayTime(): Int

    /**
     * 消息内容 item 的背景
     * - IMPLEMENT 需要显示
     */
    abstract fun setItemBackground(): Drawable?

    /**
     * 消息内容 item 的点击监听
     * - IMPLEMENT 不必要显示
     */
    open fun setItemViewClickListener(itemView: View) {}


    /**
     * 接收到消息时进行过滤，onReceiveMessage时使唯一被使用的过滤条件
     * - IMPLEMENT 需要显示
     */
    //IMPLEMENT
    abstract fun filterWhenMsgAdd(message: IMessageModel): Boolean

    /**
     * onBindViewHolder时可以添加的额外逻辑
     * - IMPLEMENT 不必要显示
     */
    open fun doOnBind(holder: BaseViewHolder, messageModel: IMessageModel) {}


    /**
     * IMPLEMENT
     * 加载文本ViewHolder布局
     */
    abstract fun createTextViewHolder(parent: ViewGroup): TextViewHolder

    /**
     * IMPLEMENT
     * 加载图片ViewHolder布局
     */
    abstract fun createImageViewHolder(parent: ViewGroup): ImageViewHolder

    /**
     * 消息内容文本利用正则表达式替换表情符号
     *
     * @return 返回的SpannableStringBuilder包含文字和表情图片两种
     */
    private fun replaceWithEmoji(content: String, target: TextView): SpannableStringBuilder {
        // Matches "[" followed by one or more ASCII letters, digits or CJK ideographs and then
        // "]"; in "hi[abc]" the match "[abc]" spans 2 to 7.
        val pattern = Pattern.compile("\\[[a-zA-Z0-9\u4E00-\u9FA5]+]")
        val matcher = pattern.matcher(content)
        val spanContent = SpannableStringBuilder(content)
        while (matcher.find()) {
            val keyStr = matcher.group()
            // Bracketed words that are not in the expression map stay as plain text; each known
            // one gets an image span over exactly its own characters.
            if (expressions.containsKey(keyStr)) {
                val g = URLImageParser(target, target.textSize).getDrawable(expressions[keyStr])
                //替换
                spanContent.setSpan(CenterImageSpan(g, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                spanContent.removeSpan(keyStr)
            }
        }
        return spanContent
    }

    private val MESSAGE_TYPE_TEXT = 0

    private val MESSAGE_TYPE_IMAGE = 1


    /**
     * Only messages of type Image get image rows; every other type, including Reward, is drawn as
     * text.
     */
    override fun getItemViewType(position: Int): Int {
        return if (messageModels[position].messageType === MessageType.Image) {
            MESSAGE_TYPE_IMAGE
        } else MESSAGE_TYPE_TEXT
    }


    /**
     * Any view type other than the text one produces an image holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return if (viewType == MESSAGE_TYPE_TEXT) {
            createTextViewHolder(parent)
        } else {
            createImageViewHolder(parent)
        }
    }

    /**
     * Starts with no history, so only messages that arrive afterwards are shown.
     */
    fun subscribe() {
        subscribe(mutableListOf())
    }

    /**
     * 先加入 messageList 中未过期的消息，再订阅新消息和消息撤回，
     * 并在非永远存活时定时清除过期消息
     */
    fun subscribe(messageList: List<IMessageModel>) {
        // Disposes earlier subscriptions and empties the list, so calling subscribe again does not
        // duplicate listeners or messages.
        unSubscribe()

        if (messageList.isNotEmpty()) {
            messageList.forEach {
                // A history message is kept only if its age in milliseconds is below the display
                // time; with 5000 ms, a message sent 6 s ago is skipped.
                if (System.currentTimeMillis() - it.timestamp.time < setDisplayTime()) {
                    messageModels.add(it)
                }
            }
        }
        notifyDataSetChanged()
        disposableOfReceiveMessage = liveRoom.chatVM.observableOfReceiveMessage
                .observeOn(AndroidSchedulers.mainThread()).subscribe {
                    // 以接收时间作为显示计时的起点
                    it.timestamp.time = System.currentTimeMillis()
                    // Only messages that the subclass filter accepts are added, and each one
                    // triggers a full refresh.
                    if (filterWhenMsgAdd(it)) {
                        messageModels.add(it)
                        notifyDataSetChanged()
                    }
                }
        // A revocation can carry one message id, a list of ids and a list of user numbers. Any
        // listed message, and every message sent by a listed user, is removed.
        disposableOfMsgRevoke = liveRoom.chatVM.observableOfMsgRevoke
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { msg ->
                    val ids: MutableList<String> = ArrayList()
                    val userNumbers: MutableList<String> = ArrayList()

                    if (msg.messageId != null) ids.add(msg.messageId)
                    if (msg.ids != null) ids.addAll(msg.ids)
                    if (msg.userNumbers != null) userNumbers.addAll(msg.userNumbers)
                    // The size taken before removal shows whether anything was removed, so the
                    // list is refreshed only on an actual change.
                    val count: Int = messageModels.size

                    messageModels.removeAll {
                        ids.contains(it.id) || userNumbers.contains(it.from.number)
                    }


                    if (count != messageModels.size) notifyDataSetChanged()
                }

        //如果不是永远存活，则开启线程定时检查脏数据并清除
        if (setDisplayTime() < Int.MAX_VALUE) {
            // Ticks every second on the main thread, the same thread that adds and removes
            // messages, and skips ticks while the list is empty.
            disposableOfInterval = Observable.interval(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter { messageModels.size > 0 }
                    .subscribe {
                        var needClear = false
                        val iterator = messageModels.iterator()
                        while (iterator.hasNext()) {
                            val msg = iterator.next()
                            // Uses >= to match the < test for history. Because checks run once per
                            // second, a message can stay up to about one second past its display
                            // time.
                            if (System.currentTimeMillis() - msg.timestamp.time >= setDisplayTime()) {
                                iterator.remove()
                                needClear = true
                            }
                        }
                        if (needClear) notifyDataSetChanged()
                    }
        }
    }

    /**
     * Disposing the subscriptions before clearing stops any further callback from adding to the
     * list once it is emptied.
     */
    fun unSubscribe() {
        RxUtils.dispose(disposableOfReceiveMessage)
        RxUtils.dispose(disposableOfMessageList)
        RxUtils.dispose(disposableOfInterval)
        RxUtils.dispose(disposableOfMsgRevoke)
        messageModels.clear()
        disposableOfMessageList = null
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {

        val model = messageModels[position]
        // Holders are recycled, so the background, avatar, name and click listener are set on
        // every bind, not once at creation.
        holder.realItemView.background = setItemBackground()
        holder.avatarIv?.let {
            model.from.avatar?.let { url ->
                Glide.with(context).load(url).into(it)
            }
        }
        holder.userNameTv?.text = model.from.name + ":"
        setItemViewClickListener(holder.realItemView)

        if (holder is TextViewHolder) {

            val builder = SpannableStringBuilder()

            // The name and colon take the theme's product color; for the name "Tom" the span
            // covers 0 to 4.
            if (shouldNameAppendToTextContent()) {
                builder.append(model.from.name).append(":")
                builder.setSpan(ForegroundColorSpan(ThemeDataUtil.getColorFromThemeConfigByAttrId(
                        context,
                        R.attr.base_theme_live_product_color)),
                        0,
                        model.from.name.length + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }

            // Reward messages use the reward layout; all others go through emoji replacement of
            // their raw content.
            if (model.messageType == MessageType.Reward) {
                builder.append(getRewardText(model, holder.contentTv))
            } else {
                val content = model.content
                builder.append(replaceWithEmoji(content, holder.contentTv))
            }


            holder.contentTv.text = builder
        } else {
            // A holder that is not a text holder must be the image holder from onCreateViewHolder;
            // otherwise this cast throws.
            holder as ImageViewHolder

            // Uploading images are measured from the local file. inJustDecodeBounds reads only the
            // width and height without decoding pixels, and the adjusted array becomes Glide's
            // override size.
            if (model is UploadingImageModel) {
                val actualSize = intArrayOf(0, 0)
                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                BitmapFactory.decodeFile(model.url, options)
                actualSize[0] = options.outWidth
                actualSize[1] = options.outHeight
                // 按显示范围就地调整尺寸
                ChatImageUtil.calculateImageSize(actualSize, getDp(100), getDp(50))
                Glide.with(context)
                        .load(model.url)
                        .apply(RequestOptions().override(actualSize[0], actualSize[1])
                                .transform(RoundedCorners(getDp(10))))
                        .into(holder.contentIv)
            } else {
                // A URL containing ".gif" loads as an animated GIF with its decoded resource
                // cached on disk. Other URLs load as a bitmap with 10 dp rounded corners, from a
                // scaled URL requested for a 300 by 300 bound.
                if (model.url.contains(".gif")) {
                    Glide.with(context)
                            .asGif()
                            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .load(model.url)
                            .into(holder.contentIv)
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .apply(RequestOptions().transform(RoundedCorners(getDp(10))))
                            .load(AliCloudImageUtil.getScaledUrl(model.url, "m_mfit", 300, 300))
                            .into(holder.contentIv)
                }
            }
        }

        // Runs last, so subclass logic can override anything set above.
        doOnBind(holder, model)
    }

    /**
     * Counts the same list that every position indexes into.
     */
    override fun getItemCount(): Int = messageModels.size
}
