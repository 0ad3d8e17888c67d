/*
 * A ViewPager with a switch: while canScroll is false, it neither intercepts nor handles touches,
 * so swiping does not change pages.
 */
package com.baijiayun.liveuibase.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

/**
 * A ViewPager whose swiping can be turned off (the tabs still switch pages).
 */
class CustomViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    /**
     * Swiping is on until setCanScroll(false) is called.
     */
    private var canScroll = true

    fun setCanScroll(canScroll: Boolean) {
        this.canScroll = canScroll
    }

    /**
     * The && short-circuits, so when swiping is off the super method is skipped and touches go to
     * the children.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = canScroll && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean = canScroll && super.onTouchEvent(ev)
}
