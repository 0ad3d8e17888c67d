/*
 * Declares the login screen's contract: login-type constants, the view's navigation and feedback
 * callbacks, and the presenter's operations for join-code login, phone login by SMS code or
 * password, partner selection and media-log upload. LoginPresenter picks a view callback from each
 * server response, so a new outcome needs a callback here and a branch there.
 */
package com.ixtavan.live.logic.login;

import android.content.Context;

import com.ixtavan.live.data.model.ClassEndLinkModel;
import com.ixtavan.live.data.model.JoinCodeLoginModel;
import com.ixtavan.live.data.model.PartnerModel;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface LoginContract {

  /**
   * LoginPresenter.login acts only on JOIN_CODE_LOGIN and returns without any callback for other
   * types.
   */
  int JOIN_CODE_LOGIN       = 0;
  @Deprecated
  int USER_LOGIN            = 1;
  @Deprecated
  int COMPANY_LOGIN         = 2;
  /**
   * These values reach the mobile-login and partner-list requests unchanged as verifyType.
   */
  int MOBILE_LOGIN_VERIFY_BY_CODE = 3;
  int MOBILE_LOGIN_VERIFY_BY_PWD = 4;

  interface View extends BaseView<Presenter> {
    /**
     * isClickable is false only when there is exactly one partner, because the presenter then logs
     * in with it at once.
     */
    void showPartnerList(List<PartnerModel> partnerList, boolean isClickable);

    void showCompanyUserLoginSuccess();

    void onJoinCodeLoginResult(JoinCodeLoginModel result);

    void showUploadMediaLogProgress(String msg);

    void showUploadMediaLogSucceed();

    void showUploadMediaLogFailed(String error);

    void navigateToQuestionDialog(JoinCodeLoginModel model, long ts);

    /**
     * list holds the order, then title and time once the lookup succeeds; it is empty on failure.
     * type is a numeric code chosen in checkClipInfo, and error is the message, possibly empty.
     */
    void showEnterRoomDlg(ArrayList<String> list, int type, String error);

    void navigateToRoom(JoinCodeLoginModel model);

    void navigateToPlayback(ClassEndLinkModel model);

    void navigateToUrl(ClassEndLinkModel model);

    void navigateToDetail();

    void jumpToBootpage();
    void setNoClick(boolean isClickable);
    void showSuccess();
    void showSuccess(String msg);
    void showFailed(String msg);
    void showCountDown(int time);
    /**
     * 登录倒计时
     */
    void navigateToCountDown(String userName, String pwd);
    /**
     * 跳转到互动直播(进入信息在params中, 需要解析)
     */
    void navigateToInteractiveRoom(JoinCodeLoginModel.Params params, String enterType);

    void navigateToCourseListActivity();
  }

  interface Presenter extends BasePresenter {
    boolean checkClipInfo(String clip);

    void getAuthTokenAndLogin(Context activity, int loginType, String companyCode, String userName, String pwd, boolean isPreload);

    void login(int loginType, String companyCode, String userName, String pwd, boolean evoke);

    void enterRoom(JoinCodeLoginModel model, long ts);

    void uploadMediaLog(Context context);

    void getAuthTokenAndSendVerifyCode(String phone, Context context);

    void mobileLogin(Context context, String phone, int verifyType, String verifyCode, String password, String partnerId);

    void getPartnerList(Context context, String phone, int verifyType, String verifyCode, String password);
  }
}
