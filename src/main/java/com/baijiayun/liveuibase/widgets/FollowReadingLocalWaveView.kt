/*
 * Draws five bars whose heights follow a sine wave; an endless animator, run only while the view
 * is attached, sweeps the phase through one cycle every 1200 ms and redraws on each step.
 */
package com.baijiayun.liveuibase.widgets

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.View
import androidx.core.content.ContextCompat
import com.baijiayun.liveuibase.R

/**
 * Shown in the speak list while the current user reads aloud (follow reading): bars that rise and
 * fall like a voice wave.
 */
class FollowReadingLocalWaveView(context: Context) : View(context) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.bjy_base_product) }
    private var phase = 0f
    private val animator = ValueAnimator.ofFloat(0f, (2 * Math.PI).toFloat()).apply {
        duration = 1200
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener {
            phase = it.animatedValue as Float
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val bars = 5
        val slot = width / (bars * 2f)
        for (i in 0 until bars) {
            // Each bar sits one radian further along the wave, and its height stays between 30%
            // and 100% of the view: sine -1 gives 0.3, sine 1 gives 1.0.
            val level = 0.3f + 0.7f * ((Math.sin((phase + i).toDouble()) + 1) / 2).toFloat()
            val h = height * level
            // The width is split into ten slots, each bar one slot wide: width 100 puts bar 0 at
            // 5..15 and bar 4 at 85..95.
            val left = slot * (2 * i + 0.5f)
            canvas.drawRect(left, (height - h) / 2, left + slot, (height + h) / 2, paint)
        }
    }
}
