/*
 * Declares the contract between the room-entry presenter and its view: the presenter turns shared
 * text or a typed code into room lookups, and the view shows the dialog, countdown, live room or
 * failure it chooses.
 */
package com.ixtavan.live.logic.baseclip;

import com.ixtavan.live.AppConstants;
import com.baijiahulian.android.base.presenter.LiveBasePresenter;
import com.baijiahulian.android.base.presenter.LiveBaseView;

import java.util.ArrayList;

public interface LiveBaseContract {
    interface MyLiveBasePresenter extends LiveBasePresenter {
        void checkClipInfo(String clipInfo);

        void enterRoomWithCode(String code, String nickname);
    }

    interface MyLiveBaseView extends LiveBaseView<LiveBasePresenter> {

        void showEnterRoomDlg(ArrayList<String> list, int type, String title);

        void gotoCountDown(String code, String nickname);

        void gotoLiveRoom(String code, String nickname, AppConstants.UserType identity);

        void showFailed(String message);

        boolean isNetworkAvailable();
    }
}
