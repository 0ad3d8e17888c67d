package com.baijiayun.livebase.widgets.view.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * The web view a layout places over a player as its controller page. Back walks the page history;
 * at its first page back hands over to the OnOptListener (which closes the page).
 */
public class ControllerWebView extends BJWebViewImpl {

    public interface OnOptListener {
        void onClose();
    }

    private OnOptListener onOptListener;
    // index in the back/forward list of the page resetUrl loaded last
    private int firstPageIndex;

    public ControllerWebView(Context context) {
        super(context);
    }

    public ControllerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ControllerWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnOptListener(OnOptListener onOptListener) {
        this.onOptListener = onOptListener;
    }

    /**
     * Loads the url as a new first page: the history of the page shown before is dropped.
     */
    public void resetUrl(String url) {
        stopLoading();
        clearHistory();
        // clearHistory keeps the page shown now, so the new page comes after what is left
        firstPageIndex = copyBackForwardList().getSize();
        loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (copyBackForwardList().getCurrentIndex() > firstPageIndex) {
                goBack();
                return true;
            }
            if (onOptListener != null) {
                onOptListener.onClose();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
