package com.baijiayun.videoplayer;

import android.content.Context;

import com.ixtavan.live.activity.CountDownActivity;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.PartnerModel;

import java.util.List;

/**
 * The login screen: login by mobile (SMS code or password) with the choice of organisation, the
 * privacy check, and the join-code navigation of LoginView.
 */
public interface LoginContract {

    /** The login type of a join code (EnterRoomContract.Presenter.login). */
    int JOIN_CODE_LOGIN = 0;
    /** The verify types of a mobile login: by SMS code, by password. */
    int MOBILE_LOGIN_VERIFY_BY_CODE = 3;
    int MOBILE_LOGIN_VERIFY_BY_PWD = 4;

    /** Where a join-code login leads. */
    interface LoginView extends EnterRoomContract.View {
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

        /** The class has ended and its end link is of type 3. */
        void onClassEnd(ClassEndLinkModel model);

        @Override
        default void navigateToLink(ClassEndLinkModel model) {
            onClassEnd(model);
        }

        @Override
        void onJoinCodeLoginResult(JoinCodeLoginModel loginModel);

        @Override
        void showError(Throwable throwable);
    }

    interface View {
        Context getContext();

        /** true while a request runs: the screen takes no clicks. */
        void setNoClick(boolean noClick);

        void showError(Throwable throwable);

        /** clickable is false when the list has one organisation or none, and login goes on without a choice. */
        void showPartnerList(List<PartnerModel> partnerList, boolean clickable);

        /** timestamp: when the privacy policy last changed. */
        void showPrivacyDialog(long timestamp);

        /** 60 down to 0, once a second, after an SMS code is sent. */
        void showCountDown(int time);

        /** The mobile has no organisation: the page that tells how to register. */
        void jumpToBootpage();

        void navigateToCourseListActivity();

        void showUploadMediaLogProgress(String msg);

        void showUploadMediaLogSucceed();

        void showUploadMediaLogFailed(String error);
    }

    interface Presenter {
        void checkPrivacy();

        void autoLogin(Context context, String phoneNum, String automaticLoginToken);

        void ensureLoginAndRequestCode(String phoneNumber, Context context);

        void loginWithPartner(Context context, String partnerId);

        void loginByMobile(Context context, String mobile, int verifyType, String verifyCode, String password, String automaticLoginToken);

        void uploadMediaLog(Context context);

        void destroy();
    }
}
