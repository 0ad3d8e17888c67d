/*
 * Binds the product setting layout's close image, price switch, two text views and divider, plus
 * its root. inflate builds the view tree and passes the root to bind. bind resolves each child by
 * id in order and either constructs the binding or throws naming the first absent view. The root
 * is taken by casting rather than by lookup, so it can never be the view reported as missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentProductSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Refers to the same view as rootView; bind fills both from the one cast root.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Switch swPrice;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final View viewDiv;

  private BjyBaseFragmentProductSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull ConstraintLayout root, @NonNull Switch swPrice,
      @NonNull TextView tv, @NonNull TextView tvPrice, @NonNull View viewDiv) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.root = root;
    this.swPrice = swPrice;
    this.tv = tv;
    this.tvPrice = tvPrice;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentProductSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentProductSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root; attachToParent then
    // adds it to parent, which must be non-null when that flag is true.
    View root = inflater.inflate(R.layout.bjy_base_fragment_product_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentProductSettingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Taken before the remaining lookups and without a null check, because the root is always
      // present once bind is called.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Resolved as the platform Switch type, so the layout must place that widget class at
      // sw_price.
      id = R.id.sw_price;
      Switch swPrice = ViewBindings.findChildViewById(rootView, id);
      if (swPrice == null) {
        break missingId;
      }

      // The entry name is just tv, so a missing view here is reported with that short name.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      return new BjyBaseFragmentProductSettingBinding((ConstraintLayout) rootView, ivClose, root,
          swPrice, tv, tvPrice, viewDiv);
    }
    // id holds the last id assigned before the break, so the message names the child whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
