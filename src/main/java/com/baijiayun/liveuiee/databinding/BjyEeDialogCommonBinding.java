/*
 * Keeps typed references to the bjy_ee_dialog_common layout: a LinearLayout root holding a
 * RecyclerView, a title text and an exit image. The inflate overloads hand the inflated root to
 * bind, and bind throws unless all three children are found.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyEeDialogCommonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView commonRecycler;

  @NonNull
  public final TextView tvWindowTitle;

  @NonNull
  public final AppCompatImageView windowExit;

  private BjyEeDialogCommonBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView commonRecycler, @NonNull TextView tvWindowTitle,
      @NonNull AppCompatImageView windowExit) {
    this.rootView = rootView;
    this.commonRecycler = commonRecycler;
    this.tvWindowTitle = tvWindowTitle;
    this.windowExit = windowExit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeDialogCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeDialogCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false; attaching only happens through addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_ee_dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeDialogCommonBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // Lookups run in field order and stop at the first one that returns null. Control then jumps
    // past this block with id holding that child's id.
    missingId: {
      id = R.id.common_recycler;
      RecyclerView commonRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (commonRecycler == null) {
        break missingId;
      }

      id = R.id.tv_window_title;
      TextView tvWindowTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWindowTitle == null) {
        break missingId;
      }

      id = R.id.window_exit;
      AppCompatImageView windowExit = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (windowExit == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new BjyEeDialogCommonBinding((LinearLayout) rootView, commonRecycler, tvWindowTitle,
          windowExit);
    }
    // Turns the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
