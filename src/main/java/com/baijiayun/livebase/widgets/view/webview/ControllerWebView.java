package com.baijiayun.livebase.widgets.view.webview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The web view a layout places over a player as its controller page.
 */
public class ControllerWebView extends BJWebViewImpl {

    public ControllerWebView(Context context) {
        super(context);
    }

    public ControllerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControllerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
