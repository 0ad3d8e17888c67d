package com.baijiayun.liveuibase.toolbox

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.GridLayout
import android.widget.TextView
import com.baijiayun.bjyutils.kt.getDp
import com.baijiayun.livecore.context.LiveRoom
import com.baijiayun.liveuibase.R
import com.baijiayun.liveuibase.base.BaseWindow
import com.baijiayun.liveuibase.utils.enableRollCall
import com.baijiayun.liveuibase.utils.isAdmin

/**
 * The toolbox: one button a tool the room allows (getEnableArray), laid out in a grid of
 * [spanCount] columns [widthDp] wide; a click is handed to the OnClickListener.
 */
class ToolboxWindow @JvmOverloads constructor(
    context: Context,
    private val widthDp: Int = 264,
    private val spanCount: Int = 3,
    private val isEE: Boolean = false
) : BaseWindow(context) {

    interface OnClickListener {
        fun onSmallBlackboardClick()
        fun onTimerClick()
        fun onAnswererClick()
        fun onResponderClick()
        fun onTurntableClick()
        fun onRollCallClick()
        fun onBrowserClick()
        fun onRedPacketClick()
        fun onScreenShareClick()
    }

    private var clickListener: OnClickListener? = null

    /** The window's view, as the EE toolbox puts it into its own frame. */
    val contentView: View
        get() = view

    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }

    override fun onCreateView(context: Context): View = GridLayout(context)

    /** The buttons go in once the width, columns and room kind are set (the base makes the view before). */
    init {
        val grid = view as GridLayout
        grid.columnCount = spanCount
        val enables = getEnableArray(routerViewModel.liveRoom, isEE)
        val cellWidth = widthDp.getDp() / spanCount
        TOOLS.forEachIndexed { index, nameRes ->
            if (!enables[index]) return@forEachIndexed
            val button = TextView(context)
            button.text = context.getString(nameRes)
            button.gravity = Gravity.CENTER
            button.minHeight = 48.getDp()
            button.setOnClickListener { onToolClick(index) }
            grid.addView(button, GridLayout.LayoutParams().apply { width = cellWidth })
        }
    }

    private fun onToolClick(index: Int) {
        val listener = clickListener ?: return
        when (index) {
            0 -> listener.onSmallBlackboardClick()
            1 -> listener.onTimerClick()
            2 -> listener.onAnswererClick()
            3 -> listener.onResponderClick()
            4 -> listener.onTurntableClick()
            5 -> listener.onRollCallClick()
            6 -> listener.onBrowserClick()
            7 -> listener.onRedPacketClick()
            8 -> listener.onScreenShareClick()
        }
    }

    companion object {
        private val TOOLS = intArrayOf(
            R.string.bjy_base_toolbox_small_blackboard, R.string.bjy_base_toolbox_timer,
            R.string.bjy_base_answerer, R.string.bjy_base_toolbox_responder,
            R.string.bjy_base_toolbox_turntable, R.string.bjy_base_roll_call,
            R.string.bjy_base_toolbox_browser, R.string.bjy_base_toolbox_red_packet,
            R.string.bjy_base_toolbox_screen_share
        )

        /**
         * Which tools the current user has, in the order of OnClickListener: the small
         * blackboard, turntable and browser only outside the EE room; the rest for the room's
         * teachers and assistants (the roll call as enableRollCall allows it, the red packet when
         * the room enables it).
         */
        @JvmStatic
        fun getEnableArray(liveRoom: LiveRoom, isLiveEE: Boolean): BooleanArray {
            val admin = isAdmin(liveRoom)
            return booleanArrayOf(
                admin && !isLiveEE,
                admin,
                admin,
                admin,
                admin && !isLiveEE,
                enableRollCall(liveRoom),
                admin && !isLiveEE,
                admin && liveRoom.partnerConfig.enableRedPacket == 1,
                admin
            )
        }
    }
}
