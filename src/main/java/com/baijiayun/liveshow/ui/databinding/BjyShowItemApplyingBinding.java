/*
 * Exposes as typed fields a ConstraintLayout row holding a plain View, three AppCompatImageViews
 * and a TextView. Both inflate overloads create the row, add it to a parent only when asked, and
 * hand it to bind. bind looks the five children up in a fixed order and throws on the first one
 * that is absent, so a partly built binding is never returned. getRoot returns the row itself.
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

public final class BjyShowItemApplyingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemApplyBottomLine;

  @NonNull
  public final AppCompatImageView ivItemApplyAgree;

  @NonNull
  public final AppCompatImageView ivItemApplyAvatar;

  @NonNull
  public final AppCompatImageView ivItemApplyRefuse;

  @NonNull
  public final TextView tvItemApplyUserName;

  private BjyShowItemApplyingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemApplyBottomLine, @NonNull AppCompatImageView ivItemApplyAgree,
      @NonNull AppCompatImageView ivItemApplyAvatar, @NonNull AppCompatImageView ivItemApplyRefuse,
      @NonNull TextView tvItemApplyUserName) {
    this.rootView = rootView;
    this.itemApplyBottomLine = itemApplyBottomLine;
    this.ivItemApplyAgree = ivItemApplyAgree;
    this.ivItemApplyAvatar = ivItemApplyAvatar;
    this.ivItemApplyRefuse = ivItemApplyRefuse;
    this.tvItemApplyUserName = tvItemApplyUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemApplyingBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the row gets no container layout params and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemApplyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching the row; attaching is left to the flag below.
    View root = inflater.inflate(R.layout.bjy_show_item_applying, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemApplyingBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup in progress; if only iv_item_apply_refuse is absent, the first
    // three lookups pass and the error message names iv_item_apply_refuse.
    missingId: {
      id = R.id.item_apply_bottom_line;
      View itemApplyBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (itemApplyBottomLine == null) {
        break missingId;
      }
      id = R.id.iv_item_apply_agree;
      AppCompatImageView ivItemApplyAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivItemApplyAgree == null) {
        break missingId;
      }
      id = R.id.iv_item_apply_avatar;
      AppCompatImageView ivItemApplyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemApplyAvatar == null) {
        break missingId;
      }
      id = R.id.iv_item_apply_refuse;
      AppCompatImageView ivItemApplyRefuse = ViewBindings.findChildViewById(rootView, id);
      if (ivItemApplyRefuse == null) {
        break missingId;
      }
      id = R.id.tv_item_apply_user_name;
      TextView tvItemApplyUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemApplyUserName == null) {
        break missingId;
      }
      // The cast runs only after all five children are found, and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new BjyShowItemApplyingBinding((ConstraintLayout) rootView, itemApplyBottomLine,
          ivItemApplyAgree, ivItemApplyAvatar, ivItemApplyRefuse, tvItemApplyUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
