/*
 * Draws a determinate horizontal bar from 0 to 100 and writes the current percentage at the end of
 * the filled part, kept inside the view. The text and bar colours can be replaced by strings
 * Color.parseColor accepts; a rejected string leaves the colour unchanged.
 */
package com.baijiayun.liveuibase.loading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.widget.ProgressBar
import com.baijiayun.bjyutils.kt.getDp

/**
 * A horizontal progress bar with its percentage written at the end of the filled part; the
 * partner's colours ("#RRGGBB") may replace the bar's and the text's.
 */
class ProgressBarWithNumber @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textSize = getDp(12).toFloat()
    }

    init {
        max = 100
        isIndeterminate = false
        minimumHeight = getDp(20)
    }

    fun setDescColor(color: String?) {
        parse(color)?.let {
            textPaint.color = it
            invalidate()
        }
    }

    fun setProgressBarColor(color: String?) {
        parse(color)?.let { progressDrawable?.colorFilter = PorterDuffColorFilter(it, PorterDuff.Mode.SRC_IN) }
    }

    /**
     * Returns null for a null, empty or unparsable string, so both setters skip the change.
     */
    private fun parse(color: String?): Int? = try {
        if (color.isNullOrEmpty()) null else Color.parseColor(color)
    } catch (e: IllegalArgumentException) {
        null
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = "$progress%"
        val textWidth = textPaint.measureText(text)
        // x is where the filled part ends; with 200 px of content width, no padding and progress
        // 40 of 100, x is 80. max is held at 1 or more to avoid dividing by zero.
        val x = ((width - paddingLeft - paddingRight) * progress / max.coerceAtLeast(1)).toFloat() + paddingLeft
        val y = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        // The start is moved left so the whole text fits; at 100% the text ends at the view's
        // right edge.
        canvas.drawText(text, x.coerceAtMost(width - textWidth), y, textPaint)
    }
}
