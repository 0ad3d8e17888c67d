/*
 * An image view for one floating heart whose callers set its picture and a single tint; setting a
 * new drawable replaces the image, passing null clears it.
 */
package com.baijiayun.liveshow.ui.toolbox.like

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView

/*
 * 一颗飘动的爱心
 */
internal class TCHeartView(context: Context) : AppCompatImageView(context) {

    fun setDrawable(drawable: Drawable?) {
        setImageDrawable(drawable)
    }

    /**
     * Paints the heart in one colour, keeping its shape.
     */
    fun setColor(color: Int) {
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}
