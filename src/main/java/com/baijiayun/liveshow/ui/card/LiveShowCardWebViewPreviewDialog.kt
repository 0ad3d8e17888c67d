/*
 * Dialog that loads a card's link in a web view, inside a window that switches between a 532 dp
 * bottom sheet and full screen. The mode is kept in isFullMode. generateWindowParams reads it, and
 * setFullMode rewrites it and reapplies the window attributes so the open dialog resizes at once.
 * Like the picture preview, it reads the card from the argument that newInstance stores.
 */
package com.baijiayun.liveshow.ui.card

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.baijiayun.bjyutils.kt.dp
import com.baijiayun.livebase.base.BaseDialogFragment2
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl
import com.baijiayun.livecore.models.httpresponse.LPLiveCardModel
import com.baijiayun.liveshow.ui.R
import com.baijiayun.liveshow.ui.databinding.BjyShowCardWebviewPreviewDialogBinding

class LiveShowCardWebViewPreviewDialog : BaseDialogFragment2<BjyShowCardWebviewPreviewDialogBinding>() {

    private var isFullMode: Boolean = false

    private lateinit var cardModel: LPLiveCardModel

    private fun setFullMode(isFullMode: Boolean) {
        this.isFullMode = isFullMode
        // Rebuilding the parameters rather than editing them keeps width, height and gravity
        // consistent with the new mode.
        dialog?.window?.attributes = generateWindowParams()
    }

    override fun generateWindowParams(): WindowManager.LayoutParams? {
        return super.generateWindowParams()?.also { params ->
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            if (isFullMode) { //全屏模式
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                params.gravity = Gravity.CENTER
            } else { //半屏模式
                params.height = 532.dp
                params.gravity = Gravity.BOTTOM
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the argument is missing, as in the picture preview.
        cardModel = arguments?.getSerializable("cardModel") as LPLiveCardModel
        setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            cardNameTv.text = cardModel.name
            cardCloseIv.setOnClickListener { dismiss() }
            cardScaleIv.setOnClickListener {
                // The icon is picked from the mode before the toggle below flips it.
                if (isFullMode) {
                    cardScaleIv.setImageResource(R.drawable.bjy_show_ic_scale_to_half)
                } else {
                    cardScaleIv.setImageResource(R.drawable.bjy_show_ic_scale_to_full)
                }
                setFullMode(!isFullMode)
            }
            // Sets the client before loadUrl so the first page load already goes through it.
            cardPreviewWebview.webViewClient = BJWebViewImpl.BJWebViewClient()
            cardPreviewWebview.loadUrl(cardModel.link)
        }
    }

    override fun initViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): BjyShowCardWebviewPreviewDialogBinding {
        return BjyShowCardWebviewPreviewDialogBinding.bind(inflater.inflate(R.layout.bjy_show_card_webview_preview_dialog, container))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        fun newInstance(cardModel: LPLiveCardModel) = LiveShowCardWebViewPreviewDialog().apply {
            arguments = Bundle().apply {
                putSerializable("cardModel", cardModel)
            }
        }
    }
}
