/*
 * A bottom-anchored chat input dialog that collects a text message and hands it, or a request for
 * emoji or picture input, to a host callback. The host injects a draft text, a quick-reply list
 * and the callback before the dialog is shown; init wires the editor, send button and emoji
 * button, then loads per-reply usage counts from shared preferences and syncs them with the list.
 * Quick-reply chips are rebuilt, most-used first, in init and on every resume, and clicking one
 * fills the editor and bumps its count. Counts are written back in onDestroy, and the unsent draft
 * is reported through onMessageEdited in onDetach.
 */
package com.baijiayun.groupclassui.chat

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveuibase.chat.LengthFilter
import com.baijiayun.bjyutils.keyboard.KeyboardUtils
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher

class MessageSendFragment : BaseDialogFragment() {
    /**
     * Must be set through setMessageCallBack before the dialog is shown; the send, emoji and
     * detach paths read it without a check, and a lateinit read before assignment throws.
     */
    private lateinit var callBack: MessageSendCallBack
    /**
     * Draft text that survives between showings; init and onResume copy it into the editor, and
     * onDetach copies the editor back into it.
     */
    private var messageText: String = ""
    private var haveTextToSend = false
    /**
     * Quick-reply text mapped to how many times its chip was clicked; the counts decide chip order
     * and are persisted.
     */
    private var chatQuickReplyMap:MutableMap<String,Int>?=null
    private var chatQuickReplyList:List<String>?=null
    private val QUICK_REPLY_FILE_NAME="group_class_quick_reply"
    /**
     * Applied both to the hint text and to the LengthFilter, so the shown limit and the enforced
     * limit match.
     */
    private val MAX_MESSAGE_LENGTH = 400

    fun setMessage(message: String) {
        this.messageText = message
    }

    fun setQuickReplyList(chatQuickReplyList:List<String>?){
        this.chatQuickReplyList=chatQuickReplyList
        combineListAndMap()
    }

    // Keeps the usage-count map in sync with the current quick reply list
    private fun combineListAndMap(){
        if(chatQuickReplyMap==null)
            chatQuickReplyMap = mutableMapOf()
        if(chatQuickReplyList==null)
            chatQuickReplyList = mutableListOf()
        chatQuickReplyList!!.forEach{
            if(!chatQuickReplyMap!!.containsKey(it)){
                chatQuickReplyMap!![it] = 0
            }
        }
        // Removals are collected first because removing from the key set while iterating it would
        // throw a ConcurrentModificationException.
        var needToRemove = mutableListOf<String>()
        chatQuickReplyMap!!.keys.forEach(){
            if(!chatQuickReplyList!!.contains(it))
                needToRemove.add(it)
        }
        needToRemove.forEach(){
            chatQuickReplyMap!!.remove(it)
        }
    }

    fun setMessageCallBack(back: MessageSendCallBack) {
        callBack = back
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_group_layout_message_send_fragment
    }

