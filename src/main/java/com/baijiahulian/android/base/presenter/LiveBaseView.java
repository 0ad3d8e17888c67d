/*
 * Views that receive a LiveBasePresenter-typed presenter through setLivePresenter.
 */
package com.baijiahulian.android.base.presenter;

public interface LiveBaseView<T extends LiveBasePresenter> {
    void setLivePresenter(T liveBasePresenter);
}
