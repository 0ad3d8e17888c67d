/*
 * Shows a bottom-anchored chat input dialog that sends text through the activity-shared router's
 * chat view model and can swap the soft keyboard for an emoji panel. onViewCreated wires the edit
 * text's watchers, the send button, the IME send action, the emoji toggle and a focus listener,
 * then posts the starting mode taken from the SHOW_EMOJI argument. showEmojiFragment and
 * hideEmojiFragment add and remove one reused EmojiFragment in a child container. isShowEmojiPanel
 * and the toggle icon must change together with those calls. Every send reads the field, dismisses
 * the dialog and then clears the text.
 */
package com.baijiayun.liveshow.ui.chat

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.base.LiveShowRouterViewModel
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.base.BaseViewModelFactory
import com.baijiayun.liveuibase.chat.emoji.EmojiFragment
import com.baijiayun.liveuibase.chat.emoji.EmojiPresenter
import com.baijiayun.liveuibase.chat.emoji.boxName
import com.baijiayun.bjyutils.keyboard.KeyboardUtils
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher

class MessageSendFragment : BaseDialogFragment() {

    /**
     * Created by the first showEmojiFragment call and then reused; hideEmojiFragment removes it
     * from the child manager but keeps this reference.
     */
    private var emojiFragment: EmojiFragment? = null
    /**
     * True while the emoji panel replaces the keyboard; the icon click toggles it, and focusing
     * the edit text resets it to false.
     */
    private var isShowEmojiPanel = false
    /**
     * Held so the same instance can be detached from the edit text later.
     */
    private var textWatcher: MessageTextWatcher? = null

