/*
 * Butter Knife binding that finds HomeActivity's views under a root view, stores them in the
 * activity's fields, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as that root. The two button lookups are optional and may leave null, while
 * the rest are required and throw on a missing id. unbind may be called only once per binding.
 */
package com.ixtavan.live.activity;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class HomeActivity_ViewBinding implements Unbinder {

    private HomeActivity target;

    public HomeActivity_ViewBinding(HomeActivity target) {
        // Binds against the whole window, so every id below must exist somewhere in the activity's
        // inflated content.
        this(target, target.getWindow().getDecorView());
    }

    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Optional lookup: if the layout has no class_btn this stores null instead of throwing, so
        // HomeActivity must null-check mClassBtn and mReplayBtn.
        target.mClassBtn = Utils.findOptionalViewAsType(source,
                R.id.class_btn, "field 'mClassBtn'", FrameLayout.class);

        target.mReplayBtn = Utils.findOptionalViewAsType(source,
                R.id.replay_btn, "field 'mReplayBtn'", FrameLayout.class);

        // Required lookup: it throws when the id is absent or the view is not a ViewPager, and the
        // quoted field text appears in that error message.
        target.mViewPager = Utils.findRequiredViewAsType(source,
                R.id.home_viewpager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source,
                R.id.home_tab, "field 'mTabLayout'", TabLayout.class);
        target.mUserNameTv = Utils.findRequiredViewAsType(source,
                R.id.user_name, "field 'mUserNameTv'", TextView.class);
        target.mIconNameTv = Utils.findRequiredViewAsType(source,
                R.id.icon_name, "field 'mIconNameTv'", TextView.class);
        target.versionTv = Utils.findRequiredViewAsType(source,
                R.id.version, "field 'versionTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeActivity target = this.target;
        // A second unbind throws. Setting this.target to null on the next line is what marks the
        // binding as cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClassBtn = null;
        target.mReplayBtn = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mUserNameTv = null;
        target.mIconNameTv = null;
        target.versionTv = null;
    }
}
