/*
 * Collects shape, size, fill, stroke, corner and gradient settings in mutable fields through
 * chained setters, each returning the builder via apply. build then turns them into a new
 * GradientDrawable. build uses one fill: a gradient when gradient is on and colors are set,
 * otherwise the color state list, otherwise the solid color. The stroke gets a ColorStateList with
 * disabled and selected entries when those colors are set. Corners apply only to rectangles. Each
 * build call makes a fresh drawable from the same settings.
 */
package com.baijiayun.bjyutils.drawable

import android.R
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Builds a GradientDrawable step by step: shape, fill, stroke, corners and gradient.
 */
class DrawableBuilder {

    private var shape = GradientDrawable.RECTANGLE
    private var solidColor = Color.TRANSPARENT
    private var solidColorStateList: ColorStateList? = null
    private var strokeWidth = 0
    private var strokeColor = Color.TRANSPARENT
    private var strokeColorSelected: Int? = null
    private var strokeColorDisabled: Int? = null
    private var dashWidth = 0
    private var dashGap = 0
    private var topLeftRadius = 0
    private var topRightRadius = 0
    private var bottomRightRadius = 0
    private var bottomLeftRadius = 0
    private var useGradient = false
    private var gradientType = GradientDrawable.LINEAR_GRADIENT
    private var angle = 0
    private var gradientColors: IntArray? = null
    /**
     * -1 means unset; build calls setSize only when either side is positive.
     */
    private var width = -1
    private var height = -1

    fun shape(shape: Int) = apply { this.shape = shape }

    fun rectangle() = shape(GradientDrawable.RECTANGLE)

    fun oval() = shape(GradientDrawable.OVAL)

    fun line() = shape(GradientDrawable.LINE)

    fun size(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    fun solidColor(color: Int) = apply { solidColor = color }

    fun solidColorStateList(colors: ColorStateList?) = apply { solidColorStateList = colors }

    fun strokeWidth(width: Int) = apply { strokeWidth = width }

    fun strokeColor(color: Int) = apply { strokeColor = color }

    fun strokeColorSelected(color: Int) = apply { strokeColorSelected = color }

    fun strokeColorDisabled(color: Int) = apply { strokeColorDisabled = color }

    fun dashWidth(width: Int) = apply { dashWidth = width }

    fun dashGap(gap: Int) = apply { dashGap = gap }

    fun cornerRadius(radius: Int) = cornerRadii(radius, radius, radius, radius)

    fun cornerRadii(topLeft: Int, topRight: Int, bottomRight: Int, bottomLeft: Int) = apply {
        topLeftRadius = topLeft
        topRightRadius = topRight
        bottomRightRadius = bottomRight
        bottomLeftRadius = bottomLeft
    }

    fun topLeftRadius(radius: Int) = apply { topLeftRadius = radius }

    fun topRightRadius(radius: Int) = apply { topRightRadius = radius }

    fun bottomRightRadius(radius: Int) = apply { bottomRightRadius = radius }

    fun bottomLeftRadius(radius: Int) = apply { bottomLeftRadius = radius }

    fun gradient(useGradient: Boolean) = apply { this.useGradient = useGradient }

    fun gradientType(type: Int) = apply { gradientType = type }

    fun linearGradient() = apply {
        useGradient = true
        gradientType = GradientDrawable.LINEAR_GRADIENT
    }

    /** Direction of a linear gradient in degrees, counter-clockwise from left-to-right, in steps of 45. */
    fun angle(angle: Int) = apply { this.angle = angle }

    @JvmOverloads
    fun gradientColors(startColor: Int, endColor: Int, centerColor: Int? = null) = apply {
        // Two colors, or three with the center one placed between start and end.
        gradientColors = if (centerColor == null) intArrayOf(startColor, endColor) else intArrayOf(startColor, centerColor, endColor)
    }

    fun build(): Drawable {
        val drawable = GradientDrawable()
        drawable.shape = shape
        // When only one side is positive, the other still goes to setSize as -1; for example,
        // size(100, -1).
        if (width > 0 || height > 0) {
            drawable.setSize(width, height)
        }
        val colors = gradientColors
        // gradient(true) without gradientColors falls back to a plain fill, and colors set without
        // turning the gradient on are ignored.
        if (useGradient && colors != null) {
            drawable.gradientType = gradientType
            drawable.orientation = orientation(angle)
            drawable.colors = colors
        } else if (solidColorStateList != null) {
            drawable.color = solidColorStateList
        } else {
            drawable.setColor(solidColor)
        }
        // A stroke width of zero skips the stroke, so stroke colors and dashes set on their own
        // have no effect.
        if (strokeWidth > 0) {
            val strokeColors = if (strokeColorSelected != null || strokeColorDisabled != null) {
                val states = ArrayList<IntArray>()
                val stateColors = ArrayList<Int>()
                // ColorStateList takes the first matching state set, so disabled is checked before
                // selected, and the empty set added last covers every other state; a view that is
                // both disabled and selected gets strokeColorDisabled.
                strokeColorDisabled?.let { states.add(intArrayOf(-R.attr.state_enabled)); stateColors.add(it) }
                strokeColorSelected?.let { states.add(intArrayOf(R.attr.state_selected)); stateColors.add(it) }
                states.add(intArrayOf())
                stateColors.add(strokeColor)
                ColorStateList(states.toTypedArray(), stateColors.toIntArray())
            } else {
                ColorStateList.valueOf(strokeColor)
            }
            // A dashWidth of 0 draws a solid line.
            drawable.setStroke(strokeWidth, strokeColors, dashWidth.toFloat(), dashGap.toFloat())
        }
        if (shape == GradientDrawable.RECTANGLE) {
            val tl = topLeftRadius.toFloat()
            val tr = topRightRadius.toFloat()
            val br = bottomRightRadius.toFloat()
            val bl = bottomLeftRadius.toFloat()
            // cornerRadii takes an x and a y radius for each corner, in the order top-left,
            // top-right, bottom-right, bottom-left, so each value appears twice.
            drawable.cornerRadii = floatArrayOf(tl, tl, tr, tr, br, br, bl, bl)
        }
        return drawable
    }

    private fun orientation(angle: Int): GradientDrawable.Orientation =
        when (((angle % 360) + 360) % 360 / 45) {
            1 -> GradientDrawable.Orientation.BL_TR
            2 -> GradientDrawable.Orientation.BOTTOM_TOP
            3 -> GradientDrawable.Orientation.BR_TL
            4 -> GradientDrawable.Orientation.RIGHT_LEFT
            5 -> GradientDrawable.Orientation.TR_BL
            6 -> GradientDrawable.Orientation.TOP_BOTTOM
            7 -> GradientDrawable.Orientation.TL_BR
            else -> GradientDrawable.Orientation.LEFT_RIGHT
        }
}