    override fun getLayoutId(): Int {
        return R.layout.bjy_show_dialog_message_send
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Pins the dialog to the bottom-end corner at full width, with height fitted to its
        // content.
        windowParams.gravity = Gravity.END or Gravity.BOTTOM
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    // shared with the host activity
    private val routerViewModel by lazy {
        // Scoped to the activity, so this dialog shares the host's router and live room; the
        // factory runs only if the activity has no instance yet, and first access needs the
        // fragment attached because of the !! unwrap.
        ViewModelProvider(activity!!, BaseViewModelFactory { LiveShowRouterViewModel() })
                .get(LiveShowRouterViewModel::class.java)
    }

    private fun hideEmojiFragment() {
        // The container is hidden every time, but a removal is committed only once a fragment has
        // been created.
        requireView().findViewById<FrameLayout>(R.id.dialog_message_send_emoji).visibility = View.GONE
        val mChildFragmentManager = childFragmentManager
        val fragmentTransaction = mChildFragmentManager.beginTransaction()
        emojiFragment?.let {
            fragmentTransaction.remove(it)
            fragmentTransaction.commit()
        }
    }

    private fun initEditText() {
        val editText = requireView().findViewById<EditText>(R.id.etMsgSend)

        textWatcher = MessageTextWatcher()
        editText.addTextChangedListener(textWatcher)
        // Caps input at 100 characters, and MessageTextWatcher shows a warning once that cap is
        // reached.
        editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                // Only fully empty text is skipped; the lambda returns true for every action, so
                // the IME never handles it itself.
                if (requireView().findViewById<EditText>(R.id.etMsgSend).text.toString().isNotEmpty()) {
                    routerViewModel.liveRoom.chatVM?.sendMessage(requireView().findViewById<EditText>(R.id.etMsgSend).text.toString())
                    dismissAllowingStateLoss()
                    requireView().findViewById<EditText>(R.id.etMsgSend).setText("")
                }
            }
            true
        }
        editText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Re-evaluated after each edit, so the send button is enabled only while the field
                // holds text.
                requireView().findViewById<TextView>(R.id.tvSend).isEnabled = !(s == null || s.isEmpty())
            }
        })
    }

    private fun showEmojiFragment() {
        // The same EmojiFragment is reused across toggles, but a new presenter and callback are
        // attached on every show.
        if (emojiFragment == null) {
            emojiFragment = EmojiFragment.newInstance()
        }
        val presenter = EmojiPresenter(emojiFragment)
        presenter.setRouter(routerViewModel)

        emojiFragment?.setPresenter(presenter)
        emojiFragment?.setCallBack { emoji ->
            requireView().findViewById<EditText>(R.id.etMsgSend).setText(requireView().findViewById<EditText>(R.id.etMsgSend).editableText
                    .append(emoji.boxName))
            requireView().findViewById<EditText>(R.id.etMsgSend).tag = emoji
            requireView().findViewById<EditText>(R.id.etMsgSend).setSelection(requireView().findViewById<EditText>(R.id.etMsgSend).text.length)
        }

        requireView().findViewById<FrameLayout>(R.id.dialog_message_send_emoji).visibility = View.VISIBLE
        val mChildFragmentManager = childFragmentManager
        val fragmentTransaction = mChildFragmentManager.beginTransaction()
        // Expects the fragment not to be added already, which holds because callers alternate this
        // with hideEmojiFragment.
        fragmentTransaction.add(R.id.dialog_message_send_emoji, emojiFragment!!)
        fragmentTransaction.commit()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        requireView().findViewById<EditText>(R.id.etMsgSend).removeTextChangedListener(textWatcher)
    }

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this clears every system UI flag on the dialog
        // window.
        var _uiFlags = View.SYSTEM_UI_FLAG_VISIBLE
        var window = dialog?.window
        val decorView = window?.decorView
        decorView?.systemUiVisibility = _uiFlags
        super.onViewCreated(root, savedInstanceState)
        // Asks for the keyboard to show whenever the dialog window gets focus.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        hideBackground()
        contentBackgroundColor(Color.TRANSPARENT)

        initEditText()
        // Fills the send button with a 180-degree linear gradient between the two send-button
        // colors, with 18dp corners.
        requireView().findViewById<TextView>(R.id.tvSend).background = DrawableBuilder()
                .gradientColors(ContextCompat.getColor(root.context, R.color.bjy_show_gift_send_button_start_color), ContextCompat.getColor(root.context, R.color.bjy_show_gift_send_button_end_color))
                .gradient(true)
                .linearGradient()
                .angle(180)
                .cornerRadius(getDp(18))
                .build()
        requireView().findViewById<TextView>(R.id.tvSend).setOnClickListener {
            // If chatVM is null, nothing is sent, but the dialog still closes and the field is
            // cleared.
            routerViewModel.liveRoom.chatVM?.sendMessage(requireView().findViewById<EditText>(R.id.etMsgSend).text.toString())
            dismissAllowingStateLoss()
            requireView().findViewById<EditText>(R.id.etMsgSend).setText("")
        }

        requireView().findViewById<AppCompatImageView>(R.id.chat_ic_emoji).setOnClickListener {
            // Swaps between the emoji panel and the keyboard; the icon shows the mode a tap would
            // switch to, so it is the keyboard icon while the panel is open.
            if (!isShowEmojiPanel) {
                KeyboardUtils.hideSoftInput(requireView().findViewById<EditText>(R.id.etMsgSend))
                showEmojiFragment()
                requireView().findViewById<AppCompatImageView>(R.id.chat_ic_emoji).setImageResource(R.drawable.bjy_show_ic_keyboard)
            } else {
                KeyboardUtils.showSoftInput(requireView().findViewById<EditText>(R.id.etMsgSend))
                hideEmojiFragment()
                requireView().findViewById<AppCompatImageView>(R.id.chat_ic_emoji).setImageResource(R.drawable.bjy_show_ic_emoji)
            }
            isShowEmojiPanel = !isShowEmojiPanel
        }

        requireView().findViewById<EditText>(R.id.etMsgSend).setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && isShowEmojiPanel) {
                hideEmojiFragment()
                requireView().findViewById<AppCompatImageView>(R.id.chat_ic_emoji).setImageResource(R.drawable.bjy_show_ic_emoji)
                isShowEmojiPanel = false
            }
        }
        // A caller opens the dialog straight into the emoji panel by passing SHOW_EMOJI as true;
        // missing arguments mean keyboard mode.
        isShowEmojiPanel = arguments?.getBoolean(SHOW_EMOJI, false) ?: false
        // Deferred to a later main-loop pass, after the root has been attached, before the
        // keyboard or panel is shown.
        root.post {
            if (isShowEmojiPanel) {
                KeyboardUtils.hideSoftInput(requireView().findViewById<EditText>(R.id.etMsgSend))
                showEmojiFragment()
                requireView().findViewById<AppCompatImageView>(R.id.chat_ic_emoji).setImageResource(R.drawable.bjy_show_ic_keyboard)
            } else {
                KeyboardUtils.showSoftInput(requireView().findViewById<EditText>(R.id.etMsgSend))
                // Runs in keyboard mode even before any fragment exists; in that case it only
                // hides the container.
                hideEmojiFragment()
                requireView().findViewById<AppCompatImageView>(R.id.chat_ic_emoji).setImageResource(R.drawable.bjy_show_ic_emoji)
            }
        }
    }

    /**
     * Kept separate from the watcher that enables the send button, because its only job is the
     * length warning.
     */
    inner class MessageTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Example: typing the 100th character makes the length 100 and shows the toast, and
            // the length filter rejects any characters after that.
            if (s.length >= 100) {
                // The tip string is formatted with the limit of 100, and 0 is passed as the toast
                // duration.
                ToastCompat.showToast(context, getString(R.string.chat_input_text_beyond_tips,
                        100), 0)
            }
        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    companion object {
        fun newInstance() = MessageSendFragment()

        /**
         * The key onViewCreated reads, but newInstance sets no arguments, so callers must build
         * and set the Bundle themselves.
         */
        const val SHOW_EMOJI = "SHOW_EMOJI"
    }
}
