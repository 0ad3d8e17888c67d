package com.baijiayun.liveuibase.widgets

import android.webkit.JavascriptInterface

/**
 * The object a report page reaches through its web view's JavaScript bridge: each message the
 * page posts (a JSON text) goes to the callback.
 */
class JSObj(private val callback: (String?) -> Unit) {

    @JavascriptInterface
    fun postMessage(data: String?) {
        callback(data)
    }
}
