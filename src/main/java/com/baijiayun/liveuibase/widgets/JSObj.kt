package com.baijiayun.liveuibase.widgets

import android.webkit.JavascriptInterface

/**
 * The object a web page of the room reaches through BJWebViewImpl.enableJavaScript: each message
 * the page posts (a JSON string) goes to the callback.
 */
class JSObj(private val callback: (String?) -> Unit) {

    @JavascriptInterface
    fun postMessage(data: String?) {
        callback(data)
    }
}
