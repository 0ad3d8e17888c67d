/*
 * Wraps the window title bar layout, one TextView and three AppCompatImageViews under a
 * LinearLayout root, in typed final fields. Both inflate methods end in bind, and bind can also
 * take a view inflated elsewhere. bind looks up every required child by ID in a fixed order and
 * builds the object only when all of them are found, throwing otherwise.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutWindowTopBinding implements ViewBinding {
  /**
   * Private and returned by getRoot; bind casts the root to LinearLayout, so a root of any other
   * type fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView windowTitledClose;

  @NonNull
  public final AppCompatImageView windowTitledMaxInFullLayer;

  @NonNull
  public final AppCompatImageView windowTitledMaxInSyncLayer;

  @NonNull
  public final TextView windowTitledTitle;

  private LayoutWindowTopBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView windowTitledClose,
      @NonNull AppCompatImageView windowTitledMaxInFullLayer,
      @NonNull AppCompatImageView windowTitledMaxInSyncLayer, @NonNull TextView windowTitledTitle) {
    this.rootView = rootView;
    this.windowTitledClose = windowTitledClose;
    this.windowTitledMaxInFullLayer = windowTitledMaxInFullLayer;
    this.windowTitledMaxInSyncLayer = windowTitledMaxInSyncLayer;
    this.windowTitledTitle = windowTitledTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWindowTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWindowTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches here, because attaching would make inflate return the parent rather than the
    // layout's root, which bind needs; the parent still supplies layout params. attachToParent set
    // to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_window_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWindowTopBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      // id is set before each lookup, so after a failed lookup it names that missing child; when
      // several are missing, the first one in this order is reported.
      id = R.id.window_titled_close;
      AppCompatImageView windowTitledClose = ViewBindings.findChildViewById(rootView, id);
      if (windowTitledClose == null) {
        break missingId;
      }

      id = R.id.window_titled_max_in_full_layer;
      AppCompatImageView windowTitledMaxInFullLayer = ViewBindings.findChildViewById(rootView, id);
      if (windowTitledMaxInFullLayer == null) {
        break missingId;
      }

      id = R.id.window_titled_max_in_sync_layer;
      AppCompatImageView windowTitledMaxInSyncLayer = ViewBindings.findChildViewById(rootView, id);
      if (windowTitledMaxInSyncLayer == null) {
        break missingId;
      }

      id = R.id.window_titled_title;
      TextView windowTitledTitle = ViewBindings.findChildViewById(rootView, id);
      if (windowTitledTitle == null) {
        break missingId;
      }

      return new LayoutWindowTopBinding((LinearLayout) rootView, windowTitledClose,
          windowTitledMaxInFullLayer, windowTitledMaxInSyncLayer, windowTitledTitle);
    }
    // getResourceName gives a package:id/entry string, such as one ending in
    // id/window_titled_title when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
