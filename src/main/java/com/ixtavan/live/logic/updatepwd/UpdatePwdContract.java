/*
 * Contract for resetting a password with an SMS code: the presenter sends codes and validates
 * input, and the view shows errors, a resend countdown and success.
 */
package com.ixtavan.live.logic.updatepwd;

import com.baijiahulian.android.base.presenter.BasePresenter;

public interface UpdatePwdContract {

    interface Presenter extends BasePresenter {

        /**
         * 发送验证码到手机
         */
        void sendVerifyCode(String phone);

        /**
         * 获取验证码后设置密码
         */
        void updatePwd(String phone, String verifyCode, String password);

    }


    interface View {

        void showFailed(String msg);

        void onUpdatePwdSuccess();

        void showCountDown(int countDown);

    }

}
