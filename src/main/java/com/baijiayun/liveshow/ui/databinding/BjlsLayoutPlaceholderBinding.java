/*
 * Binds the placeholder layout's root ConstraintLayout and four children: a plain View, two
 * AppCompatImageViews and a TextView. Either inflate overload builds the tree from
 * R.layout.bjls_layout_placeholder and passes it to bind. bind finds each id in order and
 * constructs the binding only if all four exist; otherwise it throws a NullPointerException naming
 * the first missing id.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjlsLayoutPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers that need a more specific type must cast it themselves.
   */
  @NonNull
  public final View guideLine;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivEmptyHolderIcon;

  @NonNull
  public final TextView tvTip;

  private BjlsLayoutPlaceholderBinding(@NonNull ConstraintLayout rootView, @NonNull View guideLine,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivEmptyHolderIcon,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivBg = ivBg;
    this.ivEmptyHolderIcon = ivEmptyHolderIcon;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjlsLayoutPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjlsLayoutPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjls_layout_placeholder, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjlsLayoutPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it naming the absent view. For example,
    // if guideLine and ivBg are found but ivEmptyHolderIcon is missing, the message names that id
    // and tvTip is never looked up.
    missingId: {
      id = R.id.guideLine;
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivEmptyHolderIcon;
      AppCompatImageView ivEmptyHolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyHolderIcon == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new BjlsLayoutPlaceholderBinding((ConstraintLayout) rootView, guideLine, ivBg,
          ivEmptyHolderIcon, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
