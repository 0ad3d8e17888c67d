package com.baijiahulian.android.base.presenter;

import android.content.Context;

/**
 * 接口 {@link BaseView}
 * 拿到 Context
 */

public interface BaseView<T> {
    /**
     * Presenters reach Android resources through the Context returned here.
     */
    Context getContext();

    /**
     * Hands the view the presenter its screen built for it; a view that builds its own ignores it.
     */
    default void setPresenter(T presenter) {
    }
}
