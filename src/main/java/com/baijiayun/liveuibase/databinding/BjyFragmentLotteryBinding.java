/*
 * Gives typed access to the six required children of the bjy_fragment_lottery layout, whose root
 * is a ConstraintLayout. inflate loads the layout without attaching it, optionally adds it to the
 * parent, then delegates to bind. bind resolves each id in a fixed order and stops at the first
 * absent one. Every field is checked non-null before the constructor runs, so holders of an
 * instance can use all fields without null checks.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.focus.FocusConstraintLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyFragmentLotteryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FocusConstraintLayout btnSubmit;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLotteryHeader;

  @NonNull
  public final ImageView ivSubmit;

  @NonNull
  public final ConstraintLayout layoutContainer;

  @NonNull
  public final ConstraintLayout lotteryContentLayout;

  private BjyFragmentLotteryBinding(@NonNull ConstraintLayout rootView,
      @NonNull FocusConstraintLayout btnSubmit, @NonNull ImageView ivClose,
      @NonNull ImageView ivLotteryHeader, @NonNull ImageView ivSubmit,
      @NonNull ConstraintLayout layoutContainer, @NonNull ConstraintLayout lotteryContentLayout) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.ivClose = ivClose;
    this.ivLotteryHeader = ivLotteryHeader;
    this.ivSubmit = ivSubmit;
    this.layoutContainer = layoutContainer;
    this.lotteryContentLayout = lotteryContentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching by hand after inflation makes the inflater return the layout root rather than the
    // parent, which is what bind expects.
    View root = inflater.inflate(R.layout.bjy_fragment_lottery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentLotteryBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    // Lookup order decides the error: if both ivClose and ivSubmit are absent, id still holds
    // R.id.ivClose when the break happens, so only that name is reported.
    missingId: {
      id = R.id.btnSubmit;
      FocusConstraintLayout btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivLotteryHeader;
      ImageView ivLotteryHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivLotteryHeader == null) {
        break missingId;
      }

      id = R.id.ivSubmit;
      ImageView ivSubmit = ViewBindings.findChildViewById(rootView, id);
      if (ivSubmit == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      ConstraintLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.lotteryContentLayout;
      ConstraintLayout lotteryContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (lotteryContentLayout == null) {
        break missingId;
      }

      // The cast expects the layout's top element to be a ConstraintLayout; any other root type
      // fails here with a ClassCastException rather than the missing-view error.
      return new BjyFragmentLotteryBinding((ConstraintLayout) rootView, btnSubmit, ivClose,
          ivLotteryHeader, ivSubmit, layoutContainer, lotteryContentLayout);
    }
    // getResourceName turns the int id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException even though nothing is dereferenced, so callers
    // handling missing views must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
