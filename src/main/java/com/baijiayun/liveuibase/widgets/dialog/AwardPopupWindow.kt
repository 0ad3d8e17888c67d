/*
 * Rebuilds the award rows on every show from the hosting activity's room configs, keeping those
 * whose enable flag is 1, and drops them under the anchor. A tap passes the current user and the
 * config's key to onAward, then closes the popup; setUserModel may change the user between shows.
 */
package com.baijiayun.liveuibase.widgets.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.models.imodels.IUserModel
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.LiveRoomBaseActivity

/**
 * The awards of the room (its enabled award configs) by a speaker's video: tapping one gives it
 * to the user through onAward; without onAward the list only shows what can be given.
 */
class AwardPopupWindow(private val context: Context, private var userModel: IUserModel?,
                       private val onAward: ((IUserModel?, String) -> Unit)?) : PopupWindow(context) {

    /**
     * For callers with no user at construction; one can be set later through setUserModel.
     */
    constructor(context: Context, onAward: (IUserModel?, String) -> Unit) : this(context, null, onAward)

    private val list = LinearLayout(context)

    init {
        list.orientation = LinearLayout.VERTICAL
        list.setPadding(8.dp, 8.dp, 8.dp, 8.dp)
        contentView = list
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isOutsideTouchable = true
        // Focusable and outside-touchable, so a tap outside the list closes it.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(context, R.color.bjy_base_white)))
    }

    fun setUserModel(userModel: IUserModel?) {
        this.userModel = userModel
    }

    fun show(anchor: View) {
        list.removeAllViews()
        // Outside a LiveRoomBaseActivity, or with no room or configs, the list is empty and the
        // popup shows without rows.
        val configs = (context as? LiveRoomBaseActivity)?.routerViewModel?.liveRoom?.toolBoxVM?.awardConfigs.orEmpty()
        for (config in configs.filter { it.isEnable == 1 }) {
            val item = TextView(context)
            item.text = config.name
            item.setTextColor(ContextCompat.getColor(context, R.color.bjy_base_main_text))
            item.setPadding(8.dp, 6.dp, 8.dp, 6.dp)
            onAward?.let { award ->
                item.setOnClickListener {
                    // The user is read when tapped, so a setUserModel call made after show still
                    // applies.
                    award(userModel, config.key)
                    dismiss()
                }
            }
            list.addView(item)
        }
        showAsDropDown(anchor)
    }
}
