package com.baijiayun.livebase.base;

/**
 * A dialog's view side: it is handed the presenter that drives it.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
