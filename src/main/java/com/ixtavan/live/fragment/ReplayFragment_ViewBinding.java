/*
 * Binds ReplayFragment's pager and tab views from the inflated layout when ButterKnife.bind runs,
 * and unbind clears them; a second unbind throws IllegalStateException.
 */
package com.ixtavan.live.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class ReplayFragment_ViewBinding implements Unbinder {
  private ReplayFragment target;

  public ReplayFragment_ViewBinding(ReplayFragment target, View source) {
    this.target = target;

    // Both views are required: a missing id or a wrong type throws during binding, before
    // onCreateView uses them.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.classes_content, "field 'mViewPager'", ViewPager.class);
    target.mTabLyout = Utils.findRequiredViewAsType(source, R.id.classes_tab, "field 'mTabLyout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ReplayFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLyout = null;
  }
}
