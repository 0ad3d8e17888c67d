/*
 * Lets the frame be moved by finger: a press records the raw screen point, and each move shifts
 * the translation by the finger's delta since the last event, clamped so the frame stays inside
 * its parent.
 */
package com.baijiayun.liveuibase.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * A frame the user can drag around inside its parent.
 */
class DragFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var lastX = 0f
    private var lastY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.rawX
                lastY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Without a View parent there are no bounds to clamp against, so the move is
                // ignored.
                val parentView = parent as? View ?: return true
                // The range keeps the left edge at or after the parent's 0 and the right edge at
                // or before its width: left 100 and right 300 in a parent 400 wide allow -100 to
                // 100.
                val x = (translationX + event.rawX - lastX).coerceIn(-left.toFloat(), (parentView.width - right).toFloat())
                val y = (translationY + event.rawY - lastY).coerceIn(-top.toFloat(), (parentView.height - bottom).toFloat())
                translationX = x
                translationY = y
                lastX = event.rawX
                lastY = event.rawY
            }
        }
        // Returning true for the press is what lets the later move events arrive here.
        return true
    }
}
