package com.baijiayun.livebase.widgets.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baijiayun.livecore.ppt.whiteboard.animppt.LollipopFixedWebView;

/**
 * The web view of the live screens: pages stay inside it, and a page can be given a Java object
 * to call by name.
 */
public class BJWebViewImpl extends LollipopFixedWebView {

    /** Keeps every link the page opens inside the web view. */
    public static class BJWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    public BJWebViewImpl(Context context) {
        super(context);
    }

    public BJWebViewImpl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BJWebViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns JavaScript on and lets the page call the @JavascriptInterface methods of jsObject as
     * window.name.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void enableJavaScript(Object jsObject, String name) {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(jsObject, name);
    }

    /** Lets pages keep their local storage and use the HTTP cache. */
    public void enableCache() {
        WebSettings settings = getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
}
