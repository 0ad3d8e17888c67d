/*
 * Dialog that lets a user join a class with an invite code and a nickname. onCreateView builds its
 * own LoginPresenter with this dialog as the view; the login button checks both inputs and asks
 * the presenter to log in, and the presenter answers through the LoginContract.View callbacks. The
 * callbacks that route onward open a live room, an interactive room, a countdown, a lesson
 * chooser, a URL or a playback room, and most of them then dismiss the dialog. onStart sizes and
 * dims the window, and onDestroy releases the presenter.
 */
package com.ixtavan.live.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtavan.live.R;
import com.ixtavan.live.activity.CountDownActivity;
import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.PartnerModel;
import com.ixtavan.live.logic.login.LoginContract;
import com.ixtavan.live.logic.login.LoginPresenter;
import com.ixtavan.live.utils.EnterRoomUtil;
import com.ixtavan.live.widget.BaseDialogFragment;
import com.ixtavan.live.widget.LessonSelectDialog;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.groupclassui.InteractiveClassUI;
import com.baijiayun.live.ui.utils.Precondition;
import com.baijiayun.livecore.utils.CommonUtils;
import com.baijiayun.bjyutils.screen.DisplayUtils;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.playback.PBRoomUI;

import java.util.ArrayList;
import java.util.List;

public class SimpleEnterRoomDialogFragment extends BaseDialogFragment implements LoginContract.View {

  @BindView(R.id.activity_login_invite_code)
  EditText mActivityLoginInviteCode;
  @BindView(R.id.activity_login_nickname)
  EditText mActivityLoginNickName;
  @BindView(R.id.activity_login_btn)
  Button mActivityLoginBtn;
  @BindView(R.id.input_layout_1)
  LinearLayout mInputLayout1;
  @BindView(R.id.input_layout_2)
  ViewGroup mInputLayout2;
  @BindView(R.id.code_login_return)
  TextView mCodeLoginReturn;

