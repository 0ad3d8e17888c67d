package com.baijiahulian.android.base.presenter;

import android.content.Context;

/**
 * 接口 {@link BaseView}
 * 拿到 Context
 */

public interface BaseView {
    /**
     * Presenters reach Android resources through the Context returned here.
     */
    Context getContext();
}
