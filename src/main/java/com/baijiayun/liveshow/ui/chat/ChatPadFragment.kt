/*
 * Shows the live-show chat list in a RecyclerView, drawing text, emoticon, image and reward
 * messages from an activity-scoped ChatViewModel. The view model is created in init, but the list
 * is wired and subscribed only once the router's navigate-to-main signal emits true. After that,
 * the notifyDataSetChange and notifyItemInsert observers drive the adapter, and the fragment
 * decides whether to auto-scroll or to show a new-message reminder. The inner MessageAdapter
 * builds each row's bubble, name prefix and content, loading pictures and GIFs through Glide and
 * emoticons through URLImageParser, and releases them when rows are recycled. Long-pressing a row
 * opens a popup with copy and, for other users' messages, report.
 */
package com.baijiayun.liveshow.ui.chat

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.GestureDetectorCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.copy
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.bjyutils.kt.getEncodePhoneNumber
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
import com.baijiayun.livebase.widgets.dialog.preview.ChatImgSaveModel
import com.baijiayun.livebase.widgets.dialog.preview.ChatPictureViewFragment
import com.baijiayun.livecore.models.imodels.IMessageModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowBaseFragment
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatImageContentBinding
import com.baijiayun.liveshow.ui.databinding.BjyShowItemChatTextContentBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager
import com.baijiayun.liveuibase.widgets.chat.BitmapCropTarget
import com.baijiayun.liveuibase.widgets.chat.CenterImageSpan
import com.baijiayun.liveuibase.widgets.chat.ChatImageUtil
import java.util.regex.Pattern

