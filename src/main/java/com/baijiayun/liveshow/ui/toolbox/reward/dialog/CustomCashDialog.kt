/*
 * A full-width dialog at the bottom of the screen that asks for a custom amount. contentView
 * inflates the binding and keeps it. generateBackValue reads the typed text back as a Float for
 * the dialog's action.
 */
package com.baijiayun.liveshow.ui.toolbox.reward.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baijiayun.liveshow.ui.databinding.BjyShowDialogCustomCashBinding
import com.baijiayun.liveshow.ui.base.BaseLiveShowDialog
import com.baijiayun.liveshow.ui.toolbox.reward.MoneyValueFilter

/**
 * Asks for an amount of one's own to give; the confirm button hands the amount typed (0 when
 * none) to the action.
 */
class CustomCashDialog(context: Context, action: ((Dialog, Float) -> Unit)? = null) : BaseLiveShowDialog<Float>(context, action) {

    private var binding: BjyShowDialogCustomCashBinding? = null

    override fun setWindowParams(lp: WindowManager.LayoutParams) {
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.gravity = Gravity.BOTTOM
    }

    override fun title() = "自定义金额"

    override fun contentView(parent: ViewGroup): View {
        val b = BjyShowDialogCustomCashBinding.inflate(LayoutInflater.from(context), parent, true)
        // Typing goes through MoneyValueFilter, the same key listener the amount grid gives its
        // editable item.
        b.inputCashIv.keyListener = MoneyValueFilter()
        binding = b
        return b.root
    }

    /**
     * Empty or unparseable text gives 0f, as does a call before contentView has stored the
     * binding; "12.5" gives 12.5f.
     */
    override fun generateBackValue(): Float = binding?.inputCashIv?.text?.toString()?.toFloatOrNull() ?: 0f
}
