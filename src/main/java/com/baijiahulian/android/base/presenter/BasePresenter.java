package com.baijiahulian.android.base.presenter;

/**
 * 基类 {@link BasePresenter}
 * 负责定义操作逻辑 通常一个方法代表一个具体操作,供View层调用
 * 应该具有生命周期
 */

public interface BasePresenter {
    /**
     * End-of-lifecycle hook the view layer calls on its presenter.
     */
    void destroy();
}
