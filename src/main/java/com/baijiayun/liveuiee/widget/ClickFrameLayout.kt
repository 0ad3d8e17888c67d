/*
 * Reports taps on the frame even when a child consumes them, by watching touches in
 * dispatchTouchEvent before they are handed down. A down followed by an up counts as a tap when
 * the finger moved less than the touch slop on each axis and was lifted before the long-press
 * timeout. Every event is still passed on to super unchanged.
 */
package com.baijiayun.liveuiee.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * A frame that tells its listener of every tap on it, also when a child handles the tap: touches
 * pass on to the children unchanged.
 */
class ClickFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    interface ClickListener {
        fun onClick(event: MotionEvent?)
    }

    private var clickListener: ClickListener? = null
    /**
     * The system's movement threshold in pixels for this display, below which a touch is not a
     * drag.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var downTime = 0L

    fun setClickListener(clickListener: ClickListener?) {
        this.clickListener = clickListener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                downTime = ev.eventTime
            }
            MotionEvent.ACTION_UP -> {
                // For example, with a slop of 8 px, a down at (100, 100) and a quick up at (105,
                // 103) count as a tap. Moving 10 px on one axis, or holding past the long-press
                // timeout, does not.
                if (abs(ev.x - downX) < touchSlop && abs(ev.y - downY) < touchSlop
                    && ev.eventTime - downTime < ViewConfiguration.getLongPressTimeout()) {
                    clickListener?.onClick(ev)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
