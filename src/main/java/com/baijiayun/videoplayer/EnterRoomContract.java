package com.baijiayun.videoplayer;

import android.content.Context;

import com.ixtavan.live.activity.CountDownActivity;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;

/**
 * Entering a room by join code: the presenter logs in with the code and tells the view where the
 * answer leads.
 */
public interface EnterRoomContract {

    interface View {
        Context getContext();

        void showError(Throwable throwable);

        void navigateToCountDown(String name, String startTime, String title, CountDownActivity.Status status);

        void navigateToInteractiveRoom(JoinCodeLoginModel.Params params, String teacherUrl);

        /** A class-end link of type 3. */
        void navigateToLink(ClassEndLinkModel model);

        void navigateToUrl(ClassEndLinkModel model);

        void navigateToPlayback(ClassEndLinkModel model);

        void navigateToLiveRoom(JoinCodeLoginModel loginModel);

        /** The code gives several lessons to choose from. */
        void onJoinCodeLoginResult(JoinCodeLoginModel loginModel);
    }

    interface Presenter {
        void login(int type, String loginStr, String userName, String pwd, boolean loadingState);

        void enterRoom(Context context, int type, String loginStr, String userName, String pwd, boolean loadingState);

        void onJoinCodeResult(JoinCodeLoginModel joinCodeLoginModel, long timestamp);

        void destroy();
    }
}
