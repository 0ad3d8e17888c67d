/*
 * Declares the join-code countdown screen. The presenter logs in with the code when resumed, stops
 * counting when paused and opens the room on request. The view shows course info or a failure, the
 * remaining time, the pre-entry window and the entry control.
 */
package com.ixtavan.live.logic.count;

import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

public interface CountDownContract {

    interface View extends BaseView<Presenter> {

        void showCourseInfo(String title, long start, long end);
        void showCourseInfoFail(String message);


        void showCountDown(long timeToStart);
        void showEnter();

        void navigateToRoom(JoinCodeLoginModel loginModel);
        void navigateToInteractiveRoom(JoinCodeLoginModel.Params params, String enterType);

        void showPreEnterTime(long preEnterTime);

    }

    interface Presenter extends BasePresenter {

        void onResume();
        void onPause();

        void enterRoom();


    }
}
