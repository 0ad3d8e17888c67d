package com.baijiayun.playback.ppt.animppt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baijiayun.playback.PBRoom;
import com.baijiayun.playback.ppt.PPTView;
import com.baijiayun.playback.util.PBJsonUtils;

/**
 * The web page that shows animated (H5) documents. The page is driven through JavaScript: the
 * page to show, its animation step, and the zoom and scroll of the board above it.
 */
@SuppressLint("ViewConstructor")
public class LPAnimPPTView extends WebView {
    private PBRoom pbRoom;
    private PPTView routerListener;
    private boolean pageLoaded;
    private LPAnimChangeModel pendingPage;

    @SuppressLint("SetJavaScriptEnabled")
    public LPAnimPPTView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setBackgroundColor(Color.TRANSPARENT);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                if (pendingPage != null) {
                    gotoPage(pendingPage);
                    pendingPage = null;
                }
                if (routerListener != null) {
                    routerListener.onAnimPPTLoaded();
                }
            }
        });
    }

    public void setPBRoom(PBRoom pbRoom) {
        this.pbRoom = pbRoom;
    }

    public void setRouterListener(PPTView routerListener) {
        this.routerListener = routerListener;
    }

    /** Shows a page and step; before the page has loaded the last one asked for waits. */
    public void gotoPage(LPAnimChangeModel model) {
        if (!pageLoaded) {
            pendingPage = model;
            return;
        }
        evaluateJavascript("window.bjy && bjy.gotoPage && bjy.gotoPage('" + model.docId + "'," + model.page + "," + model.step + ")", null);
    }

    public void syncZoomAndScroll(LPDocumentUpdateModel model) {
        if (pageLoaded) {
            evaluateJavascript("window.bjy && bjy.docUpdate && bjy.docUpdate(" + PBJsonUtils.toString(model) + ")", null);
        }
    }

    /** The view size changed: the page re-lays itself out. */
    public void sizeChange() {
        if (pageLoaded) {
            evaluateJavascript("window.bjy && bjy.resize && bjy.resize(" + getWidth() + "," + getHeight() + ")", null);
        }
    }

    @Override
    public void destroy() {
        routerListener = null;
        pbRoom = null;
        super.destroy();
    }
}
