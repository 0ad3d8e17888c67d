package com.baijiayun.liveuibase.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.disposables.CompositeDisposable;

/**
 * A layer of the room screen that windows are shown on, one above the other; the last child is
 * the top window. Set up in init() once built; onDestroy() ends its subscriptions.
 */
public class BaseLayer extends FrameLayout {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    public BaseLayer(@NonNull Context context) {
        super(context);
        init();
    }

    public BaseLayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseLayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void init() {
    }

    public void addWindow(IWindow window, LayoutParams params) {
        if (window.getView().getParent() == null) {
            addView(window.getView(), params);
        }
    }

    /**
     * Takes the window's view off this layer without ending the window.
     */
    public void removeWindow(IWindow window) {
        if (window != null && window.getView() != null) {
            removeView(window.getView());
        }
    }

    public void onDestroy() {
        compositeDisposable.clear();
    }
}