class ChatPadFragment : LiveShowBaseFragment() {
    /**
     * View type that getItemViewType returns for every message that is not an image;
     * onCreateViewHolder inflates the text layout for it.
     */
    private var MESSAGE_TYPE_TEXT = 0
    /**
     * View type for image messages, and the only value onCreateViewHolder tests, so any other type
     * gets a TextViewHolder.
     */
    private val MESSAGE_TYPE_IMAGE = 1
    /**
     * Compiled once and reused by getMixText for every row; it matches bracketed tokens made of
     * ASCII letters, digits and CJK ideographs, such as "[smile]".
     */
    private val pattern = Pattern
        .compile(REGEX_CHAT_EMOTICON)
    private lateinit var chatViewModel: ChatViewModel
    private val messageAdapter: MessageAdapter by lazy { MessageAdapter() }
    /**
     * Position of the row bound most recently; the data-change observer reads it to judge whether
     * the user is near the bottom of the list.
     */
    private var currentPosition = 0
    /**
     * View tag key on the image view; it holds the position a GIF load belongs to, or -1 while a
     * still image is shown.
     */
    val tagKey = R.id.bjy_show_item_tag_key

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_fragment_chat
    }

    override fun init(view: View) {
        super.init(view)
        activity?.apply {
            // The provider is scoped to the activity, so other fragments of the same activity get
            // this same ChatViewModel; the factory runs only when no instance exists yet.
            chatViewModel = ViewModelProvider(this, BaseViewModelFactory {
                ChatViewModel(liveShowRouterViewModel)
            }).get(ChatViewModel::class.java)
        }
    }

    /**
     * Stays true until the first data change that has items has scrolled the list to its end.
     */
    private var isInit = true
    override fun onDestroyView() {
        super.onDestroyView()
        liveShowRouterViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
    }

    override fun observeActions() {
        // observeForever keeps the observer alive past view destruction, which is why
        // onDestroyView removes it.
        liveShowRouterViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    private val navigateToMainObserver by lazy {
        // Only a true value sets up the list; false and null are ignored.
        Observer<Boolean> {
            if (it == true) {
                initSuccess()
            }
        }
    }

    /**
     * Wires the chat list: it styles the reminder badge, installs a bottom-stacked layout manager
     * and the adapter, attaches both observers and calls subscribe last, after the observers are
     * in place.
     */
    private fun initSuccess() {
        requireView().findViewById<TextView>(R.id.live_show_new_message_reminder).background = DrawableBuilder()
            .cornerRadius(12.dp)
            .solidColor(resources.getColor(R.color.bjy_show_reminder_message_bg_color))
            .build()
        val linearLayoutManager: LinearLayoutManager = LinearLayoutWrapManager(context)
        // stackFromEnd anchors a short list to the bottom, so the newest message sits nearest the
        // input area.
        linearLayoutManager.stackFromEnd = true
        requireView().findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = linearLayoutManager
            adapter = messageAdapter
            addItemDecoration(ChatItemDecoration(30f.dp, requireView().findViewById(R.id.recyclerView)))
        }
        chatViewModel.notifyDataSetChange.observe(this, {
            var newMsgNumIsEmpty = false
            // Because && binds tighter than ||, this reads as: own message, or (last bound row
            // within two of the end and the unread count is positive). Example: with count 50 and
            // currentPosition 48, the test 48 >= 48 holds, so a new message from someone else
            // scrolls the list instead of raising the reminder.
            if (chatViewModel.receiveMsgType == ChatViewModel.MsgType.Me || currentPosition >= chatViewModel.count - 2 && chatViewModel.receivedNewMsgNum > 0) {
                newMsgNumIsEmpty = true
            }
            // Reset so that the next change is judged afresh; only a message sent by this user
            // sets Me.
            chatViewModel.receiveMsgType = ChatViewModel.MsgType.None
            messageAdapter.notifyDataSetChanged()
            // showMessageReminder hides the badge by itself when receivedNewMsgNum is zero, so
            // calling it here is harmless for empty counts.
            if (!newMsgNumIsEmpty) {
                showMessageReminder(true)
            }
            // The first non-empty update always jumps to the newest row; later updates jump only
            // when the check above chose scrolling.
            if ((isInit || newMsgNumIsEmpty) && messageAdapter.itemCount > 0) {
                isInit = false
                requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(messageAdapter.itemCount - 1)
            }
        })

        chatViewModel.notifyItemInsert.observe(this, {
            it?.apply {
                // The value is the index of the inserted row, passed straight to the adapter.
                messageAdapter.notifyItemInserted(it)
            }
        })

        chatViewModel.subscribe()
    }

    /**
     * Loads a still picture from a 300x300 scaled URL and hands the bitmap to BitmapCropTarget
     * with the 100 and 50 bounds; the half-transparent colour serves as both the placeholder and
     * the error image.
     */
    private fun loadBitmap(imageView: ImageView, originUrl: String) {
        // A pending GIF result for this view no longer matches once it shows a still image.
        imageView.setTag(tagKey, -1)
        imageView.run {
            val color = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_half_transparent))
            val options: RequestOptions = RequestOptions().override(300, 300)
                .placeholder(color)
                .error(color)
            Glide.with(requireContext())
                .asBitmap()
                .load(AliCloudImageUtil.getScaledUrl(originUrl, "m_mfit", 300, 300))
                .apply(options).into(BitmapCropTarget(imageView, 100, 50))
        }
    }

    /**
     * Loads an animated picture, tagging the view with the row position first so that the callback
     * can tell whether the view still belongs to that row.
     */
    private fun loadGif(imageView: ImageView, url: String, position: Int) {
        imageView.setTag(tagKey, position)
        val color = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_half_transparent))
        val options: RequestOptions = RequestOptions().override(300, 300)
            .placeholder(color)
            .error(color)
        // RESOURCE caches the decoded result on disk; a SimpleTarget is used instead of the view
        // itself so that the view can be resized from the GIF's own dimensions.
        Glide.with(requireContext()).asGif().apply(options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)).load(url).into(object : SimpleTarget<GifDrawable>() {
            override fun onResourceReady(resource: GifDrawable, transition: Transition<in GifDrawable>?) {
                // a recycled view may already show another position
                if (position != imageView.getTag(tagKey) as Int) {
                    return
                }
                // dst is passed into calculateImageSize and read back afterwards, so it comes out
                // holding the fitted width and height for the 100dp and 50dp bounds.
                val dst = intArrayOf(resource.minimumWidth, resource.minimumHeight)
                ChatImageUtil.calculateImageSize(dst, 100.dp, 50.dp)
                val layoutParams = imageView.layoutParams
                layoutParams.width = dst[0]
                layoutParams.height = dst[1]
                imageView.layoutParams = layoutParams
                imageView.setImageDrawable(resource)
                // The drawable is set by hand rather than by Glide's view target, so the animation
                // has to be started explicitly.
                resource.start()
            }

            override fun onStart() {
                super.onStart()
                // Shows the placeholder colour while the GIF loads, since this custom target does
                // not put one on the view.
                imageView.setImageDrawable(color)
            }
        })
    }

    /**
     * Opens the full-screen preview with this single image; a save request from the preview is
     * forwarded as the value of the router view model's showSavePicDialog.
     */
    private fun showBigChatPic(url: String) {
        val chatPictureViewFragment = ChatPictureViewFragment.newInstance(listOf(url))
        chatPictureViewFragment.setCallback(object : ChatPictureViewFragment.SimpleChatPicCallback() {
            override fun save(model: ChatImgSaveModel?) {
                routerViewModel.showSavePicDialog.value = model
            }
        })
        showDialogFragment(chatPictureViewFragment)
    }

    /**
     * Shows the badge with the unread count only when asked to and the count is positive;
     * otherwise it hides the badge and zeroes the count, so binding the last row also dismisses
     * it.
     */
    private fun showMessageReminder(hasNewMessages: Boolean) {
        val newMessageReminderTv: TextView = requireView().findViewById(R.id.live_show_new_message_reminder)
        if (hasNewMessages && chatViewModel.receivedNewMsgNum > 0) {
            newMessageReminderTv.visibility = View.VISIBLE
            newMessageReminderTv.text = getString(R.string.live_room_new_chat_message, chatViewModel.receivedNewMsgNum)
            // Tapping scrolls to the newest message and zeroes the count; the badge disappears
            // once the last row binds and calls this method with false.
            newMessageReminderTv.setOnClickListener {
                if (messageAdapter.itemCount > 0) {
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).smoothScrollToPosition(chatViewModel.count - 1)
                }
                chatViewModel.receivedNewMsgNum = 0
            }
        } else {
            newMessageReminderTv.visibility = View.GONE
            chatViewModel.receivedNewMsgNum = 0
        }
    }

    inner class MessageAdapter internal constructor() : RecyclerView.Adapter<ViewHolder>() {
        /**
         * One value shared by the adapter, not per row; each bind still resets the quote view to
         * three lines.
         */
        private var referenceTvMaxLines = 3
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val viewHolder: ViewHolder
            // Only image rows get an ImageViewHolder; every other type, rewards included, uses the
            // text layout, which the casts in onBindViewHolder rely on.
            if (viewType == MESSAGE_TYPE_IMAGE) {
                val inflate = LayoutInflater.from(context).inflate(R.layout.bjy_show_item_chat_image_content, null)
                viewHolder = ImageViewHolder(inflate.rootView)
            } else {
                val inflate = LayoutInflater.from(context).inflate(R.layout.bjy_show_item_chat_text_content, null)
                viewHolder = TextViewHolder(inflate.rootView)
            }
            return viewHolder
        }

        @SuppressLint("RecyclerView", "SetTextI18n", "ClickableViewAccessibility")
        override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
            // Records the position for the near-bottom check in the data-change observer.
            currentPosition = position
            // Binding the last row means the newest message is on screen, so the reminder is
            // hidden and the unread count cleared.
            if (position == chatViewModel.count - 1) {
                showMessageReminder(false)
            }
            val message = chatViewModel.getMessage(position)

            // 设置消息背景色
            val drawableBuilder = DrawableBuilder()
                .cornerRadius(12.dp)
            // Bubble colour depends on the sender's role: a solid teacher colour, a left-to-right
            // assistant gradient, or the student colour for everyone else.
            when (message.from.type) {
                LPConstants.LPUserType.Teacher -> drawableBuilder.solidColor(resources.getColor(R.color.bjy_show_teacher_chat_bubble_color))
                LPConstants.LPUserType.Assistant -> drawableBuilder
                    .gradientColors(
                        resources.getColor(R.color.bjy_show_assistant_chat_bubble_start_color),
                        resources.getColor(R.color.bjy_show_assistant_chat_bubble_end_color),
                    )
                    .gradient(true)
                    .linearGradient()
                    .angle(180)
                else -> drawableBuilder.solidColor(resources.getColor(R.color.bjy_show_student_chat_bubble_color))
            }
            // Reward messages are also given the gift gradient, whatever the sender's role.
            if (message.messageType == LPConstants.MessageType.Reward) {
                drawableBuilder.gradientColors(
                    resources.getColor(R.color.bjy_show_gift_chat_bubble_start_color),
                    resources.getColor(R.color.bjy_show_gift_chat_bubble_end_color),
                )
                    .gradient(true)
                    .linearGradient()
                    .angle(180)
            }
            viewHolder.itemView.background = drawableBuilder.build()

            // The sender name goes through getEncodePhoneNumber before display.
            var name: String = getEncodePhoneNumber(message.from.name)
            // The user's own messages show a fixed label in place of their name.
            if (message.from.number == liveShowRouterViewModel.liveRoom.currentUser.number) {
                name = "我"
            }
            // Names longer than 16 characters keep their first 16 plus "...", so a 20-character
            // name becomes 19 characters.
            if (name.length > 16) {
                name = name.substring(0, 16) + "..."
            }
            val spannableStringBuilder = SpannableStringBuilder(name)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(viewHolder.itemView.context, R.color.bjy_show_message_name_text_color_student)),
                0,
                name.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
            // The space separates the coloured name from the message content that follows.
            spannableStringBuilder.append(" ")
            when (message.messageType) {
                LPConstants.MessageType.Image -> {
                    viewHolder as ImageViewHolder
                    val textBinding = viewHolder.imageContentBinding
                    textBinding.tvChatContent.text = spannableStringBuilder
                    context?.let {
                        // Only URLs ending in ".gif" take the GIF path; all others load as still
                        // bitmaps, and nothing loads while the fragment has no context.
                        if (message.url.endsWith(".gif")) {
                            loadGif(textBinding.ivChatContent, message.url, position)
                        } else {
                            loadBitmap(textBinding.ivChatContent, message.url)
                        }
                    }
                    textBinding.ivChatContent.setOnClickListener { showBigChatPic(message.url) }
                }

                LPConstants.MessageType.Reward -> {
                    viewHolder as TextViewHolder
                    val textBinding = viewHolder.textContentBinding
                    // The reward line is built by getRewardText and appended after the name.
                    spannableStringBuilder.append(getRewardText(message, textBinding.tvChatContent))
                    textBinding.tvChatContent.text = spannableStringBuilder
                }

                else -> {
                    viewHolder as TextViewHolder
                    val textBinding = viewHolder.textContentBinding
                    // Passing the holder lets getMixText register any animated emoticons with it
                    // for release on recycle.
                    spannableStringBuilder.append(getMixText(message.content, textBinding.tvChatContent, viewHolder, message))
                    textBinding.tvChatContent.text = spannableStringBuilder
                    // A quoted message is shown in referenceTv below the content; without one, the
                    // quote view is hidden.
                    if (message.reference != null) {
                        val referenceBuilder = SpannableStringBuilder()
                        val referenceText = message.reference.content
                        if (message.reference.getMessageType() == LPConstants.MessageType.Reward) {
                            referenceBuilder.append(getRewardText(message.reference, textBinding.referenceTv))
                        } else {
                            // The same holder is passed again, so animated emoticons in the quote
                            // are registered as well; setGifCache appends to what the content call
                            // stored.
                            referenceBuilder.append(getMixText(referenceText, textBinding.referenceTv, viewHolder))
                        }
                        // The quote colour depends on whether the message was sent by the current
                        // user.
                        if (message.from.number == routerViewModel.liveRoom.currentUser.number) {
                            textBinding.referenceTv.setTextColor(ContextCompat.getColor(textBinding.referenceTv.context, R.color.bjy_base_assistant_reference_text_color_self))
                        } else {
                            textBinding.referenceTv.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_assistant_text_color))
                        }
                        // A recycled row starts collapsed again, whatever its last quote showed.
                        textBinding.referenceTv.maxLines = 3
                        textBinding.referenceTv.setOnClickListener {
                            // Each tap toggles the quote between three lines and no limit.
                            referenceTvMaxLines = if (textBinding.referenceTv.maxLines == 3) {
                                Int.MAX_VALUE
                            } else {
                                3
                            }
                            textBinding.referenceTv.maxLines = referenceTvMaxLines
                        }
                        textBinding.referenceTv.visibility = View.VISIBLE
                        textBinding.referenceTv.text = referenceBuilder
                    } else textBinding.referenceTv.visibility = View.GONE
                }
            }
            // A new detector is built on every bind; a long press opens the menu at the raw screen
            // coordinates of the press.
            val gestureDetectorCompat = GestureDetectorCompat(
                contextReference,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onLongPress(e: MotionEvent) {
                        super.onLongPress(e)
                        message?.apply {
                            showMenu(e.rawX.toInt(), e.rawY.toInt(), viewHolder.itemView, this)
                        }
                    }
                },
            )
            // Returning true consumes every touch on the row, so the detector receives the whole
            // gesture and can recognise the long press.
            viewHolder.itemView.setOnTouchListener { _, event ->
                gestureDetectorCompat.onTouchEvent(event)
                true
            }
        }

        /**
         * For image rows, cancels the pending Glide load, stops any running GIF and restores the
         * placeholder so a reused view does not flash the old picture; text rows destroy their
         * emoticon drawables.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            if (holder is ImageViewHolder) {
                Glide.with(requireContext()).clear(holder.imageContentBinding.ivChatContent)
                val drawable = holder.imageContentBinding.ivChatContent.drawable
                if (drawable != null && drawable is GifDrawable) {
                    val gifDrawable = drawable
                    gifDrawable.setLoopCount(0)
                    gifDrawable.stop()
                }
                val color = ColorDrawable(ContextCompat.getColor(requireContext(), R.color.live_half_transparent))
                holder.imageContentBinding.ivChatContent.setImageDrawable(color)
            } else if (holder is TextViewHolder) {
                holder.clearGifCache()
            }
            super.onViewRecycled(holder)
        }

        override fun getItemCount(): Int {
            // The row count always mirrors the view model, so both notify paths read from the same
            // source.
            return chatViewModel.count
        }

        override fun getItemViewType(position: Int): Int {
            val message = chatViewModel.getMessage(position)
            return when (message.messageType) {
                LPConstants.MessageType.Image -> MESSAGE_TYPE_IMAGE
                else -> MESSAGE_TYPE_TEXT
            }
        }

        /**
         * Builds an 80dp wide focusable popup listing the actions for one message and shows it
         * near the press point; choosing an item runs the action and dismisses the popup.
         */
        fun showMenu(x: Int, y: Int, view: View, model: IMessageModel) {
            val context = context
            val menuWindow = PopupWindow(context)
            menuWindow.isFocusable = true
            menuWindow.width = 80.dp
            menuWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
            menuWindow.setBackgroundDrawable(ColorDrawable(0))
            val menuList: MutableList<String> = ArrayList()
            menuList.add(getString(com.baijiayun.liveuibase.R.string.live_chat_copy))
            // Report is offered only when the sender's number differs from the current user's.
            if (model.from?.number != routerViewModel.liveRoom.currentUser?.number) {
                menuList.add(getString(R.string.bjy_base_chat_report))
            }

            val menuView = ListView(context)
            val background = GradientDrawable()
            background.setColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(menuView.context, R.attr.base_theme_window_bg_color))
            background.setStroke(1, ContextCompat.getColor(menuView.context, R.color.base_bg_stroke))
            background.cornerRadius = menuView.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius).toFloat()
            menuView.background = background

            menuView.adapter = ArrayAdapter(menuView.context, R.layout.bjy_menu_chat_message, menuList.toTypedArray())
            menuView.dividerHeight = 0
            menuView.setPadding(0, 2.dp, 0, 2.dp)
            menuView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                val menuItem = menuList[position]
                // Items are matched by their label rather than by index, because the list has one
                // or two entries depending on whether report was added.
                if (menuItem == menuView.resources.getString(com.baijiayun.liveuibase.R.string.live_chat_copy)) {
                    if (model.messageType == LPConstants.MessageType.Image) {
                        // Image messages are copied as a token, for example "[img:" plus the URL
                        // plus "]", not as their content text.
                        copy(menuView.context, "[img:" + model.url + "]")
                    } else {
                        copy(menuView.context, model.content)
                    }
                } else if (menuItem == getString(R.string.bjy_base_chat_report)) {
                    // The report request is posted to the router view model's action2Report,
                    // carrying the message model.
                    routerViewModel.action2Report.postValue(model)
                }
                menuWindow.dismiss()
            }
            menuWindow.contentView = menuView
            // The popup is centred horizontally on the press x by subtracting half of its 80dp
            // width.
            menuWindow.showAtLocation(view, Gravity.NO_GRAVITY, x - menuWindow.width / 2, y - menuWindow.height)
        }
    }

    /**
     * Holds the text row's binding together with the animated emoticon drawables and parsers
     * created for it, so that onViewRecycled can destroy them through clearGifCache.
     */
    class TextViewHolder(contentView: View) : ViewHolder(contentView) {
        val textContentBinding: BjyShowItemChatTextContentBinding = BjyShowItemChatTextContentBinding.bind(contentView)
        private var gifDrawables: List<GlideGifDrawable>? = null
        private var imageParserList: List<URLImageParser>? = null
        /**
         * Destroys every stored drawable and parser, then drops both lists so the next bind starts
         * empty.
         */
        fun clearGifCache() {
            if (gifDrawables != null) {
                for (gifDrawable in gifDrawables!!) {
                    gifDrawable.onDestroy()
                }
            }
            if (imageParserList != null) {
                for (urlImageParser in imageParserList!!) {
                    urlImageParser.onDestroy()
                }
            }
            gifDrawables = null
            imageParserList = null
        }

        /**
         * Appends rather than replaces, because one bind can call getMixText twice, once for the
         * content and once for the quote, and both sets must be released.
         */
        fun setGifCache(gifDrawables: List<GlideGifDrawable>, imageParserList: List<URLImageParser>) {
            this.gifDrawables = this.gifDrawables.orEmpty() + gifDrawables
            this.imageParserList = this.imageParserList.orEmpty() + imageParserList
        }
    }

    class ImageViewHolder(contentView: View) : ViewHolder(contentView) {
        val imageContentBinding: BjyShowItemChatImageContentBinding = BjyShowItemChatImageContentBinding.bind(contentView)
    }

    /**
     * Turns each bracketed token that is a key of chatViewModel.expressions into an image span;
     * unknown tokens stay plain text. Example: for "hi [smile]" with "[smile]" mapped to a URL,
     * the matcher finds start 3 and end 10, and those seven characters are drawn as the drawable
     * URLImageParser builds from textView and its text size.
     */
    private fun getMixText(srcContent: String, textView: TextView, textViewHolder: TextViewHolder? = null, iMessageModel: IMessageModel? = null): SpannableStringBuilder {
        val spannableStringBuilder = SpannableStringBuilder.valueOf(srcContent)
        val matcher = pattern.matcher(spannableStringBuilder.toString())
        var gifDrawables: MutableList<GlideGifDrawable>? = null
        var imageParserList: MutableList<URLImageParser>? = null
        while (matcher.find()) {
            val group = matcher.group()
            if (chatViewModel.expressions.containsKey(group)) {
                val urlImageParser = URLImageParser(textView, textView.textSize)
                val drawable = urlImageParser.getDrawable(chatViewModel.expressions[group] as String)
                spannableStringBuilder.setSpan(
                    CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                )
                spannableStringBuilder.removeSpan(group)
                // animated emoticons are kept so the holder can release them when recycled
                if (textViewHolder != null && drawable is GlideGifDrawable) {
                    if (gifDrawables == null) {
                        gifDrawables = ArrayList()
                    }
                    gifDrawables.add(drawable)
                    if (imageParserList == null) {
                        imageParserList = ArrayList()
                    }
                    imageParserList.add(urlImageParser)
                }
            }
        }
        // The holder receives lists only when at least one animated emoticon was found.
        if (gifDrawables != null && imageParserList != null && textViewHolder != null) {
            textViewHolder.setGifCache(gifDrawables, imageParserList)
        }
        return spannableStringBuilder
    }

    /**
     * Builds the reward line: the cash form when giftName is empty, otherwise the gift form with
     * its icon. The builder is returned empty when the fragment has no context.
     */
    private fun getRewardText(message: IMessageModel, textView: TextView): SpannableStringBuilder {
        var giftText = ""
        var cashReward = ""
        val spannableStringBuilder = SpannableStringBuilder()
        context?.let {
            giftText = it.resources.getString(R.string.live_show_reward_gift_prefix)
            if (TextUtils.isEmpty(message.data.giftName)) {
                cashReward = it.resources.getString(R.string.live_show_reward_cash_prefix)
                val cashRewardSuffix = it.resources.getString(R.string.live_show_reward_cash_suffix)
                spannableStringBuilder.append(cashReward)
                spannableStringBuilder.append(" ")
                spannableStringBuilder.append("￥")
                spannableStringBuilder.append(message.data.price)
                spannableStringBuilder.append(" ")
                spannableStringBuilder.append(cashRewardSuffix)
                // The bold span covers the currency sign and the whole price. With a two-character
                // cash prefix and price "10", the text reads prefix, space, "￥10", with "￥10" at
                // indices 3 to 5, and the span 3 to 6 covers exactly those characters.
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    cashReward.length + 1,
                    cashReward.length + message.data.price.length + 2,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                )
            } else {
                spannableStringBuilder.append(giftText)
                spannableStringBuilder.append(message.data.giftName)
                spannableStringBuilder.setSpan(
                    StyleSpan(Typeface.BOLD),
                    giftText.length,
                    giftText.length + message.data.giftName.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                )
                // The appended space is the character the gift icon span replaces. For example, a
                // prefix of length 2 and a gift name of length 4 put the space at index 6, which
                // is spanned from 6 to 7.
                spannableStringBuilder.append(" ")
                val urlImageParser = URLImageParser(textView, textView.textSize)
                val drawable = urlImageParser.getDrawable(message.data.giftImg)
                spannableStringBuilder.setSpan(
                    CenterImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE),
                    giftText.length + message.data.giftName.length,
                    giftText.length + message.data.giftName.length + 1,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
                )
            }
        }
        return spannableStringBuilder
    }

    companion object {
        /**
         * Each call returns a fresh fragment with no arguments.
         */
        fun newInstance(): ChatPadFragment {
            return ChatPadFragment()
        }

        /**
         * The closing bracket needs no escape because it stands outside a character class.
         */
        private const val REGEX_CHAT_EMOTICON = "\\[[a-zA-Z\\d\u4e00-\u9fa5]+]"
    }
}
