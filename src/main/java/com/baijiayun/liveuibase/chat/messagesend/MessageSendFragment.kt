/*
 * Shows a bottom dialog for typing one chat message, with the text given to newInstance already in
 * the field and the keyboard raised. It shares RouterViewModel with its activity. The quoted
 * message in referenceModel is read when the dialog opens and sent along as the quote. It is
 * cleared by the close icon or after a send the room accepts. The send button and the keyboard's
 * send action both go through send.
 */
package com.baijiayun.liveuibase.chat.messagesend

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.keyboard.KeyboardUtils
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.databinding.BjyDialogMessageSendBinding
import com.baijiayun.liveuibase.viewmodel.RouterViewModel

/**
 * The chat input at the bottom of the room screen: sends the text to the room (quoting the message
 * being quoted) and closes; refused sends show the room's reason.
 */
class MessageSendFragment : BaseDialogFragment() {

    private lateinit var binding: BjyDialogMessageSendBinding
    private lateinit var routerViewModel: RouterViewModel

    override fun getLayoutId(): Int = R.layout.bjy_dialog_message_send

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        hideTitleBar()
        binding = BjyDialogMessageSendBinding.bind(contentView)
        // Scoped to the activity rather than the fragment, so the quote and the live room are the
        // same ones the rest of the room screen uses.
        routerViewModel = ViewModelProvider(requireActivity(), BaseViewModelFactory { RouterViewModel() })[RouterViewModel::class.java]
        // Only the text field, the send button and the quote bar stay in use; the emoji, picture,
        // private chat and quick reply parts of the layout are hidden.
        binding.dialogMessageEmoji.visibility = View.GONE
        binding.dialogMessageSendPic.visibility = View.GONE
        binding.dialogMessageSendEmoji.visibility = View.GONE
        binding.dialogPrivateChatUsers.visibility = View.GONE
        binding.dialogPrivateChatBtn.visibility = View.GONE
        binding.dialogQuickReplySclv.visibility = View.GONE
        val reference = routerViewModel.referenceModel.value
        if (reference == null) {
            binding.layoutReference.root.visibility = View.GONE
        } else {
            // referenceModel holds a pair: the quoted message, whose sender name heads the bar
            // (empty when the message or its sender is null), and the text shown under it.
            binding.layoutReference.nameTv.text = reference.first?.from?.name ?: ""
            binding.layoutReference.contentTv.text = reference.second
            binding.layoutReference.closeIv.setOnClickListener {
                routerViewModel.referenceModel.value = null
                binding.layoutReference.root.visibility = View.GONE
            }
        }
        binding.dialogMessageSendEt.setText(arguments?.getString(ARG_TEXT) ?: "")
        // The watcher below fires only on later edits, so the button state for the preset text is
        // set here once.
        binding.dialogMessageSendBtn.isEnabled = !TextUtils.isEmpty(binding.dialogMessageSendEt.text)
        binding.dialogMessageSendEt.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                binding.dialogMessageSendBtn.isEnabled = !s.isNullOrBlank()
            }
        })
        binding.dialogMessageSendEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                send()
                true
            } else false
        }
        binding.dialogMessageSendEt.onBackPressed = { dismissAllowingStateLoss() }
        binding.dialogMessageSendBtn.setOnClickListener { send() }
        binding.dialogMessageSendEt.requestFocus()
        // Posted so the keyboard is asked for after init returns, once the focused field is in the
        // window.
        binding.dialogMessageSendEt.post { KeyboardUtils.showSoftInput(binding.dialogMessageSendEt) }
    }

    private fun send() {
        val text = binding.dialogMessageSendEt.text?.toString()?.trim() ?: ""
        // Text is trimmed first, so whitespace-only input sends nothing, as does a tap before the
        // live room is initialized.
        if (text.isEmpty() || !routerViewModel.isLiveRoomInitialized()) return
        // A null result means the room took the message; any quote goes with it as the referenced
        // message.
        val error = routerViewModel.liveRoom.chatVM.sendMessage(text, routerViewModel.referenceModel.value?.first)
        if (error != null) {
            showToast(error.message ?: getString(R.string.bjy_base_chat_send_failed))
            return
        }
        // The quote is cleared only on success, so a refused send keeps both the text and the
        // quote for another try.
        routerViewModel.referenceModel.value = null
        binding.dialogMessageSendEt.setText("")
        KeyboardUtils.hideSoftInput(binding.dialogMessageSendEt)
        dismissAllowingStateLoss()
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams?) {
        windowParams ?: return
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.BOTTOM
    }

    companion object {
        private const val ARG_TEXT = "text"

        @JvmStatic
        fun newInstance(text: String? = null): MessageSendFragment {
            val fragment = MessageSendFragment()
            fragment.arguments = Bundle().apply { putString(ARG_TEXT, text) }
            return fragment
        }
    }
}
