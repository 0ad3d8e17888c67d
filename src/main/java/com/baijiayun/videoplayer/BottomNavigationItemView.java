/*
 * Overrides only two resource lookups of BottomNavigationMenuView, supplying the Material
 * bottom-navigation item layout and its default margin.
 */
package com.baijiayun.videoplayer;

import android.content.Context;

import com.google.android.material.R;

@LibraryGroup(LibraryGroup.Scope.LIBRARY_GROUP)
public class BottomNavigationItemView extends BottomNavigationMenuView {
  public BottomNavigationItemView(@NonNull Context context) {
    super(context);
  }

  @Override
  @LayoutRes
  public int getItemLayoutResId() {
    return R.layout.design_bottom_navigation_item;
  }

  @Override
  @DimenRes
  public int getItemDefaultMarginResId() {
    return R.dimen.design_bottom_navigation_margin;
  }
}
