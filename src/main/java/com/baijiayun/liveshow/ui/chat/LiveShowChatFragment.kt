/*
 * Shows the live-show chat list. When the router first signals navigation to main, it sets up a
 * bottom-stacked RecyclerView, binds MessageAdapter to the messages held by the activity-scoped
 * ChatViewModel, and starts the subscription. Each row gets a bubble background chosen by sender
 * role or reward type, and a coloured name prefix. After that comes an image (bitmap or gif
 * through Glide) or text with inline expression images, reward wording, an optional collapsible
 * quote and links. A long press opens a copy/report popup. currentPosition, updated on every bind,
 * decides whether new messages auto-scroll or raise the new-message reminder. Text holders keep
 * the gif drawables and parsers made while binding, so recycling can release them.
 */
package com.baijiayun.liveshow.ui.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.copy
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
import com.baijiayun.bjyutils.text.HyperLinkHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.context.LPConstants
import com.baijiayun.livebase.utils.AliCloudImageUtil
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.utils.URLImageParser
import com.baijiayun.livebase.utils.URLImageParser.GlideGifDrawable
import com.baijiayun.livebase.widgets.dialog.preview.ChatPictureViewFragment
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatImageContentBinding
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatTextContentBinding
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import com.baijiayun.liveuibase.utils.reportProductLinkEvent
import com.baijiayun.liveuibase.widgets.chat.BitmapCropTarget
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan
import com.baijiayun.liveuibase.widgets.chat.ChatImageUtil
import androidx.core.content.ContextCompat
import kotlinx.android.synthetic.main.bjy_show_fragment_chat.*
import java.util.regex.Pattern

class LiveShowChatFragment : BasePadFragment() {

    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder: image messages
     * map to 1, every other message type (text, reward, and so on) maps to 0.
     */
    private val MESSAGE_TYPE_IMAGE = 1
    private var MESSAGE_TYPE_TEXT = 0

    /**
     * Held in a lazy field so the exact same instance passed to observeForever can be removed in
     * onDestroyView. Only a value of true triggers initSuccess; false or null is ignored.
     */
    private val navigateToMainObserver by lazy {
        Observer<Boolean> { b ->
            if (b == true) {
                initSuccess()
            }
        }
    }

    private val messageAdapter by lazy {
        MessageAdapter()
    }

    /**
     * View tag key on the chat ImageView. It holds the adapter position a gif load was started
     * for, or -1 after a bitmap load, so a late gif callback can tell the view has been rebound.
     */
    internal val tagKey = R.id.bjy_show_item_tag_key

    /**
     * Scoped to the activity rather than the fragment, so the same ChatViewModel instance outlives
     * this fragment's view. The factory builds it around routerViewModel. The first access throws
     * if the fragment is not attached, because of activity!!.
     */
    private val chatViewModel by lazy {
        ViewModelProvider(
            activity!!,
            BaseViewModelFactory {
                ChatViewModel(routerViewModel)
            }
        )[ChatViewModel::class.java]
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_chat
    }

