/*
 * Provides a common frame for confirm-style dialogs. Subclasses supply the title, the content, the
 * window layout and the value returned on confirm, and may override colors, backgrounds and button
 * text. onCreate inflates the shared layout and applies those hooks. It wires the close icon to
 * dismiss and the confirm button to the callback, then dims what lies behind and lets the subclass
 * adjust the window attributes. The binding exists only from onCreate until onStop.
 */
package com.baijiayun.liveshow.ui.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.liveuibase.widgets.dialog.BaseDialog
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowDialogLayoutBinding

/**
 * T is the type handed to the confirm callback. The callback can be passed here or set later with
 * setConfirmCallback; if neither happens, tapping confirm does nothing.
 */
abstract class BaseLiveShowDialog<T>(context: Context, private var action: ((Dialog, T) -> Unit)? = null) :
    BaseDialog(context, R.style.BJYBaseUIDialogFragmentStyle) {

    private var _binding: BjyShowDialogLayoutBinding? = null
    /**
     * Throws while _binding is null, that is, before onCreate or after onStop, so members that use
     * it work only while the dialog is created.
     */
    private val binding get() = _binding!!

    /**
     * 设置窗口参数；
     * 设置宽度、对齐、位置、增加阴影等
     */
    abstract fun setWindowParams(lp: WindowManager.LayoutParams)

    /**
     * dialog title
     */
    abstract fun title(): String

    /**
     * builds the dialog content inside the given container
     */
    abstract fun contentView(parent: ViewGroup): View


    open fun titleTextColor() = ContextCompat.getColor(context, R.color.live_white)

    open fun toolBarBackground(): Drawable {
        return DrawableBuilder()
            .solidColor(Color.parseColor("#1AB0BEC5"))
            .cornerRadii(12.getDp, 12.getDp, 0, 0)
            .build()
    }

    open fun layoutBackground(): Drawable {
        return DrawableBuilder()
            .solidColor(ContextCompat.getColor(context, R.color.bjy_show_window_bg_dark_color))
            .cornerRadius(12.getDp)
            .build()
    }

    open fun confirmButtonText() = "确定"

    open fun confirmButtonTextColor() = ContextCompat.getColor(context, R.color.live_white)

    /**
     * 默认渐变圆角背景
     */
    open fun confirmButtonBg(): Drawable {
        return DrawableBuilder()
            .cornerRadius(4.getDp)
            .gradient(true)
            .gradientColors(
                ContextCompat.getColor(context, R.color.bjy_show_gift_send_button_start_color),
                ContextCompat.getColor(context, R.color.bjy_show_gift_send_button_end_color),
            )
            .linearGradient()
            .angle(270)
            .build()
    }

    /**
     * value passed to the confirm callback
     */
    abstract fun generateBackValue(): T

    /**
     * Calling this before onCreate or after onStop throws, because binding is not set then.
     */
    fun setConfirmButtonText(text: String) {
        binding.confirmBt.text = text
    }

    fun setConfirmCallback(callBack: (Dialog, T) -> Unit) {
        action = callBack
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent, so setContentView supplies its layout params.
        _binding = BjyShowDialogLayoutBinding.bind(LayoutInflater.from(context).inflate(R.layout.bjy_show_dialog_layout, null))
        setContentView(binding.root)

        with(binding) {
            dialogContentRoot.background = layoutBackground()
            toolbar.background = toolBarBackground()
            toolbarTitleTv.text = title()
            toolbarTitleTv.setTextColor(titleTextColor())
            toolbarCloseIv.setOnClickListener { dismiss() }
            confirmBt.text = confirmButtonText()
            confirmBt.setTextColor(confirmButtonTextColor())
            confirmBt.background = confirmButtonBg()
            // generateBackValue runs on every click, so the value reflects the content's state at
            // that moment. The dialog stays open unless the callback dismisses it.
            confirmBt.setOnClickListener {
                action?.invoke(this@BaseLiveShowDialog, generateBackValue())
            }
            // Runs after the shared views are styled, so the subclass fills contentContainer
            // inside an already configured frame.
            contentView(contentContainer)
        }

        val window = window
        if (window != null) {
            // Dimming is set before setWindowParams, so a subclass can change or clear it.
            // Assigning the attributes back to the window is what applies the changes.
            val wlp = window.attributes.apply {
                dimAmount = 0.5f
                flags = flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            }
            setWindowParams(wlp)
            window.attributes = wlp
        }
    }

    override fun onStop() {
        super.onStop()
        // Dropping the binding here makes later binding access throw until onCreate runs again.
        _binding = null
    }
}
