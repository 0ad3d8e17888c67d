package com.baijiayun.videoplayer;

import com.baijiayun.bjyutils.reactivex.RxUtils;
import com.ixtavan.live.data.model.JoinCodeLoginModel;

import io.reactivex.disposables.Disposable;

/**
 * 暗号登录: logs in with the join code, then sends the view to the count-down of a class that has
 * not started or to the class room; an answer without a room, or an error, is shown as failed.
 */
public class JoinCodePresenterImpl implements JoinCodeContract.JoinCodePresenter {

    private JoinCodeContract.JoinCodeView view;
    private Disposable loginDisposable;

    public JoinCodePresenterImpl(JoinCodeContract.JoinCodeView view) {
        this.view = view;
        view.setLivePresenter(this);
    }

    @Override
    public void login(String nickname, String code) {
        RxUtils.dispose(loginDisposable);
        loginDisposable = PlayerApiClient.getInstance().loginByJoinCode(code, nickname).subscribe(model -> {
            if (view == null) {
                return;
            }
            JoinCodeLoginModel.Room room = model.room;
            if (!"room".equals(model.type) || room == null) {
                view.showFailed("参加码无效");
            } else if (room.status == 1 || (room.preEnterTime != 0 && room.startTime - model.ts >= room.preEnterTime)) {
                view.gotoCountDown(code, nickname, room.invitationUrl);
            } else {
                view.gotoLiveRoom(nickname, room);
            }
        }, throwable -> {
            if (view != null) {
                view.showFailed(throwable.getMessage());
            }
        });
    }

    @Override
    public void liveDestroy() {
        RxUtils.dispose(loginDisposable);
        view = null;
    }
}
