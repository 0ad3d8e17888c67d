/*
 * Fills SettingMenuFragment's password item and logout text from the inflated layout when
 * ButterKnife.bind runs; unbind nulls them and throws if called twice.
 */
package com.ixtavan.live.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import com.ixtavan.live.view.MoreDesItem;

public class SettingMenuFragment_ViewBinding implements Unbinder {
    private SettingMenuFragment target;

    public SettingMenuFragment_ViewBinding(SettingMenuFragment target, View source) {
        this.target = target;

        // Both lookups throw if the id is missing or the view is of another type, so onCreateView
        // can set listeners without null checks.
        target.mdiUpdatePassword = Utils.findRequiredViewAsType(source, R.id.me_setting_update_pwd, "field 'mdiUpdatePassword'", MoreDesItem.class);
        target.tvLogout = Utils.findRequiredViewAsType(source, R.id.me_setting_logout, "field 'tvLogout'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingMenuFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mdiUpdatePassword = null;
        target.tvLogout = null;
    }
}
