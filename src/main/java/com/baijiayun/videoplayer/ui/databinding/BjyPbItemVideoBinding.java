/*
 * Binds the bjy_pb_item_video layout and exposes an ImageView (prefaceIv), a TextView (titleTv)
 * and a FrameLayout (videoContainer). The one-argument inflate forwards null and false to the
 * three-argument form, which inflates the layout, optionally adds it to parent, and then calls
 * bind. bind checks preface_iv, title_tv and video_container in that order and throws on the first
 * one it cannot find. The root is cast to ConstraintLayout, so the layout's top element must be
 * one.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView prefaceIv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final FrameLayout videoContainer;

  private BjyPbItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView prefaceIv,
      @NonNull TextView titleTv, @NonNull FrameLayout videoContainer) {
    this.rootView = rootView;
    this.prefaceIv = prefaceIv;
    this.titleTv = titleTv;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_pb_item_video, parent, false);
    // parent must be non-null whenever attachToParent is true, because it is dereferenced here
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbItemVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still identifies the missing view.
    // For example, it names title_tv if preface_iv was found and title_tv was not.
    missingId: {
      id = R.id.preface_iv;
      ImageView prefaceIv = ViewBindings.findChildViewById(rootView, id);
      if (prefaceIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.video_container;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // All three children have been found by this point. The cast throws ClassCastException for a
      // root of any other type.
      return new BjyPbItemVideoBinding((ConstraintLayout) rootView, prefaceIv, titleTv,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
