/*
 * Binds a small layout of four text views and one image. inflate creates the layout and passes the
 * root to bind, which looks up each view by id and throws a NullPointerException naming the first
 * one that is absent. The root must be a ConstraintLayout, but this is checked only by the cast
 * when the instance is built, after all lookups.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowLayoutActiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final TextView nameTv;

  @NonNull
  public final ImageView productIv;

  @NonNull
  public final TextView tipTv;

  private BjyShowLayoutActiveBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyTv,
      @NonNull TextView contentTv, @NonNull TextView nameTv, @NonNull ImageView productIv,
      @NonNull TextView tipTv) {
    this.rootView = rootView;
    this.buyTv = buyTv;
    this.contentTv = contentTv;
    this.nameTv = nameTv;
    this.productIv = productIv;
    this.tipTv = tipTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. addView below attaches the root when asked,
    // and for that the parent must be non-null.
    View root = inflater.inflate(R.layout.bjy_show_layout_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutActiveBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.buy_tv;
      // Gives null when no view below the root has this id, which ends the lookups. A view of
      // another class fails at the cast instead.
      TextView buyTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (buyTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      TextView nameTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.product_iv;
      ImageView productIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productIv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      TextView tipTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a ConstraintLayout throws
      // ClassCastException after all five lookups have succeeded.
      return new BjyShowLayoutActiveBinding((ConstraintLayout) rootView, buyTv, contentTv, nameTv,
          productIv, tipTv);
    }
    // Example: if tip_tv is missing, id stays at R.id.tip_tv, and the message ends with its full
    // resource name in <package>:id/tip_tv form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
