package com.baijiayun.videoplayer;

import com.ixtavan.live.activity.CountDownActivity;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;

/**
 * 登录后的页面导航视图接口
 */
public interface LoginNavigationView
        extends LoginContract.LoginView {

    /**
     * Redeclares the LoginContract.LoginView callbacks that move the user to another screen after
     * login.
     */
    @Override
    void navigateToLiveRoom(JoinCodeLoginModel loginModel);

    @Override
    void navigateToInteractiveRoom(JoinCodeLoginModel.Params params, String teacherUrl);

    @Override
    void navigateToCountDown(String name, String startTime, String title, CountDownActivity.Status status);

    @Override
    void navigateToUrl(ClassEndLinkModel model);

    @Override
    void navigateToPlayback(ClassEndLinkModel model);

    @Override
    void onClassEnd(ClassEndLinkModel model);

    @Override
    void onJoinCodeLoginResult(JoinCodeLoginModel loginModel);

    @Override
    void showError(Throwable throwable);

    /**
     * This is the only method added beyond LoginContract.LoginView. It shows the class-end link in
     * the model.
     */
    void showClassEndLink(ClassEndLinkModel model);
}
