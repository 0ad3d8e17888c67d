package com.baijiayun.liveuibase.widgets.chat

import android.annotation.SuppressLint
import android.content.Context
import android.text.Spanned
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView

/**
 * A chat text whose links (ClickableSpan) take the touches that land on them; every other touch
 * goes on to the views around it, so a tap beside a link still reaches the chat row.
 */
class ControlClickSpanTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.textViewStyle) :
    AppCompatTextView(context, attrs, defStyleAttr) {

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val spanned = text as? Spanned ?: return super.onTouchEvent(event)
        val layout = layout ?: return super.onTouchEvent(event)
        val x = event.x.toInt() - totalPaddingLeft + scrollX
        val y = event.y.toInt() - totalPaddingTop + scrollY
        val line = layout.getLineForVertical(y)
        val offset = layout.getOffsetForHorizontal(line, x.toFloat())
        val spans = spanned.getSpans(offset, offset, ClickableSpan::class.java)
        if (spans.isEmpty() || x > layout.getLineRight(line)) {
            return false
        }
        if (event.action == MotionEvent.ACTION_UP) {
            spans[0].onClick(this)
        }
        return true
    }
}
