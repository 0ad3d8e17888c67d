package com.baijiahulian.android.base.presenter;

/**
 * mvp设计模式下的 Presenter
 * 应该具有生命周期
 */

public interface LiveBasePresenter {
   /**
    * End-of-lifecycle hook for live presenters, separate from BasePresenter.destroy.
    */
   void liveDestroy();
}
