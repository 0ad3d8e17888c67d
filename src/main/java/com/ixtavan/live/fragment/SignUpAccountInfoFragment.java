/*
 * Collects the email, phone number, SMS code and password for the last sign-up step and sends them
 * through the register presenter. A click on the register button runs registerComplete, which
 * checks the fields locally and, if they pass, asks the presenter to check the SMS code. The
 * toNextStep callback copies the fields into the SignUpModel that onAttach took from the hosting
 * SignUpActivity, then calls registerNew. The other contract callbacks toggle error text, run the
 * send-code countdown and show the success dialog. setPresenter must run before any click or
 * destroy, because it also registers this fragment as the presenter's view.
 */
package com.ixtavan.live.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.R;
import com.ixtavan.live.activity.MainActivity;
import com.ixtavan.live.activity.SignUpActivity;
import com.ixtavan.live.data.model.SignUpModel;
import com.ixtavan.live.logic.register.RegisterContract;
import com.ixtavan.live.logic.register.RegisterPresenter;
import com.ixtavan.live.utils.DeployUtil;
import com.baijiahulian.android.base.activity.WebViewActivity;
import com.baijiahulian.android.base.fragment.BaseFragment;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.livecore.utils.CommonUtils;

import java.util.Locale;

public class SignUpAccountInfoFragment extends BaseFragment implements RegisterContract.View4 {

    /**
     * The view fields are package-private so the binding class in this package can assign them
     * after inflation.
     */
    TextInputLayout emailTil;
    EditText emailEt;
    TextInputLayout phoneTil;
    EditText phoneNumberEt;
    TextInputLayout smsCodeTil;
    EditText smsCodeEt;
    TextInputLayout passwordTil;
    EditText passwordEt;
    TextView getSmsCodeTv;
    CheckBox protocolCheckBox;
    Button registerCompleteBtn;

