/*
 * Declares the views and presenters for sign-up and password recovery. The phone and code step,
 * the password step and the area lookup each have their own view, and one Presenter serves all of
 * them. The company detail form has a separate view and presenter pair.
 */
package com.ixtavan.live.logic.register;

import android.content.Context;

import com.ixtavan.live.data.model.AreaListModel;
import com.ixtavan.live.data.model.SignUpModel;
import com.baijiahulian.android.base.presenter.BasePresenter;
import com.baijiahulian.android.base.presenter.BaseView;

public interface RegisterContract {

    interface View1 extends BaseView<Presenter> {
        void toNextStep();

        void showSendButtonCountDown(int second);

        void showPhoneNumberValid();

        void showPhoneNumberInvalid();

        void showCodeValid();

        void showCodeInvalid(String error);

        void showCodeSendSuccess();

        void showCodeSendFail(String error);

        void showSendButtonResume();
    }

    interface View2 extends BaseView<Presenter> {
        void showPasswordValid();

        void showPasswordInvalid(String error);

        void showRegisterFail(String error);

        void toNextStep();

        void modifySuccess();

        void modifyFail(String error);
    }

    interface View3 extends BaseView<Presenter> {
        void getAreaInfoSuccess(AreaListModel response);
    }

    /**
     * Extends the phone and code step with password checks and a final success callback, so one
     * screen can both verify the code and set the password; RegisterPresenter.registerNew casts
     * its View1 to this type.
     */
    interface View4 extends View1 {
        void showPasswordValid();

        void showPasswordInvalid(String error);

        void registerSuccess(String msg, String url);
    }

    interface Presenter extends BasePresenter {
        void getAuthTokenAndSendVerifyCode(String phone, Context context);

        void checkVerifyCode(String code, String phone);

        void register(String psw);

        void registerNew(SignUpModel request);

        void getAreaInfo();

        /**
         * Tells callers whether the flow is sign-up or password recovery.
         */
        RegisterPresenter.PageType getPageType();
    }

    interface DetailView extends BaseView<DetailPresenter> {

        void showEmailValid();

        void showEmailInvalid();

        void showAddressValid();

        void showAddressInvalid();

        void showCompanyNameValid();

        void showCompanyNameInvalid();

        void showContactValid();

        void showContactInvalid();

        void showSendDetailSuccess(String msg, String url);

        void showSendDetailFail(String msg);
    }

    interface DetailPresenter extends BasePresenter {
        /**
         * RegisterDetailPresenter validates only email, address and contact; the remaining fields
         * are sent as given.
         */
        void sendDetailInfo(String email, String address, String companyName, String contact, String contactPhone,String userCount);
    }
}
