/*
 * Hosts the room's chat panel. init binds the views, hides the optional containers and wires the
 * send, reminder and quote-close buttons. The list itself is connected only in initSuccess, once
 * the router's actionNavigateToMain delivers true. From then on ChatViewModel's LiveData drive the
 * adapter through full refreshes, single inserts that either follow the end or raise a new-message
 * reminder, and pinned-message updates. Because the chat view model is scoped to the activity, its
 * unread counter and pinned list are shared within that activity.
 */
package com.baijiayun.liveuibase.chat

import android.text.SpannableStringBuilder
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.livebase.widgets.dialog.preview.ChatPictureViewFragment
import com.baijiayun.livecore.models.LPMessageModel
import com.baijiayun.livecore.models.LPMessageReferenceModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BasePadFragment
import com.baijiayun.liveuibase.databinding.FragmentPadChatListBinding
import com.baijiayun.liveuibase.utils.LinearLayoutWrapManager

/**
 * The room's chat: the messages pinned above it, the message list (scrolled to the end for one's
 * own and for new messages while at the end, else a reminder; a tapped picture opens full screen),
 * the send button that opens the input, and the message being quoted.
 */
class ChatPadFragment : BasePadFragment() {

    lateinit var binding: FragmentPadChatListBinding
    lateinit var chatViewModel: ChatViewModel
    /**
     * Lazy because it needs chatViewModel, which init assigns. Touching it earlier fails on the
     * lateinit.
     */
    val messageAdapter: ChatMessageAdapter by lazy { ChatMessageAdapter(requireContext(), chatViewModel) }
    /**
     * Whether the pinned messages are expanded. showStickyMessages folds this back when fewer than
     * two messages are pinned.
     */
    var isDetail = false
    /**
     * Stays true until the first full refresh that finds messages; that refresh jumps to the end
     * once.
     */
    private var isInit = true
    /**
     * stackFromEnd fills the list from the bottom, so a short chat sits at the bottom of the list.
     */
    private val layoutManager by lazy { LinearLayoutWrapManager(context).apply { stackFromEnd = true } }

    override fun getLayoutId(): Int = R.layout.fragment_pad_chat_list

    override fun init(view: View) {
        binding = FragmentPadChatListBinding.bind(view)
        // Scoped to the activity, so this fragment and anything else in the same activity that
        // asks for ChatViewModel get the same instance.
        chatViewModel = ViewModelProvider(requireActivity(), BaseViewModelFactory { ChatViewModel(routerViewModel) })[ChatViewModel::class.java]
        binding.refreshLayout.isEnabled = false
        binding.fragmentChatStickyContainer.visibility = View.GONE
        binding.fragmentChatFilter.visibility = View.GONE
        binding.fragmentChatPrivateStatusContainer.visibility = View.GONE
        binding.fragmentChatCommandBubbleContainer.visibility = View.GONE
        binding.fragmentChatCommandCountdownContainer.visibility = View.GONE
        binding.floatingContainer.visibility = View.GONE
        binding.bjyBaseSomeoneAtYouContainer.visibility = View.GONE
        binding.layoutReference.root.visibility = View.GONE
        binding.activityLiveRoomNewMessageReminderContainer.visibility = View.GONE
        // Posting an empty string to the router asks it to open the message input.
        binding.sendMessageBtn.setOnClickListener { routerViewModel.actionShowSendMessageFragment.value = "" }
        binding.activityLiveRoomNewMessageReminderContainer.setOnClickListener {
            scrollToEnd()
        }
        // Clears the router's quoted message. The referenceModel observer registered in
        // initSuccess then updates the quote bar.
        binding.layoutReference.closeIv.setOnClickListener { routerViewModel.referenceModel.value = null }
    }

    override fun observeActions() {
        // observeForever ignores the fragment's lifecycle, which is why onDestroyView must remove
        // this observer.
        routerViewModel.actionNavigateToMain.observeForever(navigateToMainObserver)
    }

    private val navigateToMainObserver = Observer<Boolean> {
        if (it == true) initSuccess()
    }

