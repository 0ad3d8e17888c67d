/*
 * Screen for setting an account password from a mobile number, an SMS verification code and a new
 * password. onCreateView binds the views, creates an UpdatePwdPresenter for this view, fills the
 * mobile field from the current user and wires the input handlers. Clicks hand the raw field text
 * to the presenter, which reports back through showCountDown, showFailed and onUpdatePwdSuccess. A
 * host can embed it in pad style and listen for cancel or success; setShowType has to be called
 * before the view is created for that style to apply.
 */
package com.ixtavan.live.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.logic.updatepwd.UpdatePwdContract;
import com.ixtavan.live.logic.updatepwd.UpdatePwdPresenter;
import com.ixtavan.live.utils.ViewUtils;
import com.baijiahulian.android.base.user.UserAccountImpl;
import com.baijiahulian.android.base.user.UserInfo;

import java.util.Locale;

public class UpdatePwdFragment extends BaseSettingFragment
        implements UpdatePwdContract.View {
    /**
     * Package-private so UpdatePwdFragment_ViewBinding can assign them when ButterKnife.bind runs.
     */
    TextView tvTitle;
    ImageView imgClose;
    EditText etMobileNum;
    EditText etVerifyCode;
    TextView tvSendVerifySMS;
    EditText etNewPwd;
    ImageView imgShowPwdDir;
    TextView tvErrorDir;
    Button btUpdateComplete;
    Button btCancel;
    RelativeLayout rootContainer;

    private UpdatePwdContract.Presenter mPresenter;
    /**
     * Read only once, in initView, so changing it after onCreateView has no visible effect.
     */
    private boolean isPad = false;
    /**
     * May stay null; every call on it is guarded, so the fragment works without a host listener.
     */
    private IOnUpdatePwdListener onUpdatePwdListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_update_pwd, null);
        // Must come before initData and initView, which dereference the bound fields.
        ButterKnife.bind(this, root);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Created before any listener is attached, so every click finds a presenter until
        // onDestroy clears it.
        mPresenter = new UpdatePwdPresenter(this);
        initData();
        initView();
        return root;
    }

    @Override
    void setTitle() {
        mTitle = "设置密码";
    }

    private void initData() {
        UserInfo mUserInfo = UserAccountImpl.getInstance().getCurrentUser();
        // A user with a mobile number on record gets it prefilled and locked; otherwise the field
        // is empty and editable.
        if (!TextUtils.isEmpty(mUserInfo.getMobile())) {
            etMobileNum.setText(mUserInfo.getMobile());
            etMobileNum.setEnabled(false);
        } else {
            etMobileNum.setText("");
            etMobileNum.setEnabled(true);
        }
    }

    private void initView() {
        // The number is read at click time, so it is whatever the field holds then.
        tvSendVerifySMS.setOnClickListener(view -> mPresenter.sendVerifyCode(etMobileNum.getText().toString()));
        btUpdateComplete.setOnClickListener(view -> {
            // The keyboard is hidden before the request, so the result text in tvErrorDir is not
            // covered.
            hideSoftInput();
            mPresenter.updatePwd(etMobileNum.getText().toString(), etVerifyCode.getText().toString(), etNewPwd.getText().toString());
        });
        // Starts with the toggle unselected; each tap flips the selected state and the input type
        // together.
        updateShowPwdDirState(false);
        imgShowPwdDir.setOnClickListener(view -> {
            updateShowPwdDirState(!imgShowPwdDir.isSelected());
        });

        tvTitle.setVisibility(isPad ? View.VISIBLE : View.GONE);
        imgClose.setVisibility(isPad ? View.VISIBLE : View.GONE);
        btCancel.setVisibility(isPad ? View.VISIBLE : View.GONE);
        // Close and cancel share one listener that only forwards to the host; rounded white
        // background applies in this mode.
        if (isPad) {
            View.OnClickListener listener = view -> {
                if (onUpdatePwdListener != null) {
                    onUpdatePwdListener.onCancel();
                }
            };
            imgClose.setOnClickListener(listener);
            btCancel.setOnClickListener(listener);
            rootContainer.setBackground(getResources().getDrawable(R.drawable.shape_c8_bgw));
        }

        // Shared by the password and code fields: the complete button is enabled only when both
        // are non-empty, e.g. code "1234" with an empty password leaves it disabled. The mobile
        // field is not checked. Any edit to either field also clears the error text.
        TextWatcher mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String newPwd = etNewPwd.getText().toString();
                String verifyCode = etVerifyCode.getText().toString();

                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(verifyCode)) {
                    btUpdateComplete.setEnabled(false);
                } else {
                    btUpdateComplete.setEnabled(true);
                }
                tvErrorDir.setText("");
            }
        };
        etNewPwd.addTextChangedListener(mTextWatcher);
        ViewUtils.disableCopyAndPaste(etNewPwd);
        etVerifyCode.addTextChangedListener(mTextWatcher);
        // The watcher fires only on edits, so the button must start disabled explicitly.
        btUpdateComplete.setEnabled(false);
    }

    /**
     * isShow picks between the two input type values, and the toggle's selected state records
     * which one is active.
     */
    private void updateShowPwdDirState(boolean isShow) {
        imgShowPwdDir.setSelected(isShow);
        etNewPwd.setInputType(isShow ? 0x01 : 0x81);
        // Moves the cursor to the end of the text after the type change, only when the field has
        // focus.
        if (etNewPwd.isFocused()) {
            etNewPwd.setSelection(etNewPwd.getText().toString().length());
        }
    }

    private void hideSoftInput() {
        // Returns without effect when the fragment is detached or no view has focus.
        if (getActivity() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if ((imm != null) && (getActivity().getCurrentFocus() != null)) {
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void showCountDown(int countDownNum) {
        if (countDownNum == 0) {
            tvSendVerifySMS.setClickable(true);
            tvSendVerifySMS.setText(R.string.mobile_login_send_code);
        } else {
            tvSendVerifySMS.setText(String.format(Locale.CHINESE, "重新发送(%ds)", countDownNum));
            tvSendVerifySMS.setClickable(false);
        }
    }

    @Override
    public void onUpdatePwdSuccess() {
        if (onUpdatePwdListener != null) {
            onUpdatePwdListener.onUpdatePwdSuccess();
        }
    }

    @Override
    public void showFailed(String msg) {
        tvErrorDir.setText(msg);
    }

    public void setOnUpdatePwdListener(IOnUpdatePwdListener listener) {
        this.onUpdatePwdListener = listener;
    }

    /**
     * Call before the fragment's view is created; see isPad.
     */
    public void setShowType(boolean isPad) {
        this.isPad = isPad;
    }

    @Override
    public void onDestroy() {
        // The null check makes a repeated call harmless, and clearing the field drops the
        // presenter after it is destroyed.
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
        super.onDestroy();
    }

    /**
     * Callbacks the host registers through setOnUpdatePwdListener.
     */
    public interface IOnUpdatePwdListener {
        void onCancel();

        void onUpdatePwdSuccess();
    }
}
