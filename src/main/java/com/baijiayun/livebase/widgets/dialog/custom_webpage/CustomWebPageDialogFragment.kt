package com.baijiayun.livebase.widgets.dialog.custom_webpage

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import com.baijiayun.bjyutils.screen.DisplayUtils
import com.baijiayun.livebase.R
import com.baijiayun.livebase.base.BaseDialogFragment
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * A web page the room lays over its screen. Its arguments place it: "width" and "height", "x" and
 * "y" as fractions of the screen, and the "url" to load. The callback hears when a page has loaded
 * (onShow) and when the dialog closes (onClose).
 */
class CustomWebPageDialogFragment : BaseDialogFragment() {

    interface Callback {
        fun onClose(webView: WebView?)

        fun onShow(webView: WebView?, url: String?)
    }

    private var listener: Callback? = null
    private var webView: WebView? = null

    fun setListener(listener: Callback?) {
        this.listener = listener
    }

    /** Loads another page into the open dialog. */
    fun loadUrl(url: String) {
        webView?.loadUrl(url)
    }

    override fun getLayoutId(): Int = R.layout.bjy_base_dialog_custom_webpage

    override fun init(savedInstanceState: Bundle?, arguments: Bundle?) {
        showCross()
        val web = contentView.findViewById<WebView>(R.id.custom_webpage_web_view)
        webView = web
        web.settings.javaScriptEnabled = true
        web.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                listener?.onShow(view, url)
            }
        }
        arguments?.getString("url")?.let { web.loadUrl(it) }
    }

    override fun setWindowParams(windowParams: WindowManager.LayoutParams) {
        val args = arguments ?: Bundle()
        val screenWidth = DisplayUtils.getScreenWidthPixels(contextReference)
        val screenHeight = DisplayUtils.getScreenHeightPixels(contextReference)
        val width = args.getFloat("width")
        val height = args.getFloat("height")
        windowParams.width = if (width > 0) (width * screenWidth).toInt() else WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = if (height > 0) (height * screenHeight).toInt() else WindowManager.LayoutParams.MATCH_PARENT
        windowParams.gravity = Gravity.TOP or Gravity.START
        windowParams.x = (args.getFloat("x") * screenWidth).toInt()
        windowParams.y = (args.getFloat("y") * screenHeight).toInt()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onClose(webView)
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }
}
