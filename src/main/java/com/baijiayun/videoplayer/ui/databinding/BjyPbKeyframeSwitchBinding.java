/*
 * Wraps the bjy_pb_keyframe_switch layout, whose LinearLayout root holds a single Switch kept in
 * sw. inflate builds the layout and passes the root to bind, which is where the Switch is looked
 * up and where a missing one is reported.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbKeyframeSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch sw;

  private BjyPbKeyframeSwitchBinding(@NonNull LinearLayout rootView, @NonNull Switch sw) {
    this.rootView = rootView;
    this.sw = sw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbKeyframeSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbKeyframeSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_pb_keyframe_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbKeyframeSwitchBinding bind(@NonNull View rootView) {
    // With only one required child, no labeled block is needed. A missing sw throws at once, and
    // the message carries that id's resource name.
    int id = R.id.sw;
    Switch sw = ViewBindings.findChildViewById(rootView, id);
    if (sw == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to LinearLayout, so binding a view of any other type throws
    // ClassCastException.
    return new BjyPbKeyframeSwitchBinding((LinearLayout) rootView, sw);
  }
}
