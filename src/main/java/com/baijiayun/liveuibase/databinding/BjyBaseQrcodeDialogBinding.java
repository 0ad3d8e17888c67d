/*
 * Binds a small dialog layout with a close image and a QR code image under a ConstraintLayout
 * root. inflate loads the layout and hands the root to bind, which finds both images by id and
 * builds the binding only if both exist, otherwise throwing with the missing id's name.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseQrcodeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivQRcode;

  private BjyBaseQrcodeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivQRcode) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivQRcode = ivQRcode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseQrcodeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own root; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_base_qrcode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseQrcodeDialogBinding bind(@NonNull View rootView) {
    int id;
    // ivClose is checked first, so if both images are absent the error names ivClose.
    missingId: {
      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivQRcode;
      AppCompatImageView ivQRcode = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivQRcode == null) {
        break missingId;
      }

      // Root must be a ConstraintLayout or this cast throws.
      return new BjyBaseQrcodeDialogBinding((ConstraintLayout) rootView, ivClose, ivQRcode);
    }
    // Only reached through a break, so id is whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
