/*
 * Draws a two-colour vote bar. A left and a right gradient segment meet at a boundary that moves
 * with the vote ratio, and each side's vote text sits near its outer end. setPKData stores the
 * counts, formats the labels and builds the rectangles, clip rectangles and gradients; onDraw only
 * paints what setPKData prepared. onSizeChanged records the size and calls setPKData again with
 * the stored counts, so the geometry follows the current width.
 */
package com.baijiayun.liveuibase.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveuibase.R

class PKView : View {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null,
                defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

    constructor(context: Context, attrs: AttributeSet?,
                defStyleAttr: Int,
                defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)

    private var mWidth = 0
    private var mHeight = 0
    private var paint: Paint
    private var textPaint: TextPaint
    /**
     * -1 means no data yet. onSizeChanged repeats setPKData, so the split is recomputed for the
     * real width.
     */
    private var leftVoteCount: Int = -1
    private var rightVoteCount: Int = -1
    private var leftShader: LinearGradient? = null
    private var rightShader: LinearGradient? = null
    private val leftRect = RectF()
    private val rightRect = RectF()
    private val leftClipRectF = RectF()
    private val rightClipRectF = RectF()
    /**
     * Width in pixels reserved at each end for the vote text; the left segment is never narrower
     * than this.
     */
    private val textWidth = 45.dp
    private val textMargin = 8f.dp
    // rx 圆角
    private val radiusCorner = 4f.dp


    init {
        paint = Paint()
        paint.isAntiAlias = true
        textPaint = TextPaint()
        textPaint.color = Color.WHITE
        textPaint.textSize = 14f.dp
    }

    private var leftCountText = ""
    private var rightCountText = ""

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Before the first layout, the rectangles are built from a width of 0, so nothing is
        // drawn.
        if (mWidth <= 0 || mHeight <= 0) {
            return
        }

        if (leftShader != null) {
            paint.shader = leftShader
            canvas.save()
            // 这里做了圆角处理
            canvas.clipRect(leftClipRectF)
            canvas.drawRoundRect(leftRect, radiusCorner, radiusCorner, paint)
            canvas.restore()
        }

        if (rightShader != null) {
            paint.shader = rightShader
            canvas.save()
            canvas.clipRect(rightClipRectF)
            canvas.drawRoundRect(rightRect, radiusCorner, radiusCorner, paint)
            canvas.restore()
        }

        // Subtracting half of fontMetrics top and bottom from the bar's centre centres the text
        // vertically, since top is negative and bottom positive relative to the baseline.
        val baseLineY: Float = leftRect.centerY() - textPaint.fontMetrics.bottom / 2 - textPaint.fontMetrics.top / 2
        val leftTextWidth = textPaint.measureText(leftCountText)
        // Labels wider than textWidth - textMargin are cut with an ellipsis so they stay inside
        // the reserved end area.
        if (leftTextWidth > textWidth - textMargin) {
            canvas.drawText(TextUtils.ellipsize(leftCountText, textPaint, textWidth - textMargin, TextUtils.TruncateAt.END).toString(),
                    textMargin, baseLineY, textPaint)
        } else {
            canvas.drawText(leftCountText,
                    textMargin, baseLineY, textPaint)
        }
        val rightTextWidth = textPaint.measureText(rightCountText)
        if (rightTextWidth > textWidth - textMargin) {
            val rightText = TextUtils.ellipsize(rightCountText, textPaint, textWidth - textMargin, TextUtils.TruncateAt.END).toString()
            // The right label is right-aligned by starting it textMargin plus its own measured
            // width from the right edge.
            canvas.drawText(rightText,
                    mWidth - textMargin - textPaint.measureText(rightText), baseLineY, textPaint)
        } else {
            canvas.drawText(rightCountText,
                    mWidth - textMargin - rightTextWidth, baseLineY, textPaint)
        }

    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mWidth = w
        mHeight = h
        leftRect.left = 0f
        leftRect.top = 0f
        leftRect.bottom = h.toFloat()
        rightRect.top = 0f
        rightRect.bottom = h.toFloat()
        setPKData(leftVoteCount, rightVoteCount)
    }

    fun setPKData(leftVoteCount: Int, rightVoteCount: Int) {
        // 这里加了一个逻辑 防止左右都未0的情况
        leftCountText = context.getString(R.string.bjy_base_pk_vote_count, leftVoteCount)
        rightCountText = context.getString(R.string.bjy_base_pk_vote_count, rightVoteCount)
        this.leftVoteCount = leftVoteCount
        this.rightVoteCount = rightVoteCount
        var leftRectWidth: Int
        if (leftVoteCount <= 0 && rightVoteCount <= 0) {
            // With no votes on either side, this puts the boundary at mWidth / 2, since
            // leftRect.right adds textWidth back.
            leftRectWidth = mWidth / 2 - textWidth
        } else {
            // The ratio is applied only to the width between the two text areas and then offset by
            // textWidth. With mWidth 300 and textWidth 45: votes 3 and 1 give (300 - 90) * 0.75 =
            // 157, so the boundary sits at 202. Votes 0 and 5 give 0, raised to 45, so it sits at
            // 90.
            leftRectWidth = ((mWidth - textWidth * 2) * (1.0f * leftVoteCount / (leftVoteCount + rightVoteCount))).toInt()
            if (leftRectWidth < textWidth) {
                leftRectWidth = textWidth
            }
        }
        leftRect.right = (leftRectWidth + textWidth).toFloat()
        rightRect.left = leftRect.right
        rightRect.right = mWidth.toFloat()
        leftShader = LinearGradient(leftRect.left, leftRect.top, leftRect.right, leftRect.bottom,
                Color.parseColor("#FFAE38F6"), Color.parseColor("#FF1e5eff"), Shader.TileMode.CLAMP)
        rightShader = LinearGradient(rightRect.left, rightRect.top, rightRect.right, rightRect.bottom,
                Color.parseColor("#FFF7CA63"), Color.parseColor("#FFEA4874"), Shader.TileMode.CLAMP)
        // Clip rectangles keep the exact segment bounds, taken before the draw rectangles are
        // widened below.
        leftClipRectF.set(leftRect.left, leftRect.top, leftRect.right, leftRect.bottom)
        rightClipRectF.set(rightRect.left, rightRect.top, rightRect.right, rightRect.bottom)
        // 中间过渡点
        leftRect.right += radiusCorner
        rightRect.left -= radiusCorner
        invalidate()
    }
}