    private RegisterContract.Presenter presenter;
    /**
     * This model is shared with the host activity, and toNextStep writes into it. It stays null
     * unless the fragment is attached to a SignUpActivity.
     */
    private SignUpModel signUpModel;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_account_info, container, false);
        ButterKnife.bind(SignUpAccountInfoFragment.this, rootView);
        rootView.setOnTouchListener(SignUpAccountInfoFragment.this);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a SignUpActivity host supplies the model; any other context leaves signUpModel
        // unset.
        if (context instanceof SignUpActivity) {
            signUpModel = ((SignUpActivity) context).getSignUpModel();
        }
    }

    /**
     * Each of the four text fields is checked separately, so all empty fields show their errors in
     * one pass instead of stopping at the first. For example, if only the email is empty, the
     * email layout shows its error, the other three are cleared, flag becomes 1 and the presenter
     * is not called. TextUtils.isEmpty treats only zero-length text as empty, so a field holding
     * spaces passes.
     */
    public void registerComplete() {
        int flag = 0;
        if (TextUtils.isEmpty(emailEt.getText().toString())) {
            emailTil.setError(getString(R.string.error_input_email));
            flag = 1;
        } else {
            emailTil.setError(null);
        }

        if (TextUtils.isEmpty(phoneNumberEt.getText().toString())) {
            phoneTil.setError(getString(R.string.error_input_phone_number));
            flag = 1;
        } else {
            phoneTil.setError(null);
        }

        if (TextUtils.isEmpty(smsCodeEt.getText().toString())) {
            smsCodeTil.setError(getString(R.string.error_input_sms_code));
            flag = 1;
        } else {
            smsCodeTil.setError(null);
        }

        if (TextUtils.isEmpty(passwordEt.getText().toString())) {
            passwordTil.setError(getString(R.string.error_input_password));
            flag = 1;
        } else {
            passwordTil.setError(null);
        }


        // An unchecked protocol box blocks the request but sets no error text on any field.
        if (!protocolCheckBox.isChecked())
            flag = 1;
        // The button colour records the outcome: colorPrimaryDark when the input was rejected,
        // colorAccent when the code check is sent.
        if (flag == 1) {
            registerCompleteBtn.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            registerCompleteBtn.setBackgroundColor(getResources().getColor(R.color.colorAccent));
            // The argument order is SMS code first, then phone number, both as typed with no
            // trimming.
            presenter.checkVerifyCode(smsCodeEt.getText().toString(), phoneNumberEt.getText().toString());
        }
    }

    public void ClickProtocol() {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        // The page address is the deploy endpoint followed by a fixed path, passed to
        // WebViewActivity under the "url" extra.
        intent.putExtra("url", DeployUtil.getDeployEndPoint() + "default/auth/mobileProtocol");
        startActivity(intent);
    }

    public void getSmsCode() {
        // The phone number is sent as typed with no local check. The result arrives through
        // showCodeSendSuccess or showCodeSendFail.
        presenter.getAuthTokenAndSendVerifyCode(phoneNumberEt.getText().toString(), getContext());
    }

    /**
     * The cast requires the presenter to be a RegisterPresenter, and any other implementation
     * throws ClassCastException. setView1 lets the presenter's callbacks reach this fragment.
     */
    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
        ((RegisterPresenter) presenter).setView1(this);
    }

    @Override
    public void showCodeSendSuccess() {
        TipUtil.showSuccess(getString(R.string.hint_send_code_success));
    }

    @Override
    public void toNextStep() {
        // This requires signUpModel to be set by onAttach. The four fields are read again at this
        // point, so edits made after registerComplete are the ones sent.
        signUpModel.email = emailEt.getText().toString();
        signUpModel.phoneNumber = phoneNumberEt.getText().toString();
        signUpModel.password = passwordEt.getText().toString();
        signUpModel.smsCode = smsCodeEt.getText().toString();
        presenter.registerNew(signUpModel);
    }


    @Override
    public void showCodeSendFail(String message) {
        TipUtil.showError(message);
    }

    @Override
    public void showCodeInvalid(String message) {
        // The error area is enabled before the message is set so that the message is shown. The
        // matching valid callback clears the message and disables the area again.
        smsCodeTil.setErrorEnabled(true);
        smsCodeTil.setError(message);
    }

    @Override
    public void showCodeValid() {
        smsCodeTil.setError(null);
        smsCodeTil.setErrorEnabled(false);
    }

    @Override
    public void showPhoneNumberInvalid() {
        phoneTil.setErrorEnabled(true);
        phoneTil.setError(getString(R.string.hint_error_phone_number));
    }

    @Override
    public void showPhoneNumberValid() {
        phoneTil.setError(null);
        phoneTil.setErrorEnabled(false);
    }

    @Override
    public void showSendButtonCountDown(int seconds) {
        // Making the view unclickable during the countdown stops repeated send requests.
        // showSendButtonResume restores it.
        getSmsCodeTv.setClickable(false);
        // Locale.CHINESE fixes how the number is formatted. For example, seconds = 42 puts "42s"
        // inside the brackets.
        getSmsCodeTv.setText(String.format(Locale.CHINESE, "重新发送(%ds)", seconds));
    }

    @Override
    public void showSendButtonResume() {
        getSmsCodeTv.setClickable(true);
        getSmsCodeTv.setText(getString(R.string.get_validate_code_text));
    }

    @Override
    public void showPasswordInvalid(String message) {
        passwordTil.setErrorEnabled(true);
        passwordTil.setError(message);
    }

    @Override
    public void showPasswordValid() {
        passwordTil.setErrorEnabled(false);
        passwordTil.setError(null);
    }

    @Override
    public void registerSuccess(String message, final String url) {
        // Both buttons dismiss the dialog. Any dismissal launches MainActivity and finishes the
        // host activity; after the consult button the url opens next, on top of MainActivity.
        final boolean[] consult = new boolean[1];
        new MaterialDialog.Builder(getContext())
                .title(R.string.register_success)
                .content(message)
                .negativeText(getString(R.string.consult_manager))
                .positiveText(R.string.immediate_experience)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        consult[0] = true;
                        dialog.dismiss();
                    }
                })
                .dismissListener(di -> {
                    MainActivity.launch(getContext());
                    if (consult[0]) {
                        CommonUtils.startActivityByUrl(getContext(), url);
                    }
                    getActivity().finish();
                })
                .build().show();
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter must have been set by then, or this call throws NullPointerException.
        presenter.destroy();
    }


}
