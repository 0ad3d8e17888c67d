/*
 * Binds the main video layout's root FrameLayout and its two children, a FrameLayout and a
 * ConstraintLayout, into final fields. inflate creates the tree from R.layout.bjls_main_video and
 * delegates to bind. bind requires both children and reports the first missing id in a
 * NullPointerException.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjlsMainVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout placeHolderContainer;

  @NonNull
  public final ConstraintLayout videoContainer;

  private BjlsMainVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout placeHolderContainer, @NonNull ConstraintLayout videoContainer) {
    this.rootView = rootView;
    this.placeHolderContainer = placeHolderContainer;
    this.videoContainer = videoContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjlsMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjlsMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets it supply layout params. addView then
    // attaches only when asked to, and a null parent with attachToParent true throws.
    View root = inflater.inflate(R.layout.bjls_main_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjlsMainVideoBinding bind(@NonNull View rootView) {
    int id;
    // placeHolderContainer is checked first, so if both children are absent only its id appears in
    // the message.
    missingId: {
      id = R.id.placeHolderContainer;
      FrameLayout placeHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderContainer == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      ConstraintLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Root is cast to FrameLayout; any other root type throws ClassCastException.
      return new BjlsMainVideoBinding((FrameLayout) rootView, placeHolderContainer, videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
