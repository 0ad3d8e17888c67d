package com.baijiayun.livebase.widgets.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.livebase.widgets.view.StateTextView
import androidx.core.content.ContextCompat

open class NoteDialog : BaseDialogFragment() {
    lateinit var tvMainText: TextView
    lateinit var tvNegative: StateTextView
    lateinit var tvPositive: StateTextView
    lateinit var checkbox: CheckBox

    /**
     * 主体内容
     */
    var mainText: String = ""

    /**
     * 辅助文本
     */
    var assistantText: String = ""

    /**
     * 取消按钮文本
     */
    var negativeText: String = ""

    /**
     * 确定按钮文本
     */
    var positiveText: String = ""

    /**
     * 隐藏复选框
     */
    var hideCheckBox = false

    /**
     * 隐藏辅助文本
     */
    var hideAssistantText = false

    /**
     * 隐藏取消按钮
     */
    var hideNegativeButton = false

    /**
     * 弹窗背景颜色
     */
    var backgroundColor = 0

    /**
     * 主文本颜色
     */
    @ColorInt
    var mainTextColor = 0

    /**
     * 辅助文本颜色
     */
    @ColorInt
    var assistantTextColor = 0

    /**
     * 负按钮背景
     */
    var negativeBackgroundDrawable: Drawable? = null

    /**
     * 正按钮背景
     */
    var positiveBackgroundDrawable: Drawable? = null

    /**
     * 弹窗背景
     */
    var backgroundDrawable: Drawable? = null

    /**
     * 按钮间距
     */
    var buttonMargin = -1

    var width = 464.getDp()
    var height = 190.getDp()

    @ColorInt
    var negativeTextColor = 0

    @ColorInt
    var positiveTextColor = 0

    var onNegativeClickListener: OnClickListener? = null
    var onPositiveClickListener: OnClickListener? = null

    override fun getLayoutId(): Int {
        return R.layout.bjysc_dialog_note
    }

    var dimAmount: Float = 0f

    override fun init(arguments: Bundle?, savedInstanceState: Bundle?) {
        tvMainText = `$`.id(R.id.tvMainText).view() as TextView
        tvNegative = `$`.id(R.id.tvNegative).view() as StateTextView
        tvPositive = `$`.id(R.id.tvPositive).view() as StateTextView
        checkbox = `$`.id(R.id.checkbox).view() as CheckBox

    }


    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        context?.let {
            if (backgroundColor == 0) {
                backgroundColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(
                    it,
                    R.attr.base_theme_window_bg_color
                )
            }
            if (backgroundDrawable == null) {
                backgroundDrawable = DrawableBuilder()
                    .solidColor(backgroundColor)
                    .cornerRadius(
                        it.resources.getDimensionPixelSize(
                            R.dimen.bjy_base_common_bg_radius
                        )
                    )
                    .strokeWidth(1.getDp())
                    .strokeColor(
                        ContextCompat.getColor(
                            it,
                            R.color.bjysc_bg_stroke_10
                        )
                    )
                    .build()
            }
            dialog?.window?.setBackgroundDrawable(backgroundDrawable)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        hideTitleBar()
        tvNegative.setOnClickListener {
            onNegativeClickListener?.onClick(this)
            dismissAllowingStateLoss()
        }

        tvPositive.setOnClickListener {
            onPositiveClickListener?.onClick(this, checkbox.isChecked)
            dismissAllowingStateLoss()
        }

        if (buttonMargin != -1) {
            (tvNegative.layoutParams as ConstraintLayout.LayoutParams).marginEnd =
                buttonMargin
        }

        if (!TextUtils.isEmpty(negativeText)) {
            tvNegative.text = negativeText
        }

        if (!TextUtils.isEmpty(positiveText)) {
            tvPositive.text = positiveText
        }
        if (negativeTextColor != 0) {
            tvNegative.setTextColor(negativeTextColor)
        }
        if (positiveTextColor != 0) {
            tvPositive.setTextColor(positiveTextColor)
        }

        if (hideCheckBox) {
            checkbox.buttonDrawable = null
        }

        if (hideAssistantText) {
            checkbox.visibility = View.GONE
        }

        if (hideNegativeButton) {
            tvNegative.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(mainText)) {
            tvMainText.text = mainText
        }

        if (!TextUtils.isEmpty(assistantText)) {
            checkbox.text = assistantText
        }

        if (mainTextColor != 0) {
            tvMainText.setTextColor(mainTextColor)
        }

        if (assistantTextColor != 0) {
            checkbox.setTextColor(assistantTextColor)
        }

        positiveBackgroundDrawable?.apply {
            tvPositive.background = this
        }

        negativeBackgroundDrawable?.apply {
            tvNegative.background = this
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.width = width
        windowParams.height = height
        windowParams.gravity = Gravity.CENTER

        if (dimAmount != 0f) {
            windowParams.dimAmount = dimAmount
        }
    }

    /**
     * 设置按钮文字
     */
    fun setText(text: String) {
        positiveText = text
        if (!TextUtils.isEmpty(text) && ::tvPositive.isInitialized) {
            tvPositive.text = text
        }
    }

    interface OnClickListener {
        fun onClick(dialog: NoteDialog, checked: Boolean? = null)
    }
}
