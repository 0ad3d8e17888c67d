/*
 * Holds typed references to an image-preview layout's root ConstraintLayout, its zoomable
 * PhotoView and its close button. inflate creates the layout and hands it to bind. bind looks up
 * each child by id and throws a NullPointerException naming the first id it cannot find. getRoot
 * returns the layout to be shown.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;
import com.baijiayun.livebase.widgets.view.photoview.PhotoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DialogImgPreviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final AppCompatImageView closeButton;

  public DialogImgPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView photoView,
      @NonNull AppCompatImageView closeButton) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImgPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out while id still holds the missing view's
    // id, so one error path reports it.
    missingId: {
      id = R.id.iv;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // Reaching here means both children were found; the cast requires the given root to be a
      // ConstraintLayout.
      return new DialogImgPreviewBinding((ConstraintLayout) rootView, photoView, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogImgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogImgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout, not the parent, as the return value, so bind
    // receives the layout root; attaching is done afterwards.
    View root = inflater.inflate(com.ixtavan.live.R.layout.dialog_img_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
