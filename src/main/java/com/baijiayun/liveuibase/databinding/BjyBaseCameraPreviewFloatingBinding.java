/*
 * Binds the bjy_base_camera_preview_floating layout, whose root must be a ConstraintLayout with a
 * TextureView of ID camera_preview below it. Both inflate overloads build the view and hand it to
 * bind. bind looks up that one child and either returns the binding or throws, naming the missing
 * ID.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseCameraPreviewFloatingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextureView cameraPreview;

  private BjyBaseCameraPreviewFloatingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextureView cameraPreview) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseCameraPreviewFloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseCameraPreviewFloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If parent is given, it only provides layout params here; the view is added to it on the next
    // step, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_base_camera_preview_floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseCameraPreviewFloatingBinding bind(@NonNull View rootView) {
    int id;
    // Only one ID is ever assigned, so reaching the throw means camera_preview was not found under
    // rootView, and the message names that ID.
    missingId: {
      id = R.id.camera_preview;
      TextureView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the root is not a ConstraintLayout.
      return new BjyBaseCameraPreviewFloatingBinding((ConstraintLayout) rootView, cameraPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
