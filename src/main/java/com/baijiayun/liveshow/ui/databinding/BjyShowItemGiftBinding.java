/*
 * Binds a ConstraintLayout gift item with a Guideline, two image views and three text views to
 * typed fields. Each inflate overload builds the item, attaches it to a parent only when
 * attachToParent is true, and hands it to bind. bind checks six ids in a fixed order and throws on
 * the first one absent, so a returned binding always has every field set. getRoot returns the
 * item's root view.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowItemGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivGift;

  @NonNull
  public final AppCompatImageView ivSticky;

  @NonNull
  public final TextView tvGiftName;

  @NonNull
  public final TextView tvGiftPrice;

  @NonNull
  public final TextView tvGiftSend;

  private BjyShowItemGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull AppCompatImageView ivGift,
      @NonNull AppCompatImageView ivSticky, @NonNull TextView tvGiftName,
      @NonNull TextView tvGiftPrice, @NonNull TextView tvGiftSend) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivGift = ivGift;
    this.ivSticky = ivSticky;
    this.tvGiftName = tvGiftName;
    this.tvGiftPrice = tvGiftPrice;
    this.tvGiftSend = tvGiftSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemGiftBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the item layout params for parent's type while leaving it
    // detached until the addView below.
    View root = inflater.inflate(R.layout.bjy_show_item_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemGiftBinding bind(@NonNull View rootView) {
    int id;
    // id records the lookup in progress: if guideline, iv_gift and iv_sticky are found but
    // tv_gift_name is not, id holds tv_gift_name when the block breaks and tv_gift_price and
    // tv_gift_send are never searched.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }
      id = R.id.iv_gift;
      AppCompatImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }
      id = R.id.iv_sticky;
      AppCompatImageView ivSticky = ViewBindings.findChildViewById(rootView, id);
      if (ivSticky == null) {
        break missingId;
      }
      id = R.id.tv_gift_name;
      TextView tvGiftName = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftName == null) {
        break missingId;
      }
      id = R.id.tv_gift_price;
      TextView tvGiftPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftPrice == null) {
        break missingId;
      }
      id = R.id.tv_gift_send;
      TextView tvGiftSend = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftSend == null) {
        break missingId;
      }
      // The cast runs only after all six children are found, and throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new BjyShowItemGiftBinding((ConstraintLayout) rootView, guideline, ivGift, ivSticky,
          tvGiftName, tvGiftPrice, tvGiftSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
