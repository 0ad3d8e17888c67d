/*
 * Binds the bjy_pb_layout_audio_placeholder layout, giving direct access to a nested
 * ConstraintLayout (audioCoverContainer) and an ImageView (audioCoverIv). The inflate overloads
 * differ only in whether a parent supplies layout params and receives the view. Both then call
 * bind, which requires the container and then the image, and throws if either is absent.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutAudioPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout audioCoverContainer;

  @NonNull
  public final ImageView audioCoverIv;

  private BjyPbLayoutAudioPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout audioCoverContainer, @NonNull ImageView audioCoverIv) {
    this.rootView = rootView;
    this.audioCoverContainer = audioCoverContainer;
    this.audioCoverIv = audioCoverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutAudioPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutAudioPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. It receives the view only through addView below,
    // and only when attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.bjy_pb_layout_audio_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutAudioPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing child, and id keeps that child's id for the error message.
    // For example, a missing audio_cover_container means audio_cover_iv is never searched.
    missingId: {
      id = R.id.audio_cover_container;
      ConstraintLayout audioCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (audioCoverContainer == null) {
        break missingId;
      }

      id = R.id.audio_cover_iv;
      ImageView audioCoverIv = ViewBindings.findChildViewById(rootView, id);
      if (audioCoverIv == null) {
        break missingId;
      }

      // Both the root and audioCoverContainer are ConstraintLayouts, but only the root needs a
      // cast. The container already has that type from findChildViewById's generic return.
      return new BjyPbLayoutAudioPlaceholderBinding((ConstraintLayout) rootView,
          audioCoverContainer, audioCoverIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
