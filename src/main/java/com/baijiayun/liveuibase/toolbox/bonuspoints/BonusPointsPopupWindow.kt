/*
 * Shows a small themed popup telling the user how many bonus points were added, placed just above
 * the view it is anchored to. The constructor builds the text content once, and show measures it
 * to work out the offset.
 */
package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R

/**
 * The note that the user was given bonus points, shown over the view it is anchored to.
 */
class BonusPointsPopupWindow(context: Context, points: Double) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
) {
    init {
        val tv = TextView(context)
        val padding = 8.getDp()
        tv.setPadding(padding, padding, padding, padding)
        tv.gravity = Gravity.CENTER
        tv.background = ThemeDataUtil.getCommonWindowBg(context)
        tv.setTextColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color))
        // Whole numbers drop the fraction, so 5.0 shows as "5", while 2.5 stays "2.5".
        val shown = if (points == Math.floor(points)) points.toLong().toString() else points.toString()
        tv.text = context.getString(R.string.bjy_base_bonus_points_add, shown)
        contentView = tv
        isOutsideTouchable = true
    }

    /** Shows the note above [anchor]. */
    fun show(anchor: View) {
        // The content is measured first so that measuredHeight is known before the offset below
        // uses it.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        // showAsDropDown puts the popup's top at the anchor's bottom, so moving it up by the
        // anchor's height plus its own height makes its bottom meet the anchor's top.
        showAsDropDown(anchor, 0, -(anchor.height + contentView.measuredHeight))
    }
}
