/*
 * Binds the bjy_pb_player_item_key_frame_horizontal layout: a ConstraintLayout root with three
 * TextViews, an ImageView and a LinearLayout title container, each exposed as a public final
 * field. Both inflate overloads hand the new tree to bind, so an instance exists only after all
 * five children were found. Otherwise bind throws a NullPointerException naming the missing id.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbPlayerItemKeyFrameHorizontalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkBtn;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView keyframeIv;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final LinearLayout titleContainer;

  private BjyPbPlayerItemKeyFrameHorizontalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkBtn, @NonNull TextView contentTv, @NonNull ImageView keyframeIv,
      @NonNull TextView timeTv, @NonNull LinearLayout titleContainer) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.contentTv = contentTv;
    this.keyframeIv = keyframeIv;
    this.timeTv = timeTv;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbPlayerItemKeyFrameHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbPlayerItemKeyFrameHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the root itself and lets the parent only supply layout params; adding
    // to the parent happens separately when requested.
    View root = inflater.inflate(R.layout.bjy_pb_player_item_key_frame_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbPlayerItemKeyFrameHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, check_btn first and title_container last. The first one that
      // returns null ends the search, so only one missing id is reported even if several are
      // absent.
      id = R.id.check_btn;
      TextView checkBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.keyframe_iv;
      ImageView keyframeIv = ViewBindings.findChildViewById(rootView, id);
      if (keyframeIv == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new BjyPbPlayerItemKeyFrameHorizontalBinding((ConstraintLayout) rootView, checkBtn,
          contentTv, keyframeIv, timeTv, titleContainer);
    }
    // The message is the fixed prefix followed by the full resource name, for example one ending
    // in id/time_tv when only time_tv is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
