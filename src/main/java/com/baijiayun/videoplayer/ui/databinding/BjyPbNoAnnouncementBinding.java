/*
 * Binds the bjy_pb_no_announcement layout, whose LinearLayout root is its only bound view, so
 * inflate builds the tree and bind just checks for null and casts the root.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class BjyPbNoAnnouncementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private BjyPbNoAnnouncementBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbNoAnnouncementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbNoAnnouncementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the call returning the inflated root rather than the parent, while a
    // non-null parent still supplies the root's layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.bjy_pb_no_announcement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbNoAnnouncementBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new BjyPbNoAnnouncementBinding((LinearLayout) rootView);
  }
}
