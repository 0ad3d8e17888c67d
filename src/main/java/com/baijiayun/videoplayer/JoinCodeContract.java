/*
 * Pairs the join-code login screen with its presenter. The view calls login with a nickname and
 * code, and the view's three callbacks let the presenter report entering a room, a countdown, or a
 * failure message.
 */
package com.baijiayun.videoplayer;

import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.baijiahulian.android.base.presenter.LiveBasePresenter;
import com.baijiahulian.android.base.presenter.LiveBaseView;

/**
 * 暗号登录的contract，包括presenter和view协议
 */
public interface JoinCodeContract {
    interface JoinCodeView
            extends LiveBaseView<LiveBasePresenter> {
        void gotoLiveRoom(String userName, JoinCodeLoginModel.Room room);

        void gotoCountDown(String name, String startTime, String title);

        void showFailed(String errorMsg);
    }

    interface JoinCodePresenter
            extends LiveBasePresenter {

        void login(String nickname, String code);
    }
}