    /**
     * observeForever has no lifecycle owner, so it is not removed automatically; onDestroyView
     * must remove the same observer instance.
     */
    override fun observeActions() {
        routerViewModel.actionNavigateToMain
            .observeForever(navigateToMainObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    /**
     * Matches expression keys such as "[smile]": square brackets around one or more ASCII letters,
     * digits or characters in the given Unicode range. Spaces or punctuation inside the brackets
     * break the match.
     */
    private val pattern = Pattern.compile("\\[[a-zA-Z\\d\u4e00-\u9fa5]+]")

    /**
     * Adapter position most recently bound. Rows bind as they scroll into view, so this tracks
     * roughly how far down the list the user is, and initSuccess compares it with the message
     * count.
     */
    private var currentPosition = 0

    /**
     * Turns message text into a spannable in which every matched key that exists in
     * chatViewModel.expressions is covered by a CenterImageSpan. The span's drawable is loaded by
     * a URLImageParser sized to the TextView's text size. Unknown keys stay as plain text. For
     * example, in "hi [smile]" with [smile] known, indices 3 to 10 are drawn as the image. Gif
     * drawables and their parsers are collected only when a viewHolder is given, and are handed to
     * it so onViewRecycled can destroy them.
     */
    private fun getMixText(srcContent:String, tv:TextView, viewHolder: TextViewHolder?=null): SpannableStringBuilder {
        val ssb = SpannableStringBuilder.valueOf(srcContent)
        val matcher = pattern.matcher(ssb.toString())
        var gifDrawables:ArrayList<GlideGifDrawable>?=null
        var imageParsers:ArrayList<URLImageParser>?=null
        var imageParser: URLImageParser
        var drawable:Drawable
        while (matcher.find()) {
            val expressionKey = matcher.group()
            if (chatViewModel.expressions.containsKey(expressionKey)){
                imageParser = URLImageParser(tv, tv.textSize)
                drawable = imageParser.getDrawable(chatViewModel.expressions.get(expressionKey) as String)
                ssb.setSpan(CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                ssb.removeSpan(expressionKey)
                // The two lists are created lazily, so a message without gifs allocates nothing
                // and leaves the holder's cache untouched.
                if (viewHolder!=null && drawable is GlideGifDrawable) {//此处如果是 GlideGifDrawable 表示为 gif
                    if (gifDrawables==null) {
                        gifDrawables = ArrayList()
                    }
                    gifDrawables.add(drawable)
                    if (imageParsers==null){
                        imageParsers = ArrayList()
                    }
                    imageParsers.add(imageParser)
                }
            }
        }
        if (gifDrawables!=null && imageParsers!=null && viewHolder!=null) {
            viewHolder.setGifCache(gifDrawables, imageParsers)
        }
        return ssb
    }

    /**
     * Builds reward wording. With no gift name, it writes "cashPrefix ￥price cashSuffix" and bolds
     * "￥price". With prefix length 4 and price "9.9", the bold range is 5 to 9 (after the space,
     * covering ￥ and the price). Otherwise it writes prefix plus the gift name in bold, then one
     * extra space that carries the gift image span. If the fragment has no context, an empty
     * builder is returned.
     */
    private fun getRewardText(message:IMessageModel, tv: TextView): SpannableStringBuilder {
        val builder = SpannableStringBuilder()
        context?.apply {
            val prefix = resources.getString(R.string.live_show_reward_gift_prefix)
            if (TextUtils.isEmpty(message.data.giftName)){
                val cashPrefix = resources.getString(R.string.live_show_reward_cash_prefix)
                val cashSuffix = resources.getString(R.string.live_show_reward_cash_suffix)
                builder.append(cashPrefix).append(" ").append("￥").append(message.data.price).append(" ").append(cashSuffix)
                builder.setSpan(StyleSpan(Typeface.BOLD), cashPrefix.length + 1, cashPrefix.length + message.data.price.length + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }else{
                builder.append(prefix).append(message.data.giftName)
                builder.setSpan(StyleSpan(Typeface.BOLD), prefix.length, prefix.length + message.data.giftName.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                val imageParser = URLImageParser(tv, tv.textSize)
                val drawable = imageParser.getDrawable(message.data.giftImg)
                // The appended space is a placeholder character: the image span at the next line
                // replaces exactly that one character, at index prefix.length + giftName.length.
                builder.append(" ")
                builder.setSpan(CenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE), prefix.length + message.data.giftName.length, prefix.length + message.data.giftName.length + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }

        }
        return builder
    }

    /**
     * Forces the first list refresh that has items to scroll to the bottom, even when the refresh
     * would not otherwise count as a new message.
     */
    private var isInit = true
    /**
     * Uses the synthetic views, so it must run after the layout is inflated; it is reached only
     * through navigateToMainObserver. The adapter, the decoration and both observers are attached
     * before subscribe is called.
     */
    private fun initSuccess() {
        live_show_new_message_reminder.background = DrawableBuilder()
                .cornerRadius(getDp(12))
                .solidColor(resources.getColor(R.color.bjy_show_reminder_message_bg_color))
                .build()
        val layoutManager = LinearLayoutWrapManager(context)
        layoutManager.stackFromEnd = true
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = messageAdapter
        recyclerView.addItemDecoration(ChatItemDecoration(getDp(30f), recyclerView))
        chatViewModel.notifyDataSetChange.observe(this, {
            // Auto-scroll when the user sent the message, or when the last bound row is within two
            // of the end and new messages were counted. With count 50, currentPosition 48
            // qualifies (48 >= 48), but 40 does not and shows the reminder instead.
            val hasNewMessage = chatViewModel.receiveMsgType == ChatViewModel.MsgType.Me ||
                    (currentPosition >= chatViewModel.count - 2 && chatViewModel.receivedNewMsgNum > 0)
            // Reset after reading, so a later refresh caused by someone else is not treated as the
            // user's own message.
            chatViewModel.receiveMsgType = ChatViewModel.MsgType.None
            messageAdapter.notifyDataSetChanged()
            if (!hasNewMessage) {
                showMessageReminder(true)
            }
            if ((isInit || hasNewMessage) && messageAdapter.itemCount > 0) {
                isInit = false
                recyclerView.smoothScrollToPosition(messageAdapter.itemCount - 1)
            }
        })
        // Emits the position of a single inserted message; null values are ignored.
        chatViewModel.notifyItemInsert.observe(this, {
            if (it != null) {
                messageAdapter.notifyItemInserted(it)
            }
        })
        chatViewModel.subscribe()
    }

    /**
     * Requests a server-scaled version of the URL (fit within 300x300). BitmapCropTarget then
     * receives the limits 100 and 50. A translucent placeholder is shown while loading and on
     * error.
     */
    private fun loadBitmap(view: ImageView, url: String) {
        val placeholder = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_half_transparent))
        val options = RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
        Glide.with(requireContext())
                .asBitmap()
                .load(AliCloudImageUtil.getScaledUrl(url, "m_mfit", 300, 300))
                .apply(options)
                .into(BitmapCropTarget(view, 100, 50))
    }

    /**
     * The tag is stored before the request starts. The callback compares it with the view's
     * current tag, so a result that arrives after the view was rebound to another row is dropped.
     */
    private fun loadGif(view: ImageView, url: String, tag: Int) {
        view.setTag(tagKey, tag)
        val placeholder = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_half_transparent))
        val options = RequestOptions()
                .placeholder(placeholder)
                .error(placeholder)
        Glide.with(requireContext())
                .asGif()
                .apply(options.diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                .load(url)
                .into(object : SimpleTarget<GifDrawable>() {
                    override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                        if (tag != view.getTag(tagKey) as Int) return
                        // calculateImageSize rewrites this array in place, scaling the gif's
                        // intrinsic width and height within the 100dp/50dp limits before the
                        // values are applied to the layout params.
                        val s = intArrayOf(resource.minimumWidth, resource.minimumHeight)
                        ChatImageUtil.calculateImageSize(s, getDp(100), getDp(50))
                        val layoutParams = view.layoutParams
                        layoutParams.width = s[0]
                        layoutParams.height = s[1]
                        view.layoutParams = layoutParams
                        view.setImageDrawable(resource)
                        resource.start()
                    }

                })
    }

    /**
     * Opens a single-image preview. Saving is not done here: the save callback forwards the URL to
     * routerViewModel.showSavePicDialog.
     */
    private fun showBigChatPic(url: String) {
        val fragment = ChatPictureViewFragment.newInstance(arrayListOf(url))
        fragment.setCallback(object : ChatPictureViewFragment.SimpleChatPicCallback() {
            override fun save(url: String) {
                routerViewModel.showSavePicDialog.setValue(url)
            }
        })
        showDialogFragment(fragment)
    }

    /**
     * Shows the reminder only when asked to and at least one unseen message is counted. Otherwise
     * it hides the reminder and zeroes the count. A tap scrolls to the last message and zeroes the
     * count without hiding the view. The view is hidden when the last row gets bound and
     * onBindViewHolder calls this with false.
     */
    private fun showMessageReminder(show: Boolean) {
        val tv = requireView().findViewById<TextView>(R.id.live_show_new_message_reminder)
        if (show && chatViewModel.receivedNewMsgNum > 0) {
            tv.visibility = View.VISIBLE
            tv.text = getString(R.string.live_room_new_chat_message, chatViewModel.receivedNewMsgNum)
            tv.setOnClickListener {
                if (messageAdapter.itemCount > 0) {
                    recyclerView.smoothScrollToPosition(chatViewModel.count - 1)
                }
                chatViewModel.receivedNewMsgNum = 0
            }
        } else {
            tv.visibility = View.GONE
            chatViewModel.receivedNewMsgNum = 0
        }
    }

    /**
     * Has no list of its own. Item count and items are read from chatViewModel on every call, so
     * any change there needs a notify call to reach the screen.
     */
    inner class MessageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemViewType(position: Int): Int {
            val messageType = chatViewModel.getMessage(position).messageType
            return if (messageType === LPConstants.MessageType.Image) {
                MESSAGE_TYPE_IMAGE
            } else MESSAGE_TYPE_TEXT
        }

        /**
         * Builds an 80dp-wide popup list at the touch point, shifted left by half its width so it
         * is centred on x. Copy is always offered. Report is added only when the sender's number
         * differs from the current user's.
         */
        fun showMenu(x: Int, y: Int, itemView: View, messageModel: IMessageModel) {
            val window = PopupWindow(this@LiveShowChatFragment.context)
            window.isFocusable = true
            window.width = getDp(80)
            window.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val mMenuItems = ArrayList<String>()
            mMenuItems.add(getString(com.baijiayun.liveuibase.R.string.live_chat_copy))
            if (messageModel.from?.number != routerViewModel.liveRoom.currentUser?.number) {
                mMenuItems.add(getString(R.string.bjy_base_chat_report))
            }
            val listView: ListView = ListView(this@LiveShowChatFragment.context)
            val drawable = GradientDrawable()
            drawable.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(listView.context, R.attr.base_theme_window_bg_color))
            drawable.setStroke(1, ContextCompat.getColor(listView.context, R.color.base_bg_stroke))
            val radius = listView.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius).toFloat()
            drawable.cornerRadius = radius
            listView.background = drawable
            listView.adapter = ArrayAdapter(
                listView.context,
                R.layout.bjy_menu_chat_message,
                mMenuItems.toTypedArray()
            )
            listView.dividerHeight = 0
            listView.setPadding(0, getDp(2), 0, getDp(2))
            // The choice is matched by item text rather than by index, because the report entry is
            // optional and indices shift. An image message is copied as "[img:" + url + "]" rather
            // than as content.
            listView.setOnItemClickListener { _, _, position, _ ->
                val selectedItem = mMenuItems[position]
                when (selectedItem) {
                    listView.resources.getString(com.baijiayun.liveuibase.R.string.live_chat_copy) -> {
                        if (messageModel.messageType === LPConstants.MessageType.Image) {
                            copy(listView.context,"[img:" + messageModel.url + "]")
                        } else {
                            copy(listView.context,messageModel.content)
                        }
                    }
                    getString(R.string.bjy_base_chat_report) -> {
                        routerViewModel.action2Report.postValue(messageModel)
                    }
                }
                window.dismiss()
            }
            window.contentView = listView
            window.showAtLocation(itemView, Gravity.NO_GRAVITY, x - window.width / 2, y - window.height)
        }

        @SuppressLint("RecyclerView", "SetTextI18n", "ClickableViewAccessibility")
        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            // Binding the last position means the user has reached the bottom, which hides the
            // reminder and clears the unseen count.
            this@LiveShowChatFragment.currentPosition = position
            if (position == chatViewModel.count - 1) {
                showMessageReminder(false)
            }
            val message = chatViewModel.getMessage(position)
            val builder = DrawableBuilder().cornerRadius(getDp(12))
            when (message.from.type) {
                LPConstants.LPUserType.Teacher -> {
                    builder.solidColor(resources.getColor(R.color.bjy_show_teacher_chat_bubble_color))
                }
                LPConstants.LPUserType.Assistant -> {
                    builder.gradientColors(
                            resources.getColor(R.color.bjy_show_assistant_chat_bubble_start_color),
                            resources.getColor(R.color.bjy_show_assistant_chat_bubble_end_color)
                    ).gradient(true).linearGradient().angle(180)
                }
                else -> {
                    builder.solidColor(resources.getColor(R.color.bjy_show_student_chat_bubble_color))
                }
            }
            // Applied after the role colour, so reward messages always get the gift gradient
            // whatever the sender's role.
            if (message.messageType == LPConstants.MessageType.Reward){
                builder.gradientColors(
                        resources.getColor(R.color.bjy_show_gift_chat_bubble_start_color),
                        resources.getColor(R.color.bjy_show_gift_chat_bubble_end_color)
                ).gradient(true).linearGradient().angle(180)
            }
            viewHolder.itemView.background = builder.build()
            // The name passes through getEncodePhoneNumber; the current user's own messages show a
            // fixed self label instead. Names longer than 16 characters are cut to 16 plus "...".
            // The name is coloured with the student colour for every role, and a trailing space
            // separates it from the content.
            var currentUserName = getEncodePhoneNumber(message.from.name)
            if (message.from.number
                == routerViewModel.liveRoom.currentUser.number){
                currentUserName = "我"
            }
            if (currentUserName.length>16) {
                currentUserName = currentUserName.substring(0, 16)+"..."
            }
            val nameBuilder = SpannableStringBuilder(currentUserName)
            nameBuilder.setSpan(ForegroundColorSpan(
                    ContextCompat.getColor(viewHolder.itemView.context, R.color.bjy_show_message_name_text_color_student)
            ), 0, currentUserName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            nameBuilder.append(" ")
            if (message.messageType == LPConstants.MessageType.Image) {//图片
                val holder = viewHolder as ImageViewHolder
                holder.imageContentBinding.tvChatContent.text = nameBuilder
                // Image loads are skipped while the fragment has no context. Only URLs ending in
                // ".gif" go through the position-tagged gif path.
                context?.let { ctx ->
                    if (message.url.endsWith(".gif")) {
                        loadGif(holder.imageContentBinding.ivChatContent, message.url, position)
                    } else {
                        // Setting -1 before a bitmap load invalidates any pending gif callback for
                        // this recycled view, since no position equals -1.
                        holder.imageContentBinding.ivChatContent.setTag(tagKey, -1)
                        loadBitmap(holder.imageContentBinding.ivChatContent, message.url)
                    }
                }
                holder.imageContentBinding.ivChatContent.setOnClickListener { this@LiveShowChatFragment.showBigChatPic(message.url) }
            } else if (message.messageType == LPConstants.MessageType.Reward) {//打赏消息
                val holder = viewHolder as TextViewHolder
                nameBuilder.append(getRewardText(message,holder.textContentBinding.tvChatContent))
                holder.textContentBinding.tvChatContent.text = nameBuilder
            } else {//文本消息
                val holder = viewHolder as TextViewHolder
                // Passing the holder lets gif expressions be cached for release on recycle; the
                // quote below adds to the same cache.
                nameBuilder.append(getMixText(message.content, holder.textContentBinding.tvChatContent, holder))
                holder.textContentBinding.tvChatContent.text = nameBuilder
                val reference = message.reference
                if (reference != null) {//文本消息引用
                    val content = reference.content
                    val referenceBuilder = SpannableStringBuilder()
                    // A quoted reward message is rendered with the reward wording; any other quote
                    // goes through expression parsing.
                    if (reference.getMessageType()==LPConstants.MessageType.Reward){
                        referenceBuilder.append(getRewardText(reference, holder.textContentBinding.referenceTv))
                    } else {
                        referenceBuilder.append(getMixText(content, holder.textContentBinding.referenceTv, holder))
                    }

                    // The quote text colour depends on whether the quoting message is the current
                    // user's own.
                    if (message.from.number
                        == routerViewModel.liveRoom.currentUser.number){
                        holder.textContentBinding.referenceTv.setTextColor(ContextCompat.getColor(holder.textContentBinding.referenceTv.context,
                                R.color.bjy_base_assistant_reference_text_color_self))
                    } else {
                        holder.textContentBinding.referenceTv.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color))
                    }

                    // Tapping toggles the quote between 3 lines and unlimited. The state is read
                    // from the quote's own view, so each row toggles independently.
                    holder.textContentBinding.referenceTv.maxLines = referenceTvMaxLines
                    holder.textContentBinding.referenceTv.setOnClickListener {
                        holder.textContentBinding.referenceTv.maxLines = if (holder.textContentBinding.referenceTv.maxLines == referenceTvMaxLines) {
                            Integer.MAX_VALUE
                        } else {
                            referenceTvMaxLines
                        }
                    }
                    holder.textContentBinding.referenceTv.visibility = View.VISIBLE
                    holder.textContentBinding.referenceTv.text = referenceBuilder
                } else {
                    holder.textContentBinding.referenceTv.visibility = View.GONE
                }

                // Only teacher and assistant text gets URL spans and product-link reporting. Other
                // senders have autoLinkMask cleared, so their text is not auto-linked on a reused
                // holder.
                if (message.from.type == LPConstants.LPUserType.Teacher || message.from.type == LPConstants.LPUserType.Assistant) {
                    HyperLinkHelper.applyUrlSpan(holder.textContentBinding.tvChatContent)
                    val room = routerViewModel.liveRoom
                    room.reportProductLinkEvent(holder.textContentBinding.tvChatContent)
                } else {
                    holder.textContentBinding.tvChatContent.autoLinkMask = 0
                }

            }

            // A new detector is created on each bind so its long-press callback captures this
            // row's message and holder.
            val pu = GestureDetectorCompat(
                contextReference,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onLongPress(e: MotionEvent) {
                        super.onLongPress(e)
                        if (message != null) {
                            showMenu(e.rawX.toInt(), e.rawY.toInt(), viewHolder.itemView, message)
                        }
                    }
                })
            // Returning true consumes every touch on the row so the detector sees the full
            // gesture. The content TextView forwards its touches too, because it would otherwise
            // take them before the row does.
            viewHolder.itemView.setOnTouchListener { _, event ->
                pu.onTouchEvent(event)
                true
            }
            if (viewHolder is TextViewHolder) {
                viewHolder.textContentBinding.tvChatContent.setOnTouchListener { _, event -> pu.onTouchEvent(event) }
            }
        }

        /**
         * Layouts are inflated with no parent, and their root view becomes the holder's view.
         */
        override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
            return if (itemType == MESSAGE_TYPE_IMAGE) {
                val view = LayoutInflater.from(context).inflate(R.layout.bjy_show_item_chat_image_content, null).rootView
                ImageViewHolder(view)
            } else {
                val view = LayoutInflater.from(context).inflate(R.layout.bjy_show_item_chat_text_content, null).rootView
                TextViewHolder(view)
            }
        }

        override fun getItemCount(): Int {
            return chatViewModel.count
        }

        /**
         * For image rows: cancels any Glide request, stops a running gif with the loop count set
         * to 0, then resets to the placeholder so a stale image is not shown on reuse. For text
         * rows: destroys the gif drawables and parsers cached during binding.
         */
        override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
            if (holder is ImageViewHolder) {
                Glide.with(requireContext()).clear(holder.imageContentBinding.ivChatContent)
                val drawable = holder.imageContentBinding.ivChatContent.drawable
                if (drawable != null && drawable is GifDrawable) {
                    drawable.setLoopCount(0)
                    drawable.stop()
                }
                val placeholder = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_half_transparent))
                holder.imageContentBinding.ivChatContent.setImageDrawable(placeholder)
            } else if (holder is TextViewHolder){
                holder.clearGifCache()
            }
            super.onViewRecycled(holder)
        }

        /**
         * Collapsed line count for the quote; a tap switches between this value and
         * Integer.MAX_VALUE.
         */
        private var referenceTvMaxLines = 3
    }

    /**
     * Holds the view binding for image rows: the name TextView and the image view.
     */
    class ImageViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
        val imageContentBinding: BjyShowItemChatImageContentBinding = BjyShowItemChatImageContentBinding.bind(contentView)
    }

    /**
     * Besides the binding, it keeps the gif drawables and URLImageParsers created while binding,
     * so they can be destroyed when the row is recycled.
     */
    class TextViewHolder(contentView: View) : RecyclerView.ViewHolder(contentView) {
        private var gifDrawables: List<GlideGifDrawable>?=null
        private var imageParserList: List<URLImageParser>?=null
        val textContentBinding: BjyShowItemChatTextContentBinding = BjyShowItemChatTextContentBinding.bind(contentView)

        /**
         * Appends rather than replaces, because getMixText may run twice per bind (content, then
         * quote). Two gifs in the content plus one in the quote give three cached entries.
         */
        fun setGifCache(drawables: List<GlideGifDrawable>, imageParserList: List<URLImageParser>) {
            this.gifDrawables = this.gifDrawables.orEmpty() + drawables
            this.imageParserList = this.imageParserList.orEmpty() + imageParserList
        }

        /**
         * Calls onDestroy on every cached drawable and parser, then drops both lists; with nothing
         * cached it does nothing.
         */
        fun clearGifCache() {
            gifDrawables?.forEach {
                it.onDestroy()
            }
            imageParserList?.forEach {
                it.onDestroy()
            }
            gifDrawables = null
            imageParserList = null
        }

    }

    companion object {
        /**
         * Creates the fragment with no arguments.
         */
        fun newInstance() = LiveShowChatFragment()
    }
}
