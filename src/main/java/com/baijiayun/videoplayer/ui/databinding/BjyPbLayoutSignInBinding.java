/*
 * Binds the sign-in layout, a ConstraintLayout root holding one image and three text views, to
 * typed fields. Both inflate overloads end in bind, which finds the four children by id in a fixed
 * order. It builds the binding only when all four are present; otherwise it throws
 * NullPointerException naming the missing id.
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

public final class BjyPbLayoutSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnTv;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView titleTv;

  private BjyPbLayoutSignInBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnTv,
      @NonNull TextView contentTv, @NonNull ImageView logoIv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.btnTv = btnTv;
    this.contentTv = contentTv;
    this.logoIv = logoIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, but the view is attached only by the
    // addView below, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_pb_layout_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutSignInBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // Lookups run btn_tv, content_tv, logo_iv, title_tv. If content_tv and title_tv are both
      // missing, the exception names content_tv, because the checks stop at the first gap.
      id = R.id.btn_tv;
      TextView btnTv = ViewBindings.findChildViewById(rootView, id);
      if (btnTv == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The inflated root must be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BjyPbLayoutSignInBinding((ConstraintLayout) rootView, btnTv, contentTv, logoIv,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
