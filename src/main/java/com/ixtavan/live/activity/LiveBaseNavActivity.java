package com.ixtavan.live.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.Toast;

import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.baijiahulian.android.base.activity.BaseNavigatorActivity;
import com.baijiahulian.android.base.presenter.LiveBasePresenter;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.videoplayer.JoinCodeContract;
import com.baijiayun.videoplayer.JoinCodePresenterImpl;
import androidx.annotation.Nullable;
import com.baijiayun.videoplayer.RoomLauncher;
import com.umeng.analytics.MobclickAgent;

/**
 * Base for navigator screens. It owns the join-code presenter, routes its results to the
 * count-down screen or the room, and reports resume and pause to MobclickAgent.
 */
public abstract class LiveBaseNavActivity extends BaseNavigatorActivity implements JoinCodeContract.JoinCodeView {
    public JoinCodeContract.JoinCodePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate and released in onDestroy.
        presenter = new JoinCodePresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.liveDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        super.onResume();
        // Paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void setLivePresenter(LiveBasePresenter livePresenter) {

    }

    @Override
    public void showFailed(String reason) {
        TipUtil.showError(reason);
    }

    @Override
    public void gotoCountDown(String code, String nickName, String url) {
        // Screens built on this base always open the count-down as NOT_START.
        CountDownActivity.launch(this, code, nickName, url, CountDownActivity.Status.NOT_START);
    }

    @Override
    public void gotoLiveRoom(String code, JoinCodeLoginModel.Room room) {
        RoomLauncher.launchRoom(this, room);
    }

    public void showToast(String errorMsg) {
        ToastCompat.showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }
}
