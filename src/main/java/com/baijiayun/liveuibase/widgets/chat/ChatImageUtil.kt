package com.baijiayun.liveuibase.widgets.chat

/**
 * Display size of a chat image: the longer side at most maxSize, the shorter side at least
 * minSize where the longer one allows it, keeping the aspect ratio.
 */
object ChatImageUtil {

    /**
     * Reads the image's width and height from size and writes the display size back into it.
     */
    @JvmStatic
    fun calculateImageSize(size: IntArray, maxSize: Int, minSize: Int) {
        val width = size[0]
        val height = size[1]
        if (width <= 0 || height <= 0) {
            size[0] = minSize
            size[1] = minSize
            return
        }
        val longer = maxOf(width, height).toFloat()
        val shorter = minOf(width, height).toFloat()
        var scale = if (longer > maxSize) maxSize / longer else 1f
        if (shorter * scale < minSize) {
            scale = minOf(minSize / shorter, maxSize / longer)
        }
        size[0] = maxOf(1, (width * scale).toInt())
        size[1] = maxOf(1, (height * scale).toInt())
    }
}
