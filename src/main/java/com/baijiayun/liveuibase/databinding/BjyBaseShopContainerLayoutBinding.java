package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.videoplayer.ga5;
import com.baijiayun.videoplayer.pf5;
import com.baijiayun.videoplayer.rt8;

public final class BjyBaseShopContainerLayoutBinding implements rt8 {
  @ga5
  private final ConstraintLayout rootView;

  private BjyBaseShopContainerLayoutBinding(@ga5 ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @ga5
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @ga5
  public static BjyBaseShopContainerLayoutBinding inflate(@ga5 LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against a parent.
    return inflate(inflater, null, false);
  }

  @ga5
  public static BjyBaseShopContainerLayoutBinding inflate(@ga5 LayoutInflater inflater,
      @pf5 ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root, not the parent.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.bjy_base_shop_container_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @ga5
  public static BjyBaseShopContainerLayoutBinding bind(@ga5 View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a ConstraintLayout.
    return new BjyBaseShopContainerLayoutBinding((ConstraintLayout) rootView);
  }
}
