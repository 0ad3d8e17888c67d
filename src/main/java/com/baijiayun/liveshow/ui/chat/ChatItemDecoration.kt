/*
 * Adds 8dp of space below each chat item and fades out the top of the list. onDraw runs before the
 * children are drawn and opens an offscreen layer covering the list, so the children draw into it.
 * onDrawOver runs after them, masks the top itemHeight band with a gradient and restores the
 * layer. layerId carries the layer from onDraw to onDrawOver within the same frame.
 */
package com.baijiayun.liveshow.ui.chat

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.Xfermode
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.baijiayun.bjyutils.kt.getDp

class ChatItemDecoration(private val itemHeight: Float, val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {

    private val paint = Paint()
    private val xfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    /**
     * Alpha rises from fully transparent at y = 0 to opaque at y = itemHeight.
     */
    private val linearGradient = LinearGradient(0f, 0f, 0f, itemHeight, intArrayOf(0, Color.BLACK), null, Shader.TileMode.CLAMP)
    private var layerId = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.bottom = 8.getDp()
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        layerId = c.saveLayer(0f, 0f, parent.width.toFloat(), parent.height.toFloat(), paint, Canvas.ALL_SAVE_FLAG)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(canvas, parent, state)
        // mask the top of the list with a transparent-to-opaque gradient so items fade out
        paint.xfermode = xfermode
        paint.shader = linearGradient
        canvas.drawRect(0f, 0f, parent.right.toFloat(), itemHeight, paint)
        // Cleared so the shared paint, which is also passed to saveLayer in onDraw, does not carry
        // this mode into the next frame's layer.
        paint.xfermode = null
        canvas.restoreToCount(layerId)
    }
}
