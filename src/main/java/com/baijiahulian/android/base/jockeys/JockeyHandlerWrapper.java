/*
 * Callback for a Jockey event. An implementation receives the hosting WebViewFragment, the Jockey
 * instance, the WebView and the event's map of values.
 */
package com.baijiahulian.android.base.jockeys;

import android.webkit.WebView;

import com.baijiahulian.android.base.fragment.WebViewFragment;
import com.baijiahulian.jockeyjs.Jockey;

import java.util.Map;

public interface JockeyHandlerWrapper {
    void doPerform(WebViewFragment fragment, Jockey jockey, WebView webView, Map<Object, Object> map);
}
