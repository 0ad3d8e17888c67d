package com.baijiayun.liveuibase.utils

import android.content.Context
import android.widget.Toast
import com.baijiayun.bjyutils.toast.ToastCompat

/**
 * A short toast of the room: set its text, then show it.
 */
class ToastUtil(private val context: Context?) {

    private var text: CharSequence = ""

    fun setText(text: CharSequence?): ToastUtil {
        this.text = text ?: ""
        return this
    }

    fun show() {
        val ctx = context ?: return
        if (text.isNotEmpty()) ToastCompat.showToast(ctx, text, Toast.LENGTH_SHORT)
    }
}
