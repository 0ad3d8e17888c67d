/*
 * Wraps a layout whose root view is itself a VideoGridLayer. The inflate overloads build the view
 * tree from the layout resource and pass it to bind, which only checks for null and casts the
 * root, so the caller gets that one view as both the binding root and videoLayer.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.VideoGridLayer;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class BjyShowMainVideoBinding implements ViewBinding {
  @NonNull
  private final VideoGridLayer rootView;

  @NonNull
  public final VideoGridLayer videoLayer;

  /**
   * bind passes the same instance for both arguments, so rootView and videoLayer always refer to
   * one view.
   */
  private BjyShowMainVideoBinding(@NonNull VideoGridLayer rootView, @NonNull VideoGridLayer videoLayer) {
    this.rootView = rootView;
    this.videoLayer = videoLayer;
  }

  @Override
  @NonNull
  public VideoGridLayer getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give the root that parent's layout params, and
    // attaching is done by hand below. If attachToParent is true, parent must not be null or
    // addView throws.
    View root = inflater.inflate(R.layout.bjy_show_main_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowMainVideoBinding bind(@NonNull View rootView) {
    // The annotation is not enforced at runtime, so null is rejected here. A root of any other
    // type fails the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    VideoGridLayer videoLayer = (VideoGridLayer) rootView;

    return new BjyShowMainVideoBinding((VideoGridLayer) rootView, videoLayer);
  }
}
