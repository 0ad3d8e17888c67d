/*
 * Runs the password-recovery screen. The base navigation activity obtains a SignUpFragment1 from
 * getPopFragment, and onCreateCompleted then gives that fragment a RegisterPresenter in
 * FindPassword mode. The INTENT_ORIGIN extra only picks the toolbar title, and the presenter is
 * destroyed along with the activity.
 */
package com.ixtavan.live.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import com.ixtavan.live.R;
import com.ixtavan.live.fragment.SignUpFragment1;
import com.ixtavan.live.logic.register.RegisterPresenter;
import com.ixtavan.live.utils.LaunchCompat;

public class ForgetPwdActivity extends LiveBaseNavActivity {

    /**
     * Intent extra key. Any non-empty value switches the toolbar title from forget-password to
     * change-password.
     */
    public static final String INTENT_ORIGIN = "intent_origin";

    private SignUpFragment1 fragment;
    private RegisterPresenter presenter;

    public static void launch(Context context) {
        LaunchCompat.startActivity(context, ForgetPwdActivity.class);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
        presenter = new RegisterPresenter(RegisterPresenter.PageType.FindPassword);
        // Needs fragment to have been assigned by getPopFragment before this callback runs,
        // otherwise this call fails on a null field.
        fragment.setPresenter(presenter);
    }

    @Override
    protected Fragment getPopFragment() {
        // The assignment keeps a reference to the returned instance so onCreateCompleted can
        // attach the presenter to the same fragment.
        return fragment = new SignUpFragment1();
    }

    @Override
    public int getContainerFrameLayoutId() {
        return R.id.activity_sign_up_fl;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        // TextUtils.isEmpty is true both when the extra is missing (null) and when it is "", so
        // either case shows the forget-password title.
        if (TextUtils.isEmpty(getIntent().getStringExtra(INTENT_ORIGIN))) {
            getToolbar().setTitle(R.string.forget_pwd);
        } else {
            getToolbar().setTitle(R.string.edit_change_password);
        }
        getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.black_big));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter created in onCreateCompleted.
        presenter.destroy();
    }
}
