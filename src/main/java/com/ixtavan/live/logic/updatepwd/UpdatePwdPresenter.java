/*
 * Drives the SMS-based password reset: sendVerifyCode checks the phone and requests a code,
 * starting a one-second countdown on success. updatePwd validates input before it submits the new
 * password with the current user's partner id. Network calls pass this presenter as their tag, so
 * destroy can cancel them along with the countdown. Each network callback checks mView, which
 * destroy sets to null.
 */
package com.ixtavan.live.logic.updatepwd;

import android.text.TextUtils;

import com.ixtavan.live.data.model.LoginModel;
import com.ixtavan.live.network.WebServer;
import com.baijiayun.bjyutils.StringUtils;
import com.baijiahulian.android.base.exceptions.NetworkException;
import com.baijiahulian.android.base.network.NetworkManager;
import com.baijiahulian.android.base.user.UserAccountImpl;
import com.baijiahulian.android.base.user.UserInfo;
import com.baijiayun.livecore.utils.LPRxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public class UpdatePwdPresenter implements UpdatePwdContract.Presenter {

    private UpdatePwdContract.View mView;

    private Disposable countDownSubscription;

    public UpdatePwdPresenter(UpdatePwdContract.View view) {
        this.mView = view;
    }

    @Override
    public void sendVerifyCode(String phone) {
        if (StringUtils.isMobileNumber(phone)) {
            // Server errors reach the view as the exception message.
            WebServer.getInstance().sendSMSVerifyCode(this, phone, "", new NetworkManager.NetworkListener<String>() {
                @Override
                public void onSuccess(String response, long isTimestamp) {
                    startCountDown();
                }

                @Override
                public void onFailure(NetworkException error) {
                    if (mView != null) {
                        mView.showFailed(error.getMessage());
                    }
                }
            });
        } else {
            mView.showFailed("请输入正确的手机号");
        }
    }

    private void startCountDown() {
        // Ticks start at once and arrive on the main thread; tick n shows 60 - n, so tick 0 shows
        // 60 and tick 60 shows 0, and tick 61 shows 0 again and disposes the timer.
        countDownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(countDown -> {
                    if (countDown <= 60) {
                        mView.showCountDown((int) (60 - countDown));
                    } else {
                        mView.showCountDown(0);
                        LPRxUtils.dispose(countDownSubscription);
                    }
                }, Throwable::printStackTrace);
    }

    @Override
    public void updatePwd(final String phone, String verifyCode, String password) {
        // Checks run in this order, so only the first problem is reported: code, then phone, then
        // password length.
        if (TextUtils.isEmpty(verifyCode)) {
            mView.showFailed("请输入验证码");
            return;
        }
        if (!StringUtils.isMobileNumber(phone)) {
            mView.showFailed("请输入正确的手机号");
            return;
        }
        // Bounds are inclusive: passwords of 6 and 18 characters pass, while 5 or 19 fail.
        if (password.length() < 6 || password.length() > 18) {
            mView.showFailed("请输入6-18位密码");
            return;
        }
        UserInfo userInfo = UserAccountImpl.getInstance().getCurrentUser();
        // Without a partner id the method returns silently, and no message reaches the view.
        if (TextUtils.isEmpty(userInfo.getPartnerId())) {
            return;
        }
        WebServer.getInstance().setPassword(this, phone, verifyCode,
                password, userInfo.getPartnerId(), new NetworkManager.NetworkListener<LoginModel>() {
                    @Override
                    public void onSuccess(LoginModel response, long isTimestamp) {
                        if (mView != null) {
                            mView.onUpdatePwdSuccess();
                        }
                    }

                    @Override
                    public void onFailure(NetworkException error) {
                        if (mView != null) {
                            mView.showFailed(error.getMessage());
                        }
                    }
                });
    }

    @Override
    public void destroy() {
        // Cancels every request tagged with this presenter before dropping the view.
        WebServer.getInstance().getNetworkManager().cancel(this);
        LPRxUtils.dispose(countDownSubscription);
        mView = null;
    }
}
