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
     * Gives the LoginContract.LoginView callbacks that move the user to another screen after
     * login their default work, in RoomNavigator.
     */
    @Override
    default void navigateToLiveRoom(JoinCodeLoginModel loginModel) {
        RoomNavigator.enterClassRoom(this, loginModel);
    }

    @Override
    default void navigateToInteractiveRoom(JoinCodeLoginModel.Params params, String teacherUrl) {
        RoomNavigator.navigateByLoginType(this, params, teacherUrl);
    }

    @Override
    default void navigateToCountDown(String name, String startTime, String title, CountDownActivity.Status status) {
        RoomNavigator.startCountDown(this, name, startTime, title, status);
    }

    @Override
    default void navigateToUrl(ClassEndLinkModel model) {
        RoomNavigator.openUrl(this, model);
    }

    @Override
    default void navigateToPlayback(ClassEndLinkModel model) {
        RoomNavigator.enterPlayRoom(this, model);
    }

    @Override
    default void onClassEnd(ClassEndLinkModel model) {
        RoomNavigator.enterWithCustomDomain(this, model);
    }

    @Override
    default void onJoinCodeLoginResult(JoinCodeLoginModel loginModel) {
        RoomNavigator.ignoreJoinCode(this, loginModel);
    }

    @Override
    default void showError(Throwable throwable) {
        RoomNavigator.showError(this, throwable);
    }

    /**
     * This is the only method added beyond LoginContract.LoginView. It plays the album that the
     * class-end link names.
     */
    default void showClassEndLink(ClassEndLinkModel model) {
        RoomNavigator.enterAlbumRoom(this, model);
    }
}
