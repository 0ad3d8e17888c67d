/*
 * Builds a row of share buttons from the list that LiveSDKWithUI's share listener returns, one
 * equally wide item per model, in a dialog that sits at the bottom of the screen. A tap on an item
 * hands that model's share type code to the same listener and closes the dialog.
 */
package com.baijiayun.live.ui

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import com.baijiayun.livebase.base.BaseDialogFragment
import com.baijiayun.liveuibase.databinding.BjyItemShareBinding

/**
 * The platforms the app's share listener offers; a tap hands the platform to the listener.
 */
class ShareDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int = R.layout.bjy_dialog_live_share

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        title(getString(R.string.bjy_base_share))
        showCross()
        val container = contentView.findViewById<LinearLayout>(R.id.bjy_dialog_live_share_container)
        // When no listener is set, the method returns before adding any item, so the title and
        // cross show over an empty row.
        val listener = LiveSDKWithUI.getShareListener() ?: return
        val inflater = LayoutInflater.from(contextReference)
        listener.setShareList()?.forEach { model ->
            val item = BjyItemShareBinding.inflate(inflater, container, false)
            item.lpItemShareIcon.setImageResource(model.shareIconRes)
            item.lpItemShareTitle.text = model.shareIconText
            // The corner badge shows only when the model has one, but its text is set in either
            // case.
            item.lpItemShareCorner.visibility = if (model.hasCorner()) View.VISIBLE else View.GONE
            item.lpItemShareCorner.text = model.cornerText
            item.root.setOnClickListener {
                // The listener gets the int code of the model's share type, not the model itself.
                listener.onShareClicked(contextReference, model.shareType.type)
                dismissAllowingStateLoss()
            }
            // A width of 0 with weight 1 splits the row evenly: with four models, each item takes
            // a quarter of the width.
            container.addView(item.root, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    /**
     * Replaces the base class's centred, wrapped window with one that is full width and sits on
     * the bottom edge; because super is not called, no window animation is set here.
     */
    override fun setWindowParams(windowParams: WindowManager.LayoutParams?) {
        windowParams ?: return
        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        windowParams.gravity = Gravity.BOTTOM
    }

    companion object {
        @JvmStatic
        fun newInstance() = ShareDialogFragment()
    }
}
