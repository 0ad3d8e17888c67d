/*
 * Clips an ImageView to a rounded rectangle whose four corner radii come from XML. onLayout stores
 * the current size. onDraw traces the outline with a quadratic curve at each corner, clips the
 * canvas to it, and only then lets the superclass draw. When the radii do not fit the size, the
 * image is drawn unclipped.
 */
package com.ixtavan.live.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.ixtavan.live.R

class CustomRoundImageView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    AppCompatImageView(context, attrs, defStyleAttr) {


    /**
     * Both stay 0 until the first layout, so a draw before then fails the height test and is not
     * clipped.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f
    /**
     * Radii are in pixels as read by getDimensionPixelSize.
     */
    private var cornerRadius = 0
    private var topLeftRadius = 0
    private var topRightRadius = 0
    private var bottomLeftRadius = 0
    private var bottomRightRadius = 0
    private var defaultRadius = 0

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        init(context, attrs)
    }

    constructor(context: Context) : this(context, null) {
        init(context, null)
    }

    init {
        init(context, attrs)
    }

    @SuppressLint("CustomViewStyleable")
    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // The indexes are positions inside R.styleable.CustomRoundImageView. A missing corner
            // attribute falls back to cornerRadius, which itself defaults to defaultRadius, 0,
            // which gives a square corner.
            val a = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundImageView)
            // 设置统一圆角
            cornerRadius =
                a.getDimensionPixelSize(2, defaultRadius)
            topLeftRadius =
                a.getDimensionPixelSize(1, cornerRadius)
            topRightRadius =
                a.getDimensionPixelSize(4, cornerRadius)
            bottomLeftRadius =
                a.getDimensionPixelSize(0, cornerRadius)
            bottomRightRadius =
                a.getDimensionPixelSize(3, cornerRadius)
            a.recycle()
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        var ifAvailable = false
        // Width allows equality but height does not. A 100 by 100 view with every radius 50 passes
        // the width test (100 >= 100) yet fails the height test (100 > 100), so it is drawn
        // unclipped.
        val widthAvailable =
            viewWidth >= Math.max(topLeftRadius, bottomLeftRadius) + Math.max(topRightRadius, bottomRightRadius)
        val heightAvailable =
            viewHeight > Math.max(topLeftRadius, topRightRadius) + Math.max(bottomLeftRadius, bottomRightRadius)
        if (widthAvailable && heightAvailable) {
            ifAvailable = true
        }
        if (ifAvailable) {
            val path = Path()
            // 根据布局大小，绘制对应大小的矩形
            path.moveTo(topLeftRadius.toFloat(), 0f)
            path.lineTo(viewWidth - topRightRadius, 0f)
            // The control point of each curve is the true corner, so corners are parabolic rather
            // than exact circular arcs.
            path.quadTo(viewWidth, 0f, viewWidth, topRightRadius.toFloat())
            path.lineTo(viewWidth, viewHeight - bottomRightRadius)
            path.quadTo(
                viewWidth, viewHeight, viewWidth - bottomRightRadius, viewHeight
            )
            path.lineTo(bottomLeftRadius.toFloat(), viewHeight)
            path.quadTo(0f, viewHeight, 0f, viewHeight - bottomLeftRadius)
            path.lineTo(0f, topLeftRadius.toFloat())
            path.quadTo(0f, 0f, topLeftRadius.toFloat(), 0f)
            // Clipping must come before super.onDraw so the image is drawn inside the outline. A
            // new Path is built on every draw.
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Size is read after super.onLayout so onDraw uses the width and height just assigned.
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
    }

}
