/*
 * Binds a ConstraintLayout layout with one image and one text view to typed fields. Either inflate
 * overload inflates without attaching, adds the root to parent only on request, then calls bind.
 * bind requires both children and throws NullPointerException naming whichever one is found
 * missing first.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutWifiBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final TextView tvWifiTp;

  private BjyPbLayoutWifiBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivWifi,
      @NonNull TextView tvWifiTp) {
    this.rootView = rootView;
    this.ivWifi = ivWifi;
    this.tvWifiTp = tvWifiTp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutWifiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent passed here supplies layout params for the root; with attachToParent true it must
    // also be non-null.
    View root = inflater.inflate(R.layout.bjy_pb_layout_wifi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutWifiBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      id = R.id.iv_wifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      // This lookup runs only after iv_wifi is found, so a layout lacking both views reports
      // iv_wifi, not tv_wifi_tp.
      id = R.id.tv_wifi_tp;
      TextView tvWifiTp = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTp == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new BjyPbLayoutWifiBinding((ConstraintLayout) rootView, ivWifi, tvWifiTp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
