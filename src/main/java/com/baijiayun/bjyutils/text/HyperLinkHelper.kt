package com.baijiayun.bjyutils.text

import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Patterns
import android.view.View
import android.widget.TextView
import com.baijiayun.bjyutils.kt.startActivityByUrl

/**
 * Clickable web links inside a TextView's text.
 */
object HyperLinkHelper {

    /** A link that opens in the browser and tells its listener, if one is set, which link it was. */
    class LinkSpan(val url: String) : ClickableSpan() {
        var listener: ((View, String) -> Unit)? = null

        override fun onClick(widget: View) {
            listener?.invoke(widget, url)
            startActivityByUrl(widget.context, url)
        }
    }

    /** Turns every web address in the text into a LinkSpan. */
    @JvmStatic
    fun applyUrlSpan(textView: TextView) {
        val text = textView.text ?: return
        val spannable = SpannableString(text)
        val matcher = Patterns.WEB_URL.matcher(text)
        var found = false
        while (matcher.find()) {
            spannable.setSpan(LinkSpan(matcher.group()), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            found = true
        }
        if (found) {
            textView.text = spannable
            textView.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /** Sets the listener of every LinkSpan in the text (the spans are shared with copies of it). */
    @JvmStatic
    fun setClickListener(spannable: Spannable, listener: (View, String) -> Unit) {
        spannable.getSpans(0, spannable.length, LinkSpan::class.java).forEach { it.listener = listener }
    }
}
