package com.baijiayun.videoplayer;

import android.content.Context;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.ixtavan.live.R;
import com.ixtavan.live.data.model.JoinCodeLoginModel;

import io.reactivex.disposables.Disposable;

/**
 * Join-code login of the navigator screens: a room that can be entered now (a teacher or an
 * assistant, or a start less than the pre-enter time away) opens, a room not started yet opens its
 * count-down, anything else is a failure message.
 */
public class JoinCodePresenterImpl implements JoinCodeContract.JoinCodePresenter {

    private JoinCodeContract.JoinCodeView view;
    private Disposable disposable;

    public JoinCodePresenterImpl(JoinCodeContract.JoinCodeView view) {
        this.view = view;
        view.setLivePresenter(this);
    }

    @Override
    public void login(String nickname, String code) {
        RxUtils.dispose(disposable);
        disposable = PlayerApiClient.getInstance().loginByJoinCode(code, nickname).subscribe(model -> {
            if (view == null) {
                return;
            }
            JoinCodeLoginModel.Room room = model.room;
            if (!"room".equals(model.type) || room == null) {
                view.showFailed(view instanceof Context ? ((Context) view).getString(R.string.join_code_login_error) : null);
                return;
            }
            boolean staff = model.userType == AppConstants.UserRole.TEACHER || model.userType == AppConstants.UserRole.ASSISTANT;
            if (staff || room.preEnterTime == 0 || room.startTime - model.ts < room.preEnterTime) {
                view.gotoLiveRoom(nickname, room);
            } else {
                view.gotoCountDown(code, nickname, room.invitationUrl);
            }
        }, throwable -> {
            if (view != null) {
                view.showFailed(throwable.getMessage());
            }
        });
    }

    @Override
    public void liveDestroy() {
        RxUtils.dispose(disposable);
        view = null;
    }
}
