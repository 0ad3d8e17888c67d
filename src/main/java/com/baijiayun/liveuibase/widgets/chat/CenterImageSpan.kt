/*
 * Draws the span's drawable centred between the line's top and bottom rather than resting on the
 * baseline.
 */
package com.baijiayun.liveuibase.widgets.chat

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * An image span centred on the text line (emoji in chat text).
 */
class CenterImageSpan @JvmOverloads constructor(drawable: Drawable, verticalAlignment: Int = ALIGN_BOTTOM) :
    ImageSpan(drawable, verticalAlignment) {

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        val d = drawable
        canvas.save()
        // A line with top 0 and bottom 40 and a drawable 20 high gives an offset of 10.
        val transY = top + (bottom - top - d.bounds.height()) / 2
        canvas.translate(x, transY.toFloat())
        d.draw(canvas)
        canvas.restore()
    }
}
