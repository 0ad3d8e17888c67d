/*
 * Adapts SwipeRefreshLayout to MaterialRefreshListener: the platform's pull callback is forwarded
 * to whichever listener was set last, and finishRefresh stops the spinner and then tells that
 * listener.
 */
package com.baijiahulian.android.base.view.materialrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh around one view (androidx's SwipeRefreshLayout): the listener hears the pull,
 * finishRefresh ends it.
 */
public class MaterialRefreshLayout extends SwipeRefreshLayout {

    private MaterialRefreshListener listener;

    public MaterialRefreshLayout(Context context) {
        this(context, null);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            // A pull before any listener is set only shows the spinner.
            if (listener != null) {
                listener.onRefresh(this);
            }
        });
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnable(boolean enable) {
        // Disabled, the layout ignores pulls altogether.
        setEnabled(enable);
    }

    public void finishRefresh() {
        // Also runs when no refresh is in progress, and the listener still hears onFinish.
        setRefreshing(false);
        if (listener != null) {
            listener.onFinish();
        }
    }
}
