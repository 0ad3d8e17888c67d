/*
 * Base for navigation screens that act as the view of a join-code presenter. The presenter is
 * created in onCreate and released in onDestroy. Its results come back through the goto*,
 * showFailed and showEnterRoomDlg callbacks, which open the count-down screen, open a room or show
 * an error tip. Pause and resume are also reported to the analytics agent.
 */
package com.ixtavan.live.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.AppConstants;
import com.ixtavan.live.R;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.logic.baseclip.LiveBaseContract;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.activity.BaseNavigatorActivity;
import com.baijiahulian.android.base.presenter.LiveBasePresenter;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.videoplayer.JoinCodeContract;
import com.baijiayun.videoplayer.JoinCodePresenterImpl;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import com.baijiayun.videoplayer.RoomLauncher;
import com.umeng.analytics.MobclickAgent;

public abstract class LiveBaseNavActivity extends BaseNavigatorActivity implements JoinCodeContract.JoinCodeView, LiveBaseContract.MyLiveBaseView {
    public JoinCodeContract.JoinCodePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this makes the activity the presenter's view for all the callbacks below.
        presenter = new JoinCodePresenterImpl(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter end its work once the screen is being destroyed.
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
        // From here the count-down screen always opens in NOT_START state, so it loads the
        // invitation page.
        CountDownActivity.launch(this, code, nickName, url, CountDownActivity.Status.NOT_START);
    }

    @Override
    public void gotoLiveRoom(String code, JoinCodeLoginModel.Room room) {
        RoomLauncher.launchRoom(this, room);
    }

    public void showToast(String errorMsg) {
        ToastCompat.showToast(this, errorMsg, Toast.LENGTH_SHORT);
    }

    @Override
    public void gotoCountDown(String code, String nickname) {
        // Delegates with a null URL.
        gotoCountDown(code, nickname, null);
    }

    @Override
    public void gotoLiveRoom(String code, String nickname, AppConstants.UserType identity) {
        // Entry by code, nickname and role goes through EnterRoomUtil rather than the room
        // launcher.
        EnterRoomUtil.enter(this, code, nickname, identity);
    }

    /**
     * For a room that can be entered the list holds its code, title and time, and entering uses
     * the nickname last used; any other type reports the title.
     */
    @Override
    public void showEnterRoomDlg(ArrayList<String> list, int type, String title) {
        // The dialog reads indexes 1 and 2, and the confirm button reads index 0, so the list
        // needs at least three entries. The nickname is read from the cache key user_name at the
        // moment the user confirms.
        if (type != AppConstants.ENTER_ROOM_DLG_CAN_ENTER) {
            showFailed(title);
            return;
        }
        new MaterialDialog.Builder(this)
                .title(list.get(1))
                .content(list.get(2))
                .positiveText("进入")
                .negativeText(R.string.cancel)
                .onPositive((dialog, which) -> presenter.login(CacheManager.getInstance().getString("user_name"), list.get(0)))
                .show();
    }

    @Override
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        // False when there is no service, no active network, or the active network is not
        // available.
        return info != null && info.isAvailable();
    }
}