  private LoginPresenter presenter;
  /**
   * Created on first use in navigateToInteractiveRoom and reused after that. It routes room-entry
   * errors to showFailed.
   */
  private InteractiveClassUI.InteractiveClassEnterRoomListener enterRoomListener;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.activity_simple_login, container, false);
    ButterKnife.bind(this, view);
    // The presenter is made here rather than passed in, and setPresenter ignores its argument.
    presenter = new LoginPresenter(this);
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    // The window is required before any styling. A missing context then skips the styling, since
    // resources and dp conversion both need it.
    Precondition.checkNotNull(window);
    if (getContext() == null) {
      return;
    }
    window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
    WindowManager.LayoutParams params = window.getAttributes();
    params.dimAmount = 0.5f;
    params.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
    // A fixed size of 456 by 284 dp is converted to pixels for this device and centered, with the
    // background behind it dimmed to half.
    params.width = DisplayUtils.dip2px(getContext(), 456);
    params.height = DisplayUtils.dip2px(getContext(), 284);
    params.gravity = Gravity.CENTER;
    window.setAttributes(params);
  }


  @OnClick(R.id.activity_login_btn) public void onClick(View view) {
    String inviteCode = mActivityLoginInviteCode.getText().toString();
    String nickName = mActivityLoginNickName.getText().toString();
    // The invite code is checked first, so with both fields empty only the invite-code hint is
    // shown.
    if (TextUtils.isEmpty(inviteCode)) {
      showToastMessage(getString(R.string.invite_code_hint));
    } else if (TextUtils.isEmpty(nickName)) {
      showToastMessage(getString(R.string.nickname_hint));
    } else {
      // Login is requested only when both fields are non-empty. The other arguments are fixed
      // values for this dialog.
      presenter.getAuthTokenAndLogin(getContext(), 0, "", inviteCode, nickName, true);
    }
  }

  @OnClick(R.id.code_login_return) public void onCancel(View view) {
    dismissAllowingStateLoss();
  }

  @Override public void setPresenter(LoginContract.Presenter presenter) {

  }

  @Override public void showFailed(String error) {
    showToastMessage(error);
  }

  @Override public void showSuccess() {

  }

  @Override public void showSuccess(String message) {

  }

  @Override public void showCountDown(int msec) {

  }

  @Override public void showUploadMediaLogProgress(String msg) {

  }

  @Override public void showUploadMediaLogSucceed() {

  }

  @Override public void showUploadMediaLogFailed(String msg) {

  }

  @Override public void navigateToDetail() {

  }

  @Override public void navigateToCourseListActivity() {

  }

  @Override public void navigateToRoom(JoinCodeLoginModel jclModel) {
    EnterRoomUtil.enterRoom(getContext(), jclModel.room);
    dismissAllowingStateLoss();
  }

  @Override public void navigateToInteractiveRoom(JoinCodeLoginModel.Params params, String type) {
    if (enterRoomListener == null) {
      // A method reference to showFailed, so an error while entering the room appears as a toast.
      enterRoomListener = this::showFailed;
    }
    // A type of exactly code enters with the code. Any other value, null included, enters by room
    // id.
    if ("code".equals(type)) {
      EnterRoomUtil.enterInteractiveRoomWithCode(getContext(), params, enterRoomListener);
    } else {
      EnterRoomUtil.enterInteractiveRoomWithRoomId(getContext(), params, enterRoomListener);
    }
    dismissAllowingStateLoss();
  }

  @Override public void navigateToQuestionDialog(JoinCodeLoginModel jclModel, long selfId) {

  }

  @Override public void navigateToCountDown(String startTimeString, String endTimeString) {
    CountDownActivity.launch(getContext(), startTimeString, endTimeString);
    dismissAllowingStateLoss();
  }

  @Override public void onJoinCodeLoginResult(JoinCodeLoginModel jclModel) {
    // Returns early if the result arrives after the host activity is gone, since the chooser needs
    // a live activity and its fragment manager.
    if (getActivity() == null || getActivity().isDestroyed()) {
      return;
    }
    // The lesson list is cast to a raw ArrayList to fit getInstance. The chooser opens on the
    // activity's fragment manager before this dialog closes.
    LessonSelectDialog.getInstance((ArrayList) jclModel.lessonList)
        .showDialogFragment(getActivity(), getActivity().getSupportFragmentManager());
    dismissAllowingStateLoss();
  }

  @Override public void showEnterRoomDlg(ArrayList<String> contentList, int defaultSelect, String account) {

  }

  @Override public void showPartnerList(List<PartnerModel> models, boolean state) {

  }

  @Override public void jumpToBootpage() {

  }

  @Override public void showCompanyUserLoginSuccess() {

  }

  @Override public void setNoClick(boolean noClick) {

  }

  /**
   * Unlike the room, countdown and lesson routes, this callback and navigateToPlayback leave the
   * dialog open.
   */
  @Override public void navigateToUrl(ClassEndLinkModel result) {
    String url = result.data.url;
    CommonUtils.startActivityByUrl(getContext(), url);
  }

  @Override
  public void navigateToPlayback(ClassEndLinkModel result) {
    // The private domain is written to a static field of the player SDK before entering, so it
    // stays set for later SDK use until something changes it.
    BJYPlayerSDK.CUSTOM_DOMAIN = result.data.privateDomain;
    UserInfo userInfo = UserAccount.getInstance().getCurrentUser();
    // Room and session ids are turned into strings. The player config carries the current user's
    // name and number.
    PBRoomUI.enterPBRoom(getContext(), String.valueOf(result.data.roomId), result.data.playToken, String.valueOf(result.data.sessionId),
        new VideoPlayerConfig(userInfo.getUserName(), userInfo.getUserNumber()), null);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The presenter is released after super.onDestroy has run.
    presenter.destroy();
  }
}