    override fun init(savedInstanceState: Bundle?, view: Bundle?) {
        super.hideTitleBar()
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).hint =
            context?.getString(R.string.chat_enter_editText_hint, MAX_MESSAGE_LENGTH)
        // Shows the soft keyboard 100 ms after init; if the fragment has no activity by then, the
        // runnable returns without doing anything.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).postDelayed(Runnable {
            val activity = activity ?: return@Runnable
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(contentView.findViewById<EditText>(R.id.bjy_group_chat_editText), InputMethodManager.SHOW_IMPLICIT)
        }, 100)

        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setOnClickListener {
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (!imm.isActive) {
                imm.showSoftInput(contentView.findViewById(R.id.bjy_group_chat_editText), InputMethodManager.SHOW_IMPLICIT)
            }
        }

        // Send action from the keyboard: empty text is ignored, and non-empty text is delivered,
        // cleared and the keyboard hidden. Unlike the send button, this path leaves the dialog
        // open.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val et: EditText = contentView.findViewById(R.id.bjy_group_chat_editText)
                messageText = et.text.toString()
                if (!TextUtils.isEmpty(messageText)) {
                    callBack.onSendMessage(messageText)
                    messageText = ""
                    et.text.clear()
                    KeyboardUtils.hideSoftInput(et)
                }
            }
            // Returning false lets the default editor action handling still run.
            false
        }

        // Swaps the send icon on each edit: non-empty text shows the plain send image with no
        // padding, while empty text shows the selector with 2 dp of padding, and haveTextToSend
        // follows the same state.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    if (s.isNotEmpty()) {
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).apply {
                            setImageResource(R.drawable.ic_chat_send)
                            setPadding(0, 0, 0, 0)
                        }
                        haveTextToSend = true
                    } else {
                        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).apply {
                            setImageResource(R.drawable.bg_chat_send_img_selector)
                            val padding = DisplayUtils.dip2px(this@MessageSendFragment.context!!, 2f)
                            setPadding(padding, padding, padding, padding)
                        }
                        haveTextToSend = false
                    }
                }
            }
        })

        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).filters = arrayOf<InputFilter>(LengthFilter(context, MAX_MESSAGE_LENGTH))
        // Clears the editable and then refills it with the saved draft so that the length filter
        // installed just above also applies to the restored text.
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).apply {
            editableText.clear()
            setText(editableText.append(messageText))
            requestFocus()
        }
        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_dialog_message_emoji).setOnClickListener {
            callBack.onSendEmoji()
            KeyboardUtils.hideSoftInput(contentView.findViewById(R.id.bjy_group_chat_editText))
            dismissAllowingStateLoss()
        }
        // With an empty editor the button asks for a picture instead of sending; either way the
        // dialog closes.
        contentView.findViewById<AppCompatImageView>(R.id.bjy_group_text_send_iv).setOnClickListener {
            val et: EditText = contentView.findViewById(R.id.bjy_group_chat_editText)
            messageText = et.text.toString()
            if (TextUtils.isEmpty(messageText)) {
                callBack.onSendPicture()
            } else {
                callBack.onSendMessage(messageText)
                et.text.clear()
                KeyboardUtils.hideSoftInput(et)
            }
            dismissAllowingStateLoss()
        }
        context?.let{
            // Preference values are read as Int counts; the map loaded here replaces any map built
            // by setQuickReplyList, and the combine call below re-aligns it with the list.
            var chatQuickReplySp = it.getSharedPreferences(QUICK_REPLY_FILE_NAME,Context.MODE_PRIVATE)
            chatQuickReplySp?.let {
                chatQuickReplyMap = chatQuickReplySp.all as MutableMap<String,Int>
            }
        }
        combineListAndMap()
        if(chatQuickReplyMap.isNullOrEmpty()){
            contentView.findViewById<HorizontalScrollView>(R.id.bjy_group_dialog_quick_reply_sclv).visibility=View.GONE
        }else{
            contentView.findViewById<HorizontalScrollView>(R.id.bjy_group_dialog_quick_reply_sclv).visibility=View.VISIBLE
            updateChatQuickReplyArea()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        context?.let{
            var chatQuickReplySp = it.getSharedPreferences(QUICK_REPLY_FILE_NAME,Context.MODE_PRIVATE)
            // Writes only when the map holds entries; the stored file is cleared first so removed
            // replies do not linger.
            if(chatQuickReplySp!=null&&!chatQuickReplyMap.isNullOrEmpty()){
                var editor = chatQuickReplySp.edit()
                editor.clear()
                chatQuickReplyMap!!.forEach{
                    editor.putInt(it.key,it.value)
                }
                editor.apply()
            }
        }
    }

    override fun onDetach() {
        super.onDetach()
        val activity = activity
        if (activity != null) {
            // Reports the draft only while the activity is still alive, so a closing screen does
            // not receive a stale edit.
            if (!activity.isFinishing && !activity.isDestroyed) {
                messageText = contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).text.toString()
                callBack.onMessageEdited(messageText)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).apply {
            editableText.clear()
            setText(editableText.append(messageText))
            // Places the caret after the restored draft.
            setSelection(messageText.length)
        }
        updateChatQuickReplyArea()
    }

    private fun updateChatQuickReplyArea(){
        if(chatQuickReplyMap.isNullOrEmpty())
            return
        // Sorts descending by click count, e.g. {"ok":3,"hi":5} yields chips "hi" then "ok". The
        // sort is stable, so equal counts keep the map's iteration order.
        var mapSort = chatQuickReplyMap!!.entries.toMutableList()
        mapSort.sortWith{
            o1,o2 ->
                o2.value.compareTo(o1.value)
        }
        contentView.findViewById<LinearLayout>(R.id.bjy_group_dialog_quick_reply_container).removeAllViews()
        mapSort.forEach(){
            var tv = TextView(context).apply {
                maxLines = 1
                maxEms = 20
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(Color.parseColor("#FF999999"))
                text = it.key
                background = ContextCompat.getDrawable(context,R.drawable.bjy_group_bg_chat_quick_reply)
                setPadding(11, 4, 11, 4)
                setOnClickListener {
                    _ ->
                    val quickReplyText = text
                    contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).post {
                        contentView.findViewById<EditText>(R.id.bjy_group_chat_editText).apply {
                            setText(quickReplyText)
                            setSelection(quickReplyText.length)
                        }
                    }
                    // Count changes take effect in chip order only on the next rebuild, i.e. the
                    // next resume or init, and are saved in onDestroy.
                    chatQuickReplyMap!![text.toString()] = chatQuickReplyMap!![text.toString()]!!.plus(1)
                }
            }
            var layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(20,0,20,0)
            contentView.findViewById<LinearLayout>(R.id.bjy_group_dialog_quick_reply_container).addView(tv,layoutParams)
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        windowParams.apply {
            // Full-width window sized to its content and pinned to the bottom edge.
            height = WindowManager.LayoutParams.WRAP_CONTENT
            width = WindowManager.LayoutParams.MATCH_PARENT
            gravity = Gravity.BOTTOM or Gravity.END
            windowAnimations = R.style.BJYGroupLiveBaseSendMsgDialogAnim
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Host hooks: the message text sent, requests to switch to emoji or picture input, and the
     * unsent draft when the dialog detaches.
     */
    interface MessageSendCallBack {
        fun onSendMessage(message: String)

        fun onSendEmoji()

        fun onSendPicture()

        fun onMessageEdited(message: String)
    }
}