    /**
     * Runs each time actionNavigateToMain delivers true.
     */
    private fun initSuccess() {
        binding.chatRecyclerView.layoutManager = layoutManager
        binding.chatRecyclerView.adapter = messageAdapter
        messageAdapter.onImageClick = { url -> showDialogFragment(ChatPictureViewFragment.newInstance(listOf(url))) }
        binding.chatRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Scrolling back to the end clears the unread count and hides the reminder.
                if (isAtEnd()) {
                    chatViewModel.receivedNewMsgNum = 0
                    showMessageReminder(false)
                }
            }
        })
        chatViewModel.notifyDataSetChange.observe(viewLifecycleOwner) {
            messageAdapter.notifyDataSetChanged()
            refreshEmpty()
            // Only the first refresh that has items scrolls. Later full refreshes keep the user's
            // position.
            if (isInit && messageAdapter.itemCount > 0) {
                isInit = false
                scrollToEnd()
            }
        }
        chatViewModel.notifyItemInsert.observe(viewLifecycleOwner) {
            // Read before notifying the insert. itemCount already includes the new message, so the
            // old last row is at index count - 2, and that still counts as the end.
            val atEnd = isAtEnd()
            messageAdapter.notifyItemInserted(it)
            refreshEmpty()
            // One's own messages always scroll to the end. Others scroll only if the list was
            // already at the end; otherwise the reminder shows the unread count.
            if (chatViewModel.receiveMsgType == ChatViewModel.MsgType.Me || atEnd) {
                scrollToEnd()
            } else {
                showMessageReminder(true)
            }
            // Reset after handling, so the type applies to one insert only.
            chatViewModel.receiveMsgType = ChatViewModel.MsgType.None
        }
        chatViewModel.stickyMessages.observe(viewLifecycleOwner) { showStickyMessages() }
        binding.fragmentChatStickyPackUp.setOnClickListener { setChatStickyState(false) }
        val referenceAction = ChatPadReferenceAction(binding.layoutReference, this)
        routerViewModel.referenceModel.observe(viewLifecycleOwner) { referenceAction(it) }
        // Subscribes only after the observers above are in place, so the first notifications reach
        // them. The refresh below covers messages already present before subscribing.
        chatViewModel.subscribe()
        messageAdapter.notifyDataSetChanged()
        refreshEmpty()
    }

    private fun isAtEnd(): Boolean {
        val last = layoutManager.findLastVisibleItemPosition()
        // NO_POSITION means nothing is laid out yet, and that counts as the end. Otherwise the
        // last visible row may be one short of the last item: with 10 items, a last visible index
        // of 8 counts as the end, but 7 does not.
        return last == RecyclerView.NO_POSITION || last >= messageAdapter.itemCount - 2
    }

    private fun scrollToEnd() {
        // Skipped on an empty list, where position -1 would be out of range. The unread count and
        // reminder are cleared either way.
        if (messageAdapter.itemCount > 0) {
            binding.chatRecyclerView.scrollToPosition(messageAdapter.itemCount - 1)
        }
        chatViewModel.receivedNewMsgNum = 0
        showMessageReminder(false)
    }

    private fun showMessageReminder(show: Boolean) {
        binding.activityLiveRoomNewMessageReminderContainer.visibility = if (show) View.VISIBLE else View.GONE
        if (show) {
            // The text is set only when shown, using the current unread count.
            binding.tv.text = getString(R.string.bjy_base_chat_new_message, chatViewModel.receivedNewMsgNum)
        }
    }

    private fun refreshEmpty() {
        binding.chatNoMessageTv.visibility = if (messageAdapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    /**
     * Expands or folds the messages the teacher pinned above the list.
     */
    fun setChatStickyState(detail: Boolean) {
        isDetail = detail
        showStickyMessages()
    }

    /**
     * The pinned messages above the list (none: hidden), folded to the first unless expanded; a
     * teacher or assistant can unpin each.
     */
    private fun showStickyMessages() {
        val messages = chatViewModel.stickyMessages.value.orEmpty()
        // With fewer than two pinned messages there is nothing to expand, so the state folds back.
        if (messages.size < 2) isDetail = false
        binding.fragmentChatStickyContainer.visibility = if (messages.isEmpty()) View.GONE else View.VISIBLE
        // The pack-up button appears only while expanded. Tapping it calls
        // setChatStickyState(false).
        binding.fragmentChatStickyPackUp.visibility = if (isDetail) View.VISIBLE else View.GONE
        (binding.fragmentChatStickyItemContainer as StickyItemLinearLayout).setStickyItems(messages, isDetail,
            routerViewModel.liveRoom.isTeacherOrAssistant) { index, message ->
            ChatPadStickyItemListener(index, this, message as LPMessageModel)
        }
    }

    /**
     * The quoted message as the input shows it: its text, emoji as pictures.
     */
    fun getReferenceContent(model: LPMessageReferenceModel): SpannableStringBuilder =
        messageAdapter.getMixText(model.content ?: "", binding.layoutReference.contentTv)

    override fun onDestroyView() {
        // Removed here because the forever observer would otherwise outlive this view.
        routerViewModel.actionNavigateToMain.removeObserver(navigateToMainObserver)
        super.onDestroyView()
    }

    companion object {
        /** [flag]: its one caller (the EE room's students' chat page) passes false, the plain chat pad. */
        @JvmStatic
        fun newInstance(@Suppress("UNUSED_PARAMETER") flag: Boolean = false) = ChatPadFragment()
    }
}
