/*
 * Holds typed references to the two image views of the award layout, found by id under a given
 * root view. inflate loads the layout straight into a caller's parent and then binds against that
 * parent, so getRoot returns the parent itself rather than a new view.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowGroupLayoutAwardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView ivLight;

  private BjyShowGroupLayoutAwardBinding(@NonNull View rootView, @NonNull ImageView ivGift,
      @NonNull ImageView ivLight) {
    this.rootView = rootView;
    this.ivGift = ivGift;
    this.ivLight = ivLight;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowGroupLayoutAwardBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to the error code below, with id still set to
    // the lookup that failed; if ivGift is found and ivLight is not, the message names ivLight.
    missingId: {
      id = R.id.ivGift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }
      id = R.id.ivLight;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }
      return new BjyShowGroupLayoutAwardBinding(rootView, ivGift, ivLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static BjyShowGroupLayoutAwardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is refused before inflating, because the layout is attached into parent and
    // parent then becomes the binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, the two-argument inflate attaches the inflated views to parent, which
    // is why bind searches from parent.
    inflater.inflate(R.layout.bjy_show_group_layout_award, parent);
    return bind(parent);
  }
}
