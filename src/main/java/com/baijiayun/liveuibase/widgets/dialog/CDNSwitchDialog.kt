/*
 * Shows a centered, 240dp-wide dialog with one radio button per CDN line and reports the chosen
 * zero-based position through itemClickListener. The caller must set count, index and
 * itemClickListener before the view is created, because onViewCreated reads count and index once
 * to build and pre-check the buttons. onStart gives the window a themed background with rounded
 * corners. Checking a button passes its position to the listener and closes the dialog. After
 * layout, the scroll area is resized to fit the buttons, up to a cap.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import kotlin.math.min

class CDNSwitchDialog : BaseDialogFragment() {

    /**
     * Number of buttons to build; 0 leaves the group empty, and the post-layout sizing then does
     * nothing.
     */
    var count = 0
    /**
     * Position to pre-check; a value outside 0 until count checks no button.
     */
    var index = 0

    var itemClickListener: ItemClickListener? = null

    interface ItemClickListener {
        fun onClick(position: Int)
    }

    override fun onStart() {
        super.onStart()
        hideTitleBar()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.run {
            setBackgroundDrawable(
                    DrawableBuilder()
                            .rectangle()
                            .solidColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(this@CDNSwitchDialog.context, R.attr.base_theme_window_bg_color))
                            .cornerRadius(this@CDNSwitchDialog.context!!.resources
                                    .getDimensionPixelSize(R.dimen.bjy_base_common_bg_radius))
                            .build()
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<ImageView>(R.id.close_iv).setOnClickListener { dismissAllowingStateLoss() }
        val radioGroup = view.findViewById<RadioGroup>(R.id.radio_group)
        val scrollview = view.findViewById<NestedScrollView>(R.id.scroll_view)
        for (i in 0 until count) {
            val button = View.inflate(context, R.layout.bjy_item_radio_button, null) as RadioButton
            button.text = getString(
                R.string.bjy_live_cdn, i + 1,
                getString(if (i == 0) R.string.bjy_live_cdn_primary else R.string.bjy_live_cdn_secondary)
            )
            // RadioGroup tracks the checked button by id, and the listener below looks the button
            // up by this id.
            button.id = View.generateViewId()
            // The zero-based position is read back from this tag in the checked-change listener.
            button.tag = i
            val params = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT)
            params.topMargin = 6.dp
            params.bottomMargin = 6.dp
            params.marginStart = 16.dp
            params.marginEnd = 16.dp
            radioGroup.addView(button, params)
            // Checking happens before the listener is attached, so the pre-selection neither calls
            // back nor dismisses.
            if (index == i) {
                button.isChecked = true
            }
        }
        // The dialog dismisses on any change, even when no listener is set.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            itemClickListener?.let {
                val tag = group.findViewById<RadioButton>(checkedId).tag
                if (tag is Int) {
                    itemClickListener?.onClick(tag)
                }
            }
            dismissAllowingStateLoss()
        }
        //高度自适应
        radioGroup.post {
            // Runs after layout so measuredHeight is filled; this local count is the child count
            // and shadows the field.
            val count = radioGroup.childCount
            if (count > 0) {
                // Every button is assumed to be as tall as the first; 12.dp adds the 6dp top and
                // bottom margins. E.g. 5 buttons of 36dp become 5 × 48 = 240dp, which is capped at
                // 220dp, so the list scrolls.
                val buttonHeight = radioGroup.getChildAt(0).measuredHeight + 12.dp
                val scrollLayoutParams = scrollview.layoutParams as ConstraintLayout.LayoutParams
                scrollLayoutParams.height = min(count * buttonHeight, 220.dp)
                scrollview.layoutParams = scrollLayoutParams
            }
        }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        super.setWindowParams(windowParams)
        windowParams.width = 240.dp
        // Wrap-content height lets the window follow the scroll height set in the post block.
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.CENTER
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.bjy_layout_cdn_switch_dialog
    }

    override fun hasWindowAnim(): Boolean {
        return false
    }

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
    }
}
