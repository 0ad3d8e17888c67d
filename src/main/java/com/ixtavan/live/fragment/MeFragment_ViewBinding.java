/*
 * Looks up the three views of the profile layout by id and assigns them to MeFragment's
 * package-visible fields; unbind clears those fields and this binding's target.
 */
package com.ixtavan.live.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import com.ixtavan.live.view.MoreDesItem;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mIconNameTv = Utils.findRequiredViewAsType(source, R.id.icon_name, "field 'mIconNameTv'", TextView.class);
    target.mSetting = Utils.findRequiredViewAsType(source, R.id.me_setting, "field 'mSetting'", MoreDesItem.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind fails because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mIconNameTv = null;
    target.mSetting = null;
  }
}
