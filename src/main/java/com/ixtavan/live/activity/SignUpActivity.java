/*
 * Hosts the registration page. getPopFragment supplies a SignUpCompanyInfoFragment, and
 * onCreateCompleted then builds a RegisterPresenter in register mode and links it with that
 * fragment in both directions. The activity also keeps a SignUpModel that callers can set and
 * read, styles the toolbar title, and destroys the presenter in onDestroy.
 */
package com.ixtavan.live.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.SignUpModel;
import com.ixtavan.live.fragment.SignUpCompanyInfoFragment;
import com.ixtavan.live.logic.register.RegisterContract;
import com.ixtavan.live.logic.register.RegisterPresenter;
import com.ixtavan.live.utils.LaunchCompat;

public class SignUpActivity extends LiveBaseNavActivity {

    private RegisterContract.Presenter presenter;
    private SignUpCompanyInfoFragment fragment;
    private SignUpModel signUpModel;

    public static void launch(Context context) {
        LaunchCompat.startActivity(context, SignUpActivity.class);
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
        // fragment is assigned only in getPopFragment, so that call must already have happened or
        // the two lines below get null.
        presenter = new RegisterPresenter(RegisterPresenter.PageType.Register);
        ((RegisterPresenter) presenter).setView3(fragment);
        fragment.setPresenter(presenter);
    }

    @Override
    protected Fragment getPopFragment() {
        // A new fragment replaces the field on each call, so the presenter is wired to the
        // instance returned last before onCreateCompleted.
        fragment = new SignUpCompanyInfoFragment();
        return fragment;
    }

    public void setTitle(String title) {
        getToolbar().setTitle(title);
    }

    @Override
    public int getContainerFrameLayoutId() {
        return R.id.activity_sign_up_fl;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sign_up;
    }

    @Override
    protected void initToolBar() {
        super.initToolBar();
        getToolbar().setTitle(R.string.register);
        getToolbar().setTitleTextColor(ContextCompat.getColor(this, R.color.black_big));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned only in onCreateCompleted, so this depends on that step having
        // run.
        presenter.destroy();
    }

    /**
     * Stored only for reading back through getSignUpModel; nothing in this class fills it.
     */
    public void setSignUpModel(SignUpModel signUpModel) {
        this.signUpModel = signUpModel;
    }

    public SignUpModel getSignUpModel() {
        return signUpModel;
    }
}
