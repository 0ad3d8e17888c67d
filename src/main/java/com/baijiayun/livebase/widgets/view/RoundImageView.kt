/*
 * Image view that paints a filled circle behind its image. init reads an optional colour resource
 * from the circle_background attribute into a shared Paint. onDraw paints a full disc sized from
 * the view height, then lets the image view draw its content on top. setCircleBackgroundColor
 * changes the same Paint, so the new colour shows on the next draw.
 */
package com.baijiayun.livebase.widgets.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.baijiayun.livebase.R
import androidx.core.content.ContextCompat

class RoundImageView : AppCompatImageView {
    private lateinit var mPaint: Paint
    private lateinit var oval: RectF
    /**
     * Fraction of the circle that is drawn; at 1.0 the sweep in onDraw is 360 degrees, a full
     * disc.
     */
    private val ratio = 1.0f

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView)
        val resId = typedArray.getResourceId(R.styleable.RoundImageView_circle_background, 0)
        typedArray.recycle()
        mPaint = Paint().apply { style = Paint.Style.FILL }
        mPaint.isAntiAlias = true
        mPaint.strokeWidth = 4f
        // A resource id of 0 means the attribute was not set, so the circle falls back to white.
        mPaint.color = if (resId == 0) {
            Color.WHITE
        } else {
            ContextCompat.getColor(context, resId)
        }
        oval = RectF()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        val viewWidth = getWidth().toFloat()
        val viewHeight = getHeight().toFloat()
        // The diameter equals the view height, so in a 100 by 60 view the radius is 30 and the
        // bounds are 20, 0, 80, 60.
        val radius = viewHeight / 2f
        // Bounds of a circle with the view's height as diameter, centred horizontally
        oval[viewWidth / 2f - radius, viewHeight / 2f - radius, viewWidth / 2f + radius] = viewHeight / 2f + radius
        val angle = 360.0f * ratio
        canvas.drawArc(oval, -90.0f, angle, false, mPaint)
        // Drawing the circle before the superclass keeps it underneath the image.
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        width = measuredWidth.toFloat()
        height = measuredWidth.toFloat()
    }

    private var width = 0f
    private var height = 0f

    fun setCircleBackgroundColor(color: Int) {
        mPaint.color = color
    }
}
