/*
 * Runs the sign-up and password recovery flows. It fetches an anonymous token if needed, sends and
 * checks an SMS code while counting down the resend button, and then sets the password, either
 * registering and logging in or resetting the password. Up to three views are attached by setters,
 * one per step, and the presenter carries the verified phone and code between steps in fields.
 * pageType is fixed at construction and picks both the type argument sent with SMS calls and the
 * branch taken in register. destroy stops the countdown and detaches all views.
 */
package com.ixtavan.live.logic.register;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavan.live.AppConstants;
import com.ixtavan.live.data.User;
import com.ixtavan.live.data.model.AreaListModel;
import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.data.model.RegisterDetailModel;
import com.ixtavan.live.data.model.SignUpModel;
import com.ixtavan.live.network.WebServer;
import com.baijiayun.bjyutils.StringUtils;
import com.baijiahulian.android.base.cache.CacheManager;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccount;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class RegisterPresenter implements RegisterContract.Presenter {
    /**
     * Register sends type "1" with SMS requests and calls register; FindPassword sends "2" and
     * calls resetPwd.
     */
    public enum PageType {
        Register,
        FindPassword
    }

    private RegisterContract.View1 view1;
    private RegisterContract.View2 view2;
    private RegisterContract.View3 view3;
    /**
     * Ticks the resend countdown; it is kept so it can be stopped on success, at zero and on
     * destroy.
     */
    private Disposable countDownSubscription;
    private PageType pageType;
    /**
     * phone and code are set only after the server accepts the SMS code, and register and
     * registerNew read them later.
     */
    private String phone;
    private String code;

    public RegisterPresenter(PageType type) {
        pageType = type;
    }

    public void setView1(RegisterContract.View1 view1) {
        this.view1 = view1;
    }

    public void setView2(RegisterContract.View2 view2) {
        this.view2 = view2;
    }

    public void setView3(RegisterContract.View3 view3) {
        this.view3 = view3;
    }

    @Override
    public void destroy() {
        LPRxUtils.dispose(countDownSubscription);
        view1 = null;
        view2 = null;
        view3 = null;
    }

    @Override
    public void getAuthTokenAndSendVerifyCode(final String phoneNumber, Context context) {
        // TextUtils.isEmpty treats null and an empty string alike, so either one triggers an
        // anonymous token request first.
        if (TextUtils.isEmpty(UserAccount.getInstance().getCurrentUser().getToken())) {
            WebServer.getInstance().getAnonymousToken(this, context, new NetworkManager.NetworkListener<LoginModel>() {
                @Override
                public void onSuccess(LoginModel response, long time) {
                    // The token is stored on the current user, and the code is sent only after it
                    // arrives; on failure no code is sent and only a tip is shown.
                    UserAccount.getInstance().getCurrentUser().setToken(response.authToken);
                    sendVerifyCode(phoneNumber);
                }

                @Override
                public void onFailure(NetworkException e) {
                    TipUtil.showError(e.getMessage());
                }
            });
        } else {
            sendVerifyCode(phoneNumber);
        }


    }

    /**
     * The number is checked locally before any request; an invalid one is reported to the view and
     * nothing is sent.
     */
    private void sendVerifyCode(String phoneNumber) {
        if (StringUtils.isMobileNumber(phoneNumber)) {
            view1.showPhoneNumberValid();
            WebServer.getInstance().sendSMSVerifyCode(this, phoneNumber, pageType == PageType.Register ? "1" : "2", new NetworkManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String response, long time) {
                    if (view1 == null) return;
                    view1.showCodeSendSuccess();
                    // The countdown starts only after the server confirms the send, not when the
                    // button is pressed.
                    startCountDown();
                }

                @Override
                public void onFailure(NetworkException e) {
                    TipUtil.showError(e.getMessage());
                }
            });
        } else view1.showPhoneNumberInvalid();
    }

    private void startCountDown() {
        // The first tick fires at once with 0 and shows 60. Each second adds one, giving 59, 58
        // and so on, until the tick of 60 gives 0, which stops the timer and restores the send
        // button about 60 seconds later.
        countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    int i = 60 - aLong.intValue();
                    if (i == 0) {
                        LPRxUtils.dispose(countDownSubscription);
                        view1.showSendButtonResume();
                    } else view1.showSendButtonCountDown(i);
                }, Throwable::printStackTrace);
    }

    @Override
    public void checkVerifyCode(final String code, final String phone) {
        // Only a numeric code is sent to the server; anything else gets a fixed error on the view
        // without a request.
        if (StringUtils.isNumeric(code)) {
            view1.showCodeValid();
            WebServer.getInstance().verifySMSCode(this, code, phone, pageType == PageType.Register ? "1" : "2", new NetworkManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String response, long time) {
                    // Phone and code are saved before the view null check, so later steps still
                    // have them; the countdown is stopped because no resend is needed.
                    RegisterPresenter.this.phone = phone;
                    RegisterPresenter.this.code = code;
                    LPRxUtils.dispose(countDownSubscription);
                    if (view1 == null) return;
                    view1.showSendButtonResume();
                    view1.toNextStep();
                }

                @Override
                public void onFailure(NetworkException e) {
                    TipUtil.showError(e.getMessage());
                }
            });
        } else {
            view1.showCodeInvalid("验证码错误");
        }
    }

    @Override
    public void register(String psw) {
        // Passwords must be 6 to 18 characters inclusive: 5 is rejected, 6 and 18 pass, 19 is
        // rejected.
        if (StringUtils.isEmpty(psw) || psw.length() < 6 || psw.length() > 18) {
            view2.showPasswordInvalid("请输入6-18位密码");
            return;
        }

        view2.showPasswordValid();

        if (pageType == PageType.Register) {
            WebServer.getInstance().register(this, code, phone, psw, new NetworkManager.NetworkListener<LoginModel>() {
                @Override
                public void onSuccess(LoginModel response, long time) {
                    User user = new User();
                    user.setToken(response.authToken);
                    // The user id is the verified phone number parsed as a long; an 11-digit
                    // number fits well within that range.
                    user.userId = Long.parseLong(phone);

                    // The new account is logged in before the next step is shown, even if the view
                    // has already gone.
                    UserAccount.getInstance().loginWithUserInfo(user);
                    if (view2 != null) view2.toNextStep();
                }

                @Override
                public void onFailure(NetworkException e) {
                    TipUtil.showError(e.getMessage());
                }
            });
        } else if (pageType == PageType.FindPassword) {
            WebServer.getInstance().resetPwd(this, phone, psw, code, new NetworkManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String response, long time) {
                    if (view2 != null) view2.modifySuccess();
                }

                @Override
                public void onFailure(NetworkException e) {
                    TipUtil.showError(e.getMessage());
                }
            });
        }
    }

    @Override
    public void getAreaInfo() {
        WebServer.getInstance().getAreaInfo(this, new NetworkManager.NetworkListener<AreaListModel>() {
            @Override
            public void onSuccess(AreaListModel response, long time) {
                if (view3 != null) {
                    view3.getAreaInfoSuccess(response);
                }
            }

            @Override
            public void onFailure(NetworkException e) {
                TipUtil.showError(e.getMessage());
            }
        });
    }

    @Override
    public void registerNew(SignUpModel request) {
        // The same 6 to 18 length rule as register applies; view1 must implement View4 here or the
        // cast fails.
        if (StringUtils.isEmpty(request.password) || request.password.length() < 6 || request.password.length() > 18) {
            ((RegisterContract.View4) view1).showPasswordInvalid("请输入6-18位密码");
            return;
        }
        ((RegisterContract.View4) view1).showPasswordValid();
        WebServer.getInstance().register(this, request, new NetworkManager.NetworkListener<RegisterDetailModel>() {
            @Override
            public void onSuccess(RegisterDetailModel response, long time) {
                User user = new User();
                user.setToken(response.loginModel.authToken);
                // Reads the phone field set by a successful checkVerifyCode, so that step must
                // come first.
                user.userId = Long.parseLong(phone);
                UserAccount.getInstance().loginWithUserInfo(user);
                // Records the same detail-filled flag and login type that RegisterDetailPresenter
                // stores on success.
                CacheManager.getInstance().put(AppConstants.APP_CACHE_IS_REGISTER_DETAIL_FILLED, "yes");
                CacheManager.getInstance().put(AppConstants.APP_CACHE_LOGIN_TYPE, String.valueOf(2));
                if (view1 != null) {
                    ((RegisterContract.View4) view1).registerSuccess(response.msg, response.url);
                }
            }

            @Override
            public void onFailure(NetworkException e) {
                TipUtil.showError(e.getMessage());
            }
        });
    }

    @Override
    public PageType getPageType() {
        return pageType;
    }
}
