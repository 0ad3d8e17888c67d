package com.baijiayun.liveuibase.toolbox.bonuspoints

import android.content.Context
import android.widget.TextView
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseTitleWindow
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The user's bonus points in this room: the points the room gave while the window is open add up
 * in it. The cross calls the close listener (the room then takes the window off).
 */
class BonusPointsWindow(context: Context) : BaseTitleWindow(context) {

    private var closeListener: (() -> Unit)? = null
    private var points = 0.0

    init {
        title = context.getString(R.string.live_menu_bonus_points)
    }

    fun setCloseListener(listener: () -> Unit) {
        closeListener = listener
    }

    override fun onCreateContentView(context: Context) {
        val pointsView = TextView(context)
        pointsView.setPadding(12.dp, 8.dp, 12.dp, 12.dp)
        clContentContainer.addView(pointsView)
        pointsView.text = context.getString(R.string.bjy_base_bonus_points_total, format(points))
        val toolBoxVM = routerViewModel?.liveRoom?.toolBoxVM ?: return
        compositeDisposable.add(toolBoxVM.observableOfBonusPointsAdd.observeOn(AndroidSchedulers.mainThread()).subscribe {
            points += it
            pointsView.text = context.getString(R.string.bjy_base_bonus_points_total, format(points))
        })
    }

    private fun format(value: Double) = if (value == Math.floor(value)) value.toLong().toString() else value.toString()

    override fun onCloseWindow() {
        closeListener?.invoke()
    }
}
