/*
 * Binds the bjy_base_window_pk layout to four typed child references under a ConstraintLayout
 * root. Inflation always goes through bind. bind looks the children up in the order div_view,
 * window_close_iv, window_container, window_title_tv and stops at the first absent one with a
 * NullPointerException naming it. A returned binding therefore holds only non-null views from one
 * view tree.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseWindowPkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Plain View type, so bind looks it up without a cast.
   */
  @NonNull
  public final View divView;

  @NonNull
  public final ImageView windowCloseIv;

  @NonNull
  public final FrameLayout windowContainer;

  @NonNull
  public final TextView windowTitleTv;

  private BjyBaseWindowPkBinding(@NonNull ConstraintLayout rootView, @NonNull View divView,
      @NonNull ImageView windowCloseIv, @NonNull FrameLayout windowContainer,
      @NonNull TextView windowTitleTv) {
    this.rootView = rootView;
    this.divView = divView;
    this.windowCloseIv = windowCloseIv;
    this.windowContainer = windowContainer;
    this.windowTitleTv = windowTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseWindowPkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseWindowPkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be built for it. Attaching happens separately
    // below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_base_window_pk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseWindowPkBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.div_view;
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.window_close_iv;
      ImageView windowCloseIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (windowCloseIv == null) {
        break missingId;
      }

      id = R.id.window_container;
      FrameLayout windowContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowContainer == null) {
        break missingId;
      }

      id = R.id.window_title_tv;
      TextView windowTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (windowTitleTv == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root of the wrong class shows
      // up as ClassCastException rather than as a missing id.
      return new BjyBaseWindowPkBinding((ConstraintLayout) rootView, divView, windowCloseIv,
          windowContainer, windowTitleTv);
    }
    // For example, if window_container is absent, id still holds it, window_title_tv is never
    // searched, and window_container's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
