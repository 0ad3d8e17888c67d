/*
 * Binds the branch hall item layout to its root ConstraintLayout and three child views. Both
 * inflate overloads inflate without attaching, add the view to the parent if asked, and then call
 * bind. bind resolves the children in order and returns the full binding or throws on the first
 * one it cannot find.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyEeItemBranchHallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView bgIv;

  @NonNull
  public final TextView mainBranchTv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private and unchecked, because bind is the only caller and has already confirmed that all
   * three views are non-null.
   */
  private BjyEeItemBranchHallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView bgIv, @NonNull TextView mainBranchTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.mainBranchTv = mainBranchTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeItemBranchHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeItemBranchHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root LayoutParams fitting the parent's type
    // without adding it; addView below then attaches it when requested.
    View root = inflater.inflate(R.layout.bjy_ee_item_branch_hall, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeItemBranchHallBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // break exits this block with id set to the lookup that returned null; reaching the end of the
    // block means every view was found.
    missingId: {
      id = R.id.bg_iv;
      AppCompatImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.main_branch_tv;
      TextView mainBranchTv = ViewBindings.findChildViewById(rootView, id);
      if (mainBranchTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout or this cast throws ClassCastException.
      return new BjyEeItemBranchHallBinding((ConstraintLayout) rootView, bgIv, mainBranchTv,
          titleTv);
    }
    // For example, if title_tv is missing, id holds R.id.title_tv here and the message ends in
    // id/title_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
