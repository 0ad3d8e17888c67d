/*
 * Binds the pad main video layout: a FrameLayout root holding a placeholder container and a video
 * container. inflate and bind follow one path, and bind returns an instance only after both
 * containers are found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentPadMainVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout placeHolderContainer;

  @NonNull
  public final FrameLayout videoContainer;

  private BjyBaseFragmentPadMainVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout placeHolderContainer, @NonNull FrameLayout videoContainer) {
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
  public static BjyBaseFragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentPadMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_fragment_pad_main_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentPadMainVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids use camelCase entry names, so a failure message shows placeHolderContainer or
      // videoContainer as written in the layout.
      id = R.id.placeHolderContainer;
      FrameLayout placeHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderContainer == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      // Both lookups succeeded; the root cast assumes the layout's top element is a FrameLayout.
      return new BjyBaseFragmentPadMainVideoBinding((FrameLayout) rootView, placeHolderContainer,
          videoContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
