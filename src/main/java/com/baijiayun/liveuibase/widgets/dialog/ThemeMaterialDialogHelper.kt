/*
 * Provides one function that asks the user to confirm moving between the parent room and a group
 * room. The question text is chosen by isAllInParentRoom. On confirm, the target group number is
 * passed to the caller's action. Colours come from the theme product colour and the warning
 * colour.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.content.Context
import com.baijiayun.livebase.utils.ThemeDataUtil
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.viewmodel.RouterViewModel
import androidx.core.content.ContextCompat

fun showClassSwitchDialog(context: Context, routerViewModel: RouterViewModel,
                          onPositiveAction: (Int) -> Unit) {
    // The title is empty, so only the question shows above the confirm and cancel buttons.
    ThemeMaterialDialogBuilder(context)
            .title("")
            .content(if (routerViewModel.liveRoom.isAllInParentRoom)
                R.string.bjy_live_switch_group_room_yes_or_no else
                R.string.bjy_live_switch_parent_room_yes_or_no)
            .positiveText(R.string.base_live_confirm)
            .negativeText(R.string.base_live_cancel)
            .widgetColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
            .positiveColor(ThemeDataUtil.getColorFromThemeConfigByAttrId(context, R.attr.base_theme_live_product_color))
            .negativeColor(ContextCompat.getColor(context, R.color.base_warning_color))
            .onPositive { dialog, _ ->
                // The group to go to: the user's own group from the parent room, 0 (the parent
                // room) from a group room.
                onPositiveAction(if (routerViewModel.liveRoom.isAllInParentRoom) routerViewModel.liveRoom.currentUser.group else 0)
                // The dialog dismisses only after the callback returns, so the callback runs while
                // it is still shown.
                dialog.dismiss()
            }
            .show()
}
