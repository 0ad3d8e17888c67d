/*
 * Shows the registration detail page. getPopFragment returns a new SignUpDetailFragment, and
 * onCreateCompleted gives it a RegisterDetailPresenter built around that same fragment. The
 * presenter is destroyed in onDestroy.
 */
package com.ixtavan.live.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;

import com.ixtavan.live.fragment.SignUpDetailFragment;
import com.ixtavan.live.logic.register.RegisterContract;
import com.ixtavan.live.logic.register.RegisterDetailPresenter;
import com.ixtavan.live.utils.LaunchCompat;

public class SignUpDetailActivity extends LiveBaseNavActivity {

    private RegisterContract.DetailPresenter presenter;
    private SignUpDetailFragment fragment;

    public static void launch(Context context) {
        LaunchCompat.startActivity(context, SignUpDetailActivity.class);
    }

    @Override
    protected void onCreateCompleted(Bundle savedInstanceState) {
        // fragment is set only by getPopFragment, so that call must come first; the presenter and
        // fragment then refer to each other.
        presenter = new RegisterDetailPresenter(fragment);
        fragment.setPresenter((RegisterDetailPresenter) presenter);
    }

    @Override
    protected Fragment getPopFragment() {
        fragment = new SignUpDetailFragment();
        return fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Depends on onCreateCompleted having assigned presenter.
        presenter.destroy();
    }

    @Override
    protected int getLayoutResource() {
        return 0;
    }
}
