package com.baijiahulian.android.base.activity;

import android.os.Bundle;
import android.view.ViewStub;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.baijiahulian.android.base.R;
import com.baijiahulian.android.base.utils.FragmentDefaultAnimUtil;

/**
 * A screen with a toolbar (back closes the screen) over its content: the layout of
 * getLayoutResource (0 for none), and in a container the fragment of getPopFragment (null for
 * none). Further fragments are added, shown, hidden and removed there with the animations of
 * initFragmentUtil. onCreateCompleted runs once all of this is in place.
 */
public abstract class BaseNavigatorActivity extends AppCompatActivity {

    protected ViewStub mContainerViewStub;
    private Toolbar mToolbar;
    private FragmentDefaultAnimUtil mFragmentUtil;

    protected abstract int getLayoutResource();

    protected abstract Fragment getPopFragment();

    protected abstract void onCreateCompleted(Bundle savedInstanceState);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_navigator);
        mToolbar = findViewById(R.id.base_navigator_toolbar);
        mContainerViewStub = findViewById(R.id.base_navigator_view_stub);
        if (getLayoutResource() != 0) {
            mContainerViewStub.setLayoutResource(getLayoutResource());
            mContainerViewStub.inflate();
        }
        mFragmentUtil = initFragmentUtil();
        initToolBar();
        // A recreated screen gets its fragments back from the fragment manager.
        Fragment fragment = savedInstanceState == null ? getPopFragment() : null;
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().add(getContainerFrameLayoutId(), fragment).commitNow();
        }
        onCreateCompleted(savedInstanceState);
    }

    protected void initToolBar() {
        mToolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        mToolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }

    /** Where getPopFragment's fragment and added fragments go. */
    public int getContainerFrameLayoutId() {
        return R.id.base_navigator_container;
    }

    protected FragmentDefaultAnimUtil initFragmentUtil() {
        return new FragmentDefaultAnimUtil();
    }

    public void addFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(mFragmentUtil.getInAnim(fragment), mFragmentUtil.getOutAnim(fragment),
                        mFragmentUtil.getInAnim(fragment), mFragmentUtil.getOutAnim(fragment))
                .add(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(mFragmentUtil.getInAnim(fragment), mFragmentUtil.getOutAnim(fragment))
                .show(fragment).commitAllowingStateLoss();
    }

    public void hideFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(mFragmentUtil.getInAnim(fragment), mFragmentUtil.getOutAnim(fragment))
                .hide(fragment).commitAllowingStateLoss();
    }

    public void removeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
    }
}
