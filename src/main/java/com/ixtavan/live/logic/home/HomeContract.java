/*
 * Pairs the home screen's view callbacks with its presenter, which runs logout and user-info
 * loading and reports each outcome through a success or failure callback.
 */
package com.ixtavan.live.logic.home;

import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

public interface HomeContract {
    interface View extends BaseView<Presenter> {
        void onLogoutSuccess();
        void onLogoutFail(String msg);
        void onGetUserInfoSuccess(String userName, int roles);
        void onGetUserInfoFail(String msg);
    }


    interface Presenter extends BasePresenter {
        void logout();
        void getUserInfo();
    }
}
