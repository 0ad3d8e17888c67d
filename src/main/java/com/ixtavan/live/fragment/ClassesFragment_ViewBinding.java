/*
 * Fills the fragment's view pager and tab layout fields from a root view by id, and nulls them on
 * unbind so the fragment no longer holds those views.
 */
package com.ixtavan.live.fragment;

import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class ClassesFragment_ViewBinding implements Unbinder {
  private ClassesFragment target;

  public ClassesFragment_ViewBinding(ClassesFragment target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.classes_viewpager, "field 'mViewPager'", ViewPager.class);
    target.mTabLyout = Utils.findRequiredViewAsType(source, R.id.classes_tab, "field 'mTabLyout'", TabLayout.class);
  }

  @Override
  public void unbind() {
    ClassesFragment target = this.target;
    // Unbinding works only once: target is cleared below, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabLyout = null;
  }
}
