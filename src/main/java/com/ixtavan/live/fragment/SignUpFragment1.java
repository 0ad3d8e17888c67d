/*
 * First step of sign-up and of password recovery: the user enters a phone number, requests a
 * verification code and submits the code with the number. A RegisterContract.Presenter arrives
 * through setPresenter, which also registers this fragment as the first view when the presenter is
 * a RegisterPresenter. Through the View1 methods the presenter sets or clears field errors, shows
 * tips and drives the send-button countdown. toNextStep hands the same presenter to a new
 * SignUpFragment2 and adds it to the host activity, so both steps share one presenter object.
 */
package com.ixtavan.live.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtavan.live.R;
import com.ixtavan.live.activity.ForgetPwdActivity;
import com.ixtavan.live.activity.SignUpActivity;
import com.ixtavan.live.logic.register.RegisterContract;
import com.ixtavan.live.logic.register.RegisterPresenter;
import com.ixtavan.live.utils.DeployUtil;
import com.baijiahulian.android.base.activity.WebViewActivity;
import com.baijiahulian.android.base.fragment.BaseFragment;
import com.baijiahulian.android.base.utils.TipUtil;

import java.util.Locale;

public class SignUpFragment1 extends BaseFragment implements RegisterContract.View1 {

    @BindView(R.id.activity_code_til)
    TextInputLayout tilCode;
    @BindView(R.id.activity_code_ev)
    EditText etCode;
    @BindView(R.id.activity_mobile_til)
    TextInputLayout tilPhone;
    @BindView(R.id.activity_mobile_ev)
    EditText etPhone;
    @BindView(R.id.activity_login_btn)
    Button btnNext;
    @BindView(R.id.fragment_register_1_send_code)
    Button btnCode;
    @BindView(R.id.fragment_signup_one_cb_container)
    LinearLayout llCbContainer;

    /**
     * Must be set before onCreateView runs, because the page type is read from it there. Nothing
     * in this class creates it.
     */
    RegisterContract.Presenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_1, container, false);
        ButterKnife.bind(this, view);

        // The checkbox container is shown for every page type except FindPassword.
        if (presenter.getPageType() != RegisterPresenter.PageType.FindPassword) {
            llCbContainer.setVisibility(View.VISIBLE);
        } else {
            llCbContainer.setVisibility(View.GONE);
        }
        return view;
    }

    @OnClick(R.id.activity_login_btn)
    public void onNextClick() {
        // Both values are passed exactly as typed, with no trimming or checks in this fragment.
        presenter.checkVerifyCode(etCode.getText().toString(), etPhone.getText().toString());
    }

    @OnClick(R.id.fragment_register_1_send_code)
    public void onCodeSendClick() {
        presenter.getAuthTokenAndSendVerifyCode(etPhone.getText().toString(), getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showCodeSendSuccess() {
        TipUtil.showSuccess(getString(R.string.hint_send_code_success));
    }

    @Override
    public void toNextStep() {
        // Only these two host activities are handled. Under any other host, no fragment is added
        // and the step does not advance.
        if (getActivity() instanceof SignUpActivity) {
            SignUpActivity activity = (SignUpActivity) getActivity();
            SignUpFragment2 fragment = new SignUpFragment2();
            // The password step gets the same presenter object that checked the code, and
            // setPresenter there only stores it until its view is created.
            fragment.setPresenter(presenter);
            activity.addFragment(activity.getContainerFrameLayoutId(), fragment, true);
        } else if (getActivity() instanceof ForgetPwdActivity) {
            ForgetPwdActivity activity = (ForgetPwdActivity) getActivity();
            SignUpFragment2 fragment = new SignUpFragment2();
            fragment.setPresenter(presenter);
            activity.addFragment(activity.getContainerFrameLayoutId(), fragment, true);
        }
    }

    @Override
    public void showCodeSendFail(String msg) {
        TipUtil.showError(msg);
    }

    @Override
    public void showCodeInvalid(String text) {
        // Enabling comes before setting the text. showCodeValid undoes the two steps in reverse
        // order.
        tilCode.setErrorEnabled(true);
        tilCode.setError(text);
    }

    @Override
    public void showCodeValid() {
        tilCode.setError(null);
        tilCode.setErrorEnabled(false);
    }

    @Override
    public void showPhoneNumberInvalid() {
        tilPhone.setErrorEnabled(true);
        tilPhone.setError(getString(R.string.hint_error_phone_number));
    }

    @Override
    public void showPhoneNumberValid() {
        tilPhone.setError(null);
        tilPhone.setErrorEnabled(false);
    }

    @Override
    public void showSendButtonCountDown(int second) {
        btnCode.setEnabled(false);
        // The button stays disabled while counting, and second is formatted as a plain integer
        // into the label. For example, 42 gives a label ending in (42s). showSendButtonResume
        // re-enables the button and restores the normal text.
        btnCode.setText(String.format(Locale.CHINESE, "重新发送(%ds)", second));
    }

    @Override
    public void showSendButtonResume() {
        btnCode.setEnabled(true);
        btnCode.setText(getString(R.string.get_validate_code_text));
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
        // Only a RegisterPresenter is told about this view. Any other presenter implementation is
        // stored but not linked back to this fragment.
        if (presenter instanceof RegisterPresenter) {
            ((RegisterPresenter) presenter).setView1(this);
        }
    }

    @OnClick(R.id.fragment_register_1_protocol)
    public void ClickProtocol() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // The protocol page address is the deploy endpoint with a fixed path appended. It is
        // opened in WebViewActivity through the url extra.
        intent.putExtra("url", DeployUtil.getDeployEndPoint() + "default/auth/mobileProtocol");
        startActivity(intent);
    }
}
