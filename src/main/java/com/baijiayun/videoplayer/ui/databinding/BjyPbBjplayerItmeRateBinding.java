/*
 * Wraps the playback rate item layout, exposing its rate text view and check image as final
 * fields. Callers either inflate the layout, optionally adding it to a parent, or pass an existing
 * root to bind. bind resolves both child IDs in order and throws NullPointerException with the
 * resource name of the first one absent.
 */
package com.baijiayun.videoplayer.ui.databinding;

import androidx.viewbinding.ViewBindings;

import com.baijiayun.videoplayer.ui.R;

/**
 * A view binding implementation for bjy_pb_bjplayer_itme_rate.xml.
 */
public final class BjyPbBjplayerItmeRateBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final android.widget.TextView bjplayerLayoutRateBtn;

  @androidx.annotation.NonNull
  public final android.widget.ImageView ratioCheckIv;

  private BjyPbBjplayerItmeRateBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull android.widget.TextView bjplayerLayoutRateBtn,
      @androidx.annotation.NonNull android.widget.ImageView ratioCheckIv) {
    this.rootView = rootView;
    this.bjplayerLayoutRateBtn = bjplayerLayoutRateBtn;
    this.ratioCheckIv = ratioCheckIv;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static BjyPbBjplayerItmeRateBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Passes a null parent and false, so nothing is attached and no parent layout params are
    // applied.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static BjyPbBjplayerItmeRateBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent,
      boolean attachToParent) {
    // Attachment is deferred to addView below, so bind runs on the same root whichever flag is
    // given; parent must be non-null when attachToParent is true.
    android.view.View root = inflater.inflate(R.layout.bjy_pb_bjplayer_itme_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static BjyPbBjplayerItmeRateBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // Leaving this block by break means a lookup failed, and id still holds that view's ID.
    missingId: {
      id = R.id.bjplayer_layout_rate_btn;
      android.widget.TextView bjplayerLayoutRateBtn = ViewBindings.findChildViewById(rootView, id);
      if (bjplayerLayoutRateBtn == null) {
        break missingId;
      }

      id = R.id.ratio_check_iv;
      android.widget.ImageView ratioCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (ratioCheckIv == null) {
        break missingId;
      }

      return new BjyPbBjplayerItmeRateBinding((android.widget.RelativeLayout) rootView,
          bjplayerLayoutRateBtn, ratioCheckIv);
    }
    // getResourceName turns the int ID into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
