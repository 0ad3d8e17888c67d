/*
 * Login screen that takes a join code and a nickname, checks that both are filled in, and hands
 * them to a LoginPresenter. It then acts on the presenter's callbacks through LoginContract.View:
 * it opens a live room, an interactive room by code or by room id, a playback room, a URL, a
 * countdown screen or a lesson picker dialog. Failures appear as short toasts. Many view callbacks
 * have empty bodies, so those presenter events have no effect here. Views are bound in onCreate,
 * where the presenter is also created; the presenter is destroyed in onDestroy.
 */
package com.ixtavan.live.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.PartnerModel;
import com.ixtavan.live.logic.login.LoginContract;
import com.ixtavan.live.logic.login.LoginPresenter;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.ixtavan.live.utils.LaunchCompat;
import com.ixtavan.live.widget.LessonSelectDialog;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.bjyutils.toast.ToastCompat;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;

import java.util.ArrayList;
import java.util.List;

public class SimpleLoginActivity extends AppCompatActivity implements LoginContract.View {

    @BindView(R.id.activity_login_invite_code)
    EditText mActivityLoginInviteCode;
    @BindView(R.id.activity_login_nick_name)
    EditText mActivityLoginNickName;
    @BindView(R.id.activity_login_input_ll_1)
    LinearLayout mInputLayout1;
    @BindView(R.id.activity_login_input_ll_2)
    ViewGroup mInputLayout2;
    @BindView(R.id.activity_login_interactive_class_list_back)
    TextView mCodeLoginReturn;
    @BindView(R.id.activity_login_btn)
    Button mActivityLoginBtn;
    private LoginContract.Presenter presenter;

    public static void launch(Context context) {
        LaunchCompat.startActivity(context, SimpleLoginActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_login);
        // Binding has to follow setContentView so that the ids resolve to views that exist.
        ButterKnife.bind(this);
        // The theme must provide an action bar; getSupportActionBar returns null otherwise and the
        // next calls would throw.
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("参加码登录");
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The presenter gets this activity as its view; setPresenter below is empty, so this field
        // is the only reference kept.
        presenter = new LoginPresenter(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow just closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void showToastMessage(String message) {
        ToastCompat.showToast(this, message, Toast.LENGTH_SHORT);
    }

    @OnClick(R.id.activity_login_btn)
    public void onClick(View view) {
        // The invite code is checked first, so when both fields are empty only the invite-code
        // hint is shown.
        String inviteCode = mActivityLoginInviteCode.getText().toString();
        String nickname = mActivityLoginNickName.getText().toString();
        if (TextUtils.isEmpty(inviteCode)) {
            showToastMessage(getString(R.string.invite_code_hint));
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            showToastMessage(getString(R.string.nickname_hint));
            return;
        }
        // Both values are passed as typed, without trimming, so a code of only spaces passes the
        // isEmpty check and reaches the presenter.
        presenter.getAuthTokenAndLogin(this, 0, "", inviteCode, nickname, true);
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void showPartnerList(List<PartnerModel> entities, boolean needClear) {

    }

    @Override
    public void showEnterRoomDlg(ArrayList<String> titleList, int state, String msg) {

    }

    @Override
    public void jumpToBootpage() {

    }

    @Override
    public void navigateToUrl(ClassEndLinkModel model) {
        CommonUtils.startActivityByUrl(this, model.data.url);
    }

    @Override
    public void navigateToPlayback(ClassEndLinkModel model) {
        // CUSTOM_DOMAIN is a static field, so the domain stays set for later player SDK use in
        // this process.
        BJYPlayerSDK.CUSTOM_DOMAIN = model.data.privateDomain;
        // The player config takes its name and number from the current account, so a current user
        // must exist here.
        UserInfo userInfo = UserAccount.getInstance().getCurrentUser();
        PBRoomUI.enterPBRoom(this, String.valueOf(model.data.roomId),
                model.data.playToken, String.valueOf(model.data.sessionId), new VideoPlayerConfig(
                        userInfo.getUserName(), userInfo.getUserNumber()), null);
    }

    @Override
    public void navigateToDetail() {

    }

    @Override
    public void navigateToCourseListActivity() {

    }

    @Override
    public void showSuccess() {

    }

    @Override
    public void showSuccess(String msg) {

    }

    @Override
    public void showFailed(String msg) {
        showToastMessage(msg);
    }

    @Override
    public void navigateToRoom(JoinCodeLoginModel model) {
        EnterRoomUtil.enterRoom(this, model.room);
    }

    @Override
    public void navigateToInteractiveRoom(JoinCodeLoginModel.Params params, String roomMode) {
        // The listener is created on first use and reused after that; any entry error it reports
        // is shown as a toast through showFailed.
        if (enterRoomListener == null) {
            enterRoomListener = errMsg -> showFailed(errMsg);
        }
        // Only the exact string "code" picks code-based entry; any other value, including null,
        // goes to room-id entry.
        if ("code".equals(roomMode)) {
            EnterRoomUtil.enterInteractiveRoomWithCode(this, params, enterRoomListener);
        } else {
            EnterRoomUtil.enterInteractiveRoomWithRoomId(this, params, enterRoomListener);
        }
    }

    @Override
    public void navigateToCountDown(String title, String message) {
        CountDownActivity.launch(this, title, message);
    }

    @Override
    public void setNoClick(boolean isNoClick) {

    }

    @Override
    public void onJoinCodeLoginResult(JoinCodeLoginModel joinCodeModel) {
        // The result can arrive after the activity is destroyed; returning early keeps the dialog
        // off a dead activity.
        if (isDestroyed()) {
            return;
        }
        // The raw cast needs lessonList to be an ArrayList at runtime, or it throws
        // ClassCastException.
        LessonSelectDialog.getInstance((ArrayList) joinCodeModel.lessonList).showDialogFragment(this, getSupportFragmentManager());
    }

    @Override
    public void showCountDown(int distance) {

    }

    @Override
    public void showCompanyUserLoginSuccess() {

    }

    @Override
    public void showUploadMediaLogProgress(String progressStr) {

    }

    @Override
    public void showUploadMediaLogSucceed() {

    }

    @Override
    public void showUploadMediaLogFailed(String errMsg) {

    }

    /**
     * Stays null until the first interactive-room entry.
     */
    private InteractiveClassUI.InteractiveClassEnterRoomListener enterRoomListener;

    /**
     * Shows both input areas and the login button again, and hides the back link.
     */
    public void interactiveClassListBackClick(View view) {
        mInputLayout1.setVisibility(View.VISIBLE);
        mInputLayout2.setVisibility(View.VISIBLE);
        mCodeLoginReturn.setVisibility(View.GONE);
        mActivityLoginBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void navigateToQuestionDialog(JoinCodeLoginModel joinCodeModel, long userId) {

    }
}
