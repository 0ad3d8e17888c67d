/*
 * Binds the shop tab item layout's root ConstraintLayout with an AppCompatImageView and a
 * TextView. The inflate overloads create the tree from R.layout.bjy_show_shop_tab_item and hand it
 * to bind. bind resolves both children or throws a NullPointerException naming the absent one.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowShopTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are final and public, so callers read the views directly but cannot replace them.
   */
  @NonNull
  public final AppCompatImageView ivTabItem;

  @NonNull
  public final TextView tvTabItem;

  private BjyShowShopTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTabItem, @NonNull TextView tvTabItem) {
    this.rootView = rootView;
    this.ivTabItem = ivTabItem;
    this.tvTabItem = tvTabItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowShopTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowShopTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching still lets the inflater build layout params for that
    // parent. Attaching, if requested, happens afterward through addView and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bjy_show_shop_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowShopTabItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is icon then text, so a layout missing both reports iv_tab_item.
    missingId: {
      id = R.id.iv_tab_item;
      AppCompatImageView ivTabItem = ViewBindings.findChildViewById(rootView, id);
      if (ivTabItem == null) {
        break missingId;
      }

      id = R.id.tv_tab_item;
      TextView tvTabItem = ViewBindings.findChildViewById(rootView, id);
      if (tvTabItem == null) {
        break missingId;
      }

      return new BjyShowShopTabItemBinding((ConstraintLayout) rootView, ivTabItem, tvTabItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
