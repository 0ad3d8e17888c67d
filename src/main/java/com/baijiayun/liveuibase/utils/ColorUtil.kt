package com.baijiayun.liveuibase.utils

/**
 * A colour per user (as HSV), the same for the same user number, for name and avatar backgrounds.
 */
object ColorUtil {

    @JvmStatic
    fun getColor(userNumber: String?): FloatArray {
        val hash = (userNumber ?: "").hashCode()
        val hue = ((hash % 360) + 360) % 360
        return floatArrayOf(hue.toFloat(), 0.45f, 0.85f)
    }
}
