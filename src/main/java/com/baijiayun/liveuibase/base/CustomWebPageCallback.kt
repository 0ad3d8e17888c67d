/*
 * Relays open and close events of the custom web page dialog to the listener registered with
 * CallbackManager, if there is one.
 */
package com.baijiayun.liveuibase.base

import com.baijiayun.livebase.widgets.dialog.custom_webpage.CustomWebPageDialogFragment
import com.baijiayun.liveuibase.listeners.CallbackManager
import com.tencent.smtt.sdk.WebView

class CustomWebPageCallback(private val url: String, private val activity: LiveRoomActivity) : CustomWebPageDialogFragment.Callback {
  override fun onClose(webView: WebView?) {
    var customPageListener = CallbackManager.getInstance().customPageListener

    if (customPageListener != null) {
      customPageListener.onCloseCustomPage(webView, url)
    }

    // Posts an empty string to the close-webpage action on every close, even with no listener
    // registered.
    activity.routerViewModel.actionCloseWebpage.setValue("")
  }

  /**
   * Reports the URL passed in here, not the one given to the constructor.
   */
  override fun onShow(webView: WebView?, url: String?) {
    var customPageListener = CallbackManager.getInstance().customPageListener

    if (customPageListener != null) {
      customPageListener.onOpenCustomPage(webView, url)
    }
  }
}
