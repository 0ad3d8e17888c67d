/*
 * Puts contentView in its own overlay window and moves that window with the finger. show adds the
 * view to the window manager at the given size and top-left offset, and dismiss removes it; the
 * showing flag stops either from running twice. onInterceptTouchEvent records the press and takes
 * over once the finger moves, so onTouchEvent shifts the window by each move's delta.
 */
package com.baijiayun.liveuibase.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

/**
 * A small window floating over every screen (the picture-in-picture window): it holds contentView,
 * shows at a size and place on the window manager's overlay layer, follows the finger when dragged
 * and leaves with dismiss().
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class FloatingView(context: Context, contentView: View) : FrameLayout(context) {

    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private val params = WindowManager.LayoutParams()
    private var showing = false
    private var lastRawX = 0f
    private var lastRawY = 0f

    init {
        addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    /** Whether the window is on the screen now. */
    override fun isShown(): Boolean = showing

    fun show(width: Int, height: Int, x: Int, y: Int) {
        if (showing) return
        // From Android O the application overlay type is used to draw over other apps; older
        // versions use the phone type.
        params.type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        } else {
            @Suppress("DEPRECATION")
            WindowManager.LayoutParams.TYPE_PHONE
        }
        params.format = PixelFormat.TRANSLUCENT
        // Not focusable, so the keyboard and keys stay with the window underneath; no layout
        // limits, so the window may be moved partly off screen.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        // With start-top gravity, x and y are offsets from the screen's top-left corner.
        params.gravity = Gravity.START or Gravity.TOP
        params.width = width
        params.height = height
        params.x = x
        params.y = y
        windowManager.addView(this, params)
        showing = true
    }

    fun dismiss() {
        if (!showing) return
        windowManager.removeView(this)
        showing = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            lastRawX = ev.rawX
            lastRawY = ev.rawY
        }
        // Taps pass on to contentView; a move is taken here so the drag reaches onTouchEvent.
        return ev.action == MotionEvent.ACTION_MOVE
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_MOVE && showing) {
            // The delta is truncated to whole pixels, and updateViewLayout applies the new
            // position.
            params.x += (event.rawX - lastRawX).toInt()
            params.y += (event.rawY - lastRawY).toInt()
            lastRawX = event.rawX
            lastRawY = event.rawY
            windowManager.updateViewLayout(this, params)
        }
        return true
    }
}
