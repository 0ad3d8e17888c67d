/*
 * Builds a non-cancelable loading dialog entirely in code: an indeterminate spinner tinted with
 * the live blue color sits at the top, and a text label is constrained below it inside a
 * ConstraintLayout that fills the dialog. The window gets a white background with a rounded,
 * gray-bordered drawable and a fixed 120 x 100 dp size. setTips replaces the label text and relies
 * on the constructor having already built the layout.
 */
package com.baijiayun.liveshow.ui.wxapi

import android.app.Dialog
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.baijiayun.bjyutils.drawable.DrawableBuilder
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.liveshow.ui.R
import androidx.core.content.ContextCompat

class LoadingDialog(context: Context) : Dialog(context) {

    private lateinit var tvTip: TextView

    init {
        // Back presses and outside taps cannot close the dialog, so the caller must dismiss it
        // explicitly.
        setCancelable(false)
        constructLayout()
    }

    private fun constructLayout() {
        val container = ConstraintLayout(context)
        container.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleInverse)
        progressBar.isIndeterminate = true
        progressBar.indeterminateTintList = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.live_blue))
        progressBar.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // The generated id lets the label's topToBottom constraint refer to the spinner, so it
        // must be assigned before the label's params are built below.
        progressBar.id = View.generateViewId()
        container.addView(progressBar)
        tvTip = TextView(context).apply {
            text = "正在调起支付客户端..."
            textSize = 15f
            layoutParams = ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                // The label is tied both below the spinner and to the parent bottom, so it is
                // centered vertically in the space under the spinner.
                topToBottom = progressBar.id
            }
            // These padding values are raw pixels, not dp.
            setPadding(10, 0, 10, 0)
        }
        container.addView(tvTip)
        setContentView(container)
        // If the dialog has no window, the background and size are left at their defaults.
        window?.let {
            it.setBackgroundDrawable(
                DrawableBuilder()
                    .solidColor(ContextCompat.getColor(it.context, R.color.live_white))
                    .strokeWidth(1.dp)
                    .strokeColor(ContextCompat.getColor(it.context, R.color.base_progress_gray))
                    .cornerRadius(20)
                    .build()
            )
            val params = it.attributes
            params.width = 120.dp
            params.height = 100.dp
            // Assigning the attributes back is what applies the new width and height to the
            // window; changing the fields alone does not.
            it.attributes = params
        }
    }

    /**
     * tvTip is always set by the time this runs, because init calls constructLayout before any
     * caller can hold the dialog.
     */
    fun setTips(tips: String) {
        tvTip.text = tips
    }
}
