/*
 * Wraps the like layout's root ConstraintLayout, which has no bound children, so either inflate
 * overload creates it from R.layout.bjls_layout_like and bind only checks and casts the root.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class BjlsLayoutLikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private BjlsLayoutLikeBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjlsLayoutLikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjlsLayoutLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjls_layout_like, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjlsLayoutLikeBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds silently; without this check a null root would be
    // stored and would surface only later through getRoot.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new BjlsLayoutLikeBinding((ConstraintLayout) rootView);
  }
}
