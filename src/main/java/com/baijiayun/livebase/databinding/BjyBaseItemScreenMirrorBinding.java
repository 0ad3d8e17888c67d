/*
 * Binds the screen mirror item layout, a ConstraintLayout root holding a divider, an image and a
 * text, to final public fields. inflate loads the layout and hands the root to bind. bind finds
 * the three children in a fixed order (div, iv, tv) and builds the binding only if all are
 * present. Otherwise it throws with the resource name of the first child it could not find.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemScreenMirrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View div;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private BjyBaseItemScreenMirrorBinding(@NonNull ConstraintLayout rootView, @NonNull View div,
      @NonNull ImageView iv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.div = div;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemScreenMirrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemScreenMirrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_item_screen_mirror, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemScreenMirrorBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block serves as an early exit: each failed lookup breaks out with id still set
    // to that view's ID. If both div and iv are absent, only div is reported, because it is
    // checked first.
    missingId: {
      id = R.id.div;
      View div = ViewBindings.findChildViewById(rootView, id);
      if (div == null) {
        break missingId;
      }

      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BjyBaseItemScreenMirrorBinding((ConstraintLayout) rootView, div, iv, tv);
    }
    // getResourceName turns the numeric ID into its package:type/name form, so the error message
    // points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
