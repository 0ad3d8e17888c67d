package com.baijiayun.liveshow.ui.chat

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.bjyutils.toast.ToastCompat
import com.baijiayun.bjyutils.widgets.SimpleTextWatcher
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.livebase.widgets.BaseMessageSendFragment
import com.baijiayun.liveshow.ui.R
import androidx.core.content.ContextCompat

class LiveShowMessageSendFragment : BaseMessageSendFragment() {

    override var emojiList: List<LPExpressionModel>? = null

    companion object {
        fun newInstance(isShowEmoji: Boolean? = null) = LiveShowMessageSendFragment().apply {
            arguments = Bundle().apply {
                putBoolean("SHOW_EMOJI", isShowEmoji ?: false)
            }
        }

        fun withArguments(fragment: LiveShowMessageSendFragment, showEmoji: Boolean) {
            val bundle = Bundle()
            bundle.putBoolean("SHOW_EMOJI", showEmoji)
            fragment.arguments = bundle
        }
    }

    override fun init(arguments: Bundle?, savedInstanceState: Bundle?) {
        tvSend = `$`.id(R.id.tvSend).view() as TextView
        etMsgSend = `$`.id(R.id.etMsgSend).view() as EditText
        ivChatEmoji = `$`.id(R.id.chat_ic_emoji).view() as ImageView
        emojiContainer = `$`.id(R.id.dialog_message_send_emoji).view() as FrameLayout?
    }

    override fun initSendTextView() {
        super.initSendTextView()

        tvSend.apply {
            setTextColor(Color.WHITE)
            background = DrawableBuilder()
                    .gradientColors(ContextCompat.getColor(context, R.color.bjy_show_gift_send_button_start_color), ContextCompat.getColor(context, R.color.bjy_show_gift_send_button_end_color))
                    .gradient(true)
                    .linearGradient()
                    .angle(180)
                    .cornerRadius(getDp(18))
                    .build()
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.windowAnimations = R.style.BJYShowLiveBaseSendMsgDialogAnim
    }

    override fun getLayoutId(): Int = R.layout.bjy_show_dialog_message_send

    override fun getTextWatcher(): SimpleTextWatcher {
        return object : SimpleTextWatcher() {
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                tvSend.isEnabled = !(sequence == null || sequence.isEmpty())
                if (sequence != null && sequence.length >= 100) {
                    ToastCompat.showToast(context, getString(R.string.chat_input_text_beyond_tips,
                            100), Toast.LENGTH_SHORT)
                }
            }
        }
    }

    override fun getKeyboardIcon(): Drawable? = ContextCompat.getDrawable(contextReference, R.drawable.bjy_show_ic_keyboard)

    override fun getEmojiIcon(): Drawable? = ContextCompat.getDrawable(contextReference, R.drawable.bjy_show_ic_emoji)
}
