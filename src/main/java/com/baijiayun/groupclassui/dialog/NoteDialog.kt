/*
 * Shows a centered confirmation dialog with a main message, a checkbox that carries assistant
 * text, and positive and negative buttons. Callers set the public properties before the view is
 * created. onViewCreated reads them once and applies only those that differ from their empty, zero
 * or null defaults, so the layout's own values stay otherwise. Either button calls its listener
 * and then dismisses, and the positive listener also receives the checkbox state. onStart and
 * setWindowParams style the window itself, and setText is the only member that also updates a view
 * already on screen.
 */
package com.baijiayun.groupclassui.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.baijiayun.groupclassui.R
import com.baijiayun.groupclassui.base.BaseDialogFragment
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.livebase.widgets.view.StateTextView

class NoteDialog : BaseDialogFragment() {
    /**
     * Receives the checkbox's checked state as the second argument when the positive button is
     * tapped.
     */
    var onPositiveClickListener: OnClickListener? = null
    /**
     * Called with only the dialog, so checked keeps its default of null.
     */
    var onNegativeClickListener: OnClickListener? = null

    //配置背景变暗程度，为0时使用默认值
    var dimAmount = 0.0f

    //设置不显示checkbox
    var hideAssistantText = false

    //设置不显示checkbox的勾选框
    var hideCheckBox = false

    //设置不显示取消按钮
    var hideNegativeButton = false

    //需要先于onViewCreated方法调用，否则不生效
    var mainText = ""
        set(mainText) {
            // The setter only stores the value; the text reaches the view in onViewCreated, and an
            // empty value leaves the layout's text in place.
            field = mainText
        }
    var assistantText = ""
        set(text) {
            field = text
        }

    //更改Text，这几个方法都是优先级需要先于onViewCreated方法
    var negativeText = ""
    /**
     * An empty value keeps the label defined in the layout.
     */
    var positiveText = ""

    //配置按钮背景，需要先于onViewCreated方法调用,否则不生效
    var positiveBackgroundDrawable: Drawable? = null
    /**
     * A null drawable leaves the layout's background untouched.
     */
    var negativeBackgroundDrawable: Drawable? = null

    //更改Text的Color，这几个方法都是优先级需要先于onViewCreated方法
    @ColorInt
    var negativeTextColor = 0
        set(textColor) {
            // 0 acts as "unset": onViewCreated skips the call for 0, so the layout color stays,
            // and a color whose int value is 0 is never applied through these fields.
            field = textColor
        }

    @ColorInt
    var positiveTextColor = 0
        set(positiveTextColor) {
            field = positiveTextColor
        }
    @ColorInt
    var assistantTextColor = 0
        set(resColor) {
            field = resColor
        }

    @ColorInt
    var mainTextColor = 0
        set(resColor) {
            field = resColor
        }


    override fun onStart() {
        super.onStart()
        // Touching outside does not close the dialog; the buttons dismiss it.
        dialog?.setCanceledOnTouchOutside(false)
        // Replaces the window background with a theme-colored fill, the common corner radius and a
        // 1dp stroke; this runs on every onStart, so the window is restyled after each restart.
        val builder = DrawableBuilder()
                .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color))
                .cornerRadius(context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                .strokeWidth(DisplayUtils.dip2px(context!!, 1f))
                .strokeColor(ContextCompat.getColor(context!!, R.color.bjysc_bg_stroke_10))
                .build()
        dialog?.window?.setBackgroundDrawable(builder)
    }

    override fun getLayout(): Int {
        return R.layout.bjysc_dialog_note
    }

    override fun initView(view: View?) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each click notifies its listener first and then dismisses with state loss allowed, so a
        // tap that lands after the state has been saved does not throw.
        requireView().findViewById<StateTextView>(R.id.tvNegative).setOnClickListener {
            onNegativeClickListener?.onClick(this)
            dismissAllowingStateLoss()
        }
        requireView().findViewById<StateTextView>(R.id.tvPositive).setOnClickListener {
            // The checkbox is read at click time, even when it has been hidden by hideCheckBox or
            // hideAssistantText.
            onPositiveClickListener?.onClick(this, requireView().findViewById<CheckBox>(R.id.checkbox).isChecked)
            dismissAllowingStateLoss()
        }
        if (!TextUtils.isEmpty(negativeText)) {
            requireView().findViewById<StateTextView>(R.id.tvNegative).text = negativeText
        }
        if (!TextUtils.isEmpty(positiveText)) {
            requireView().findViewById<StateTextView>(R.id.tvPositive).text = positiveText
        }
        if (negativeTextColor != 0) {
            requireView().findViewById<StateTextView>(R.id.tvNegative).setTextColor(negativeTextColor)
        }
        if (positiveTextColor != 0) {
            requireView().findViewById<StateTextView>(R.id.tvPositive).setTextColor(positiveTextColor)
        }
        // hideCheckBox only drops the tick-box drawable and keeps the text, while
        // hideAssistantText removes the whole CheckBox from the layout.
        if (hideCheckBox) {
            requireView().findViewById<CheckBox>(R.id.checkbox).buttonDrawable = null
        }
        if (hideAssistantText) {
            requireView().findViewById<CheckBox>(R.id.checkbox).visibility = View.GONE
        }
        if (hideNegativeButton) {
            requireView().findViewById<StateTextView>(R.id.tvNegative).visibility = View.GONE
        }
        if (!TextUtils.isEmpty(mainText)) {
            requireView().findViewById<TextView>(R.id.tvMainText).text = mainText
        }
        if (!TextUtils.isEmpty(assistantText)) {
            requireView().findViewById<CheckBox>(R.id.checkbox).text = assistantText
        }
        if (mainTextColor != 0) {
            requireView().findViewById<TextView>(R.id.tvMainText).setTextColor(mainTextColor)
        }
        if (assistantTextColor != 0) {
            requireView().findViewById<CheckBox>(R.id.checkbox).setTextColor(assistantTextColor)
        }
        positiveBackgroundDrawable?.let {
            requireView().findViewById<StateTextView>(R.id.tvPositive).background = it
        }
        negativeBackgroundDrawable?.let {
            requireView().findViewById<StateTextView>(R.id.tvNegative).background = it
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        // Width and height come from fixed dimension resources and the window is centered.
        windowParams.width = context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_width)
        windowParams.height = context!!.resources.getDimensionPixelSize(R.dimen.bjy_base_common_dialog_container_height)
        windowParams.gravity = Gravity.CENTER
        // Overrides the dim only when nonzero: for example, 0.5f dims to half, while 0f keeps the
        // base value.
        if (dimAmount != 0.0f) {
            windowParams.dimAmount = dimAmount
        }
    }

    /**
     * This stores the text and, when it is non-empty and the view exists, also updates the live
     * button; before that, onViewCreated applies the stored text.
     */
    fun setText(text: String) {
        // An empty string is still stored, but the live button keeps its previous label.
        positiveText = text
        if (!TextUtils.isEmpty(positiveText) && view != null) {
            requireView().findViewById<StateTextView>(R.id.tvPositive).text = text
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    interface OnClickListener {
        /**
         * checked defaults to null, which is what the negative path passes; the positive path
         * always passes a Boolean.
         */
        fun onClick(dialog: NoteDialog, checked: Boolean? = null)
    }
}
