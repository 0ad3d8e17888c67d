/*
 * Password step that follows SignUpFragment1 in both sign-up and password recovery. setPresenter
 * only stores the presenter; onCreateView registers this fragment as the RegisterPresenter's
 * second view and labels the button by page type. The presenter must therefore be set before the
 * view is created. The button sends the typed password to presenter.register, and the View2
 * callbacks show errors, launch the detail screen or close the host activity.
 */
package com.ixtavan.live.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.textfield.TextInputLayout;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixtavan.live.R;
import com.ixtavan.live.activity.SignUpDetailActivity;
import com.ixtavan.live.logic.register.RegisterContract;
import com.ixtavan.live.logic.register.RegisterPresenter;
import com.baijiahulian.android.base.fragment.BaseFragment;
import com.baijiahulian.android.base.utils.TipUtil;

public class SignUpFragment2 extends BaseFragment implements RegisterContract.View2 {

    @BindView(R.id.fragment_register_2_password)
    EditText etPassword;
    @BindView(R.id.fragment_register_2_checkbox)
    CheckBox cbShowPass;
    @BindView(R.id.fragment_register_2_password_til)
    TextInputLayout tilPassword;
    @BindView(R.id.fragment_register_2_btn)
    Button btnNext;

    private RegisterContract.Presenter presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_2, container, false);
        ButterKnife.bind(this, view);
        // For a presenter that is not a RegisterPresenter, no view is registered and the button
        // keeps its layout text.
        if (presenter instanceof RegisterPresenter) {
            ((RegisterPresenter) presenter).setView2(this);
            // The Register page type labels the button register. Every other type, FindPassword
            // included, labels it complete.
            if (((RegisterPresenter) presenter).getPageType() == RegisterPresenter.PageType.Register) {
                btnNext.setText(getString(R.string.register));
            } else {
                btnNext.setText(getString(R.string.complete));
            }
        }
        return view;
    }

    @Override
    public void toNextStep() {
        // The detail activity is started before the host is finished, so sign-up continues there
        // and the host activity is closed.
        SignUpDetailActivity.launch(getContext());
        getActivity().finish();
    }

    @Override
    public void showPasswordInvalid(String info) {
        tilPassword.setErrorEnabled(true);
        tilPassword.setError(info);
    }

    @Override
    public void showPasswordValid() {
        // Turning error display off hides the message that showPasswordInvalid set.
        tilPassword.setErrorEnabled(false);
    }

    @Override
    public void showRegisterFail(String error) {
        TipUtil.showError(error);
    }

    @Override
    public void modifySuccess() {
        getActivity().finish();
    }

    @Override
    public void modifyFail(String error) {
        TipUtil.showError(error);
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.fragment_register_2_btn)
    public void clickNext() {
        presenter.register(etPassword.getText().toString());
    }

    @OnClick(R.id.fragment_register_2_checkbox)
    public void clickShowPassword() {
        // When checked, the password shows as plain text. When unchecked, the password variation
        // that masks the input is restored.
        if (cbShowPass.isChecked()) {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
