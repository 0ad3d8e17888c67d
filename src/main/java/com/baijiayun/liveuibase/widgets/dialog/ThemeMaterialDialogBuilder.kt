/*
 * At construction, reads the window, text and product colours from the theme config and applies
 * them to the dialog builder; later builder calls can still replace any of them.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.content.Context
import com.afollestad.materialdialogs.MaterialDialog
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R

/**
 * A dialog builder in the room's theme: its window colour, text colour and product colour for the
 * buttons and widgets.
 */
open class ThemeMaterialDialogBuilder(context: Context) : MaterialDialog.Builder(context) {

    init {
        val windowColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_bg_color)
        val textColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_window_main_text_color)
        val productColor = ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color)
        // A lookup that returns 0 is skipped, leaving the builder's own colour for that part.
        if (windowColor != 0) backgroundColor(windowColor)
        if (textColor != 0) {
            titleColor(textColor)
            contentColor(textColor)
            itemsColor(textColor)
        }
        // The product colour goes to the positive button and to the dialog's widgets.
        if (productColor != 0) {
            positiveColor(productColor)
            widgetColor(productColor)
        }
    }
}
