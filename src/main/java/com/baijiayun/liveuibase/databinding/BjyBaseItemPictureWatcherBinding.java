/*
 * Binds the bjy_base_item_picture_watcher layout, a ConstraintLayout root holding a single
 * PhotoView. Both inflate overloads end in bind, which finds that view by id and throws when it is
 * absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livecore.ppt.photoview.PhotoView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class BjyBaseItemPictureWatcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView itemPhotoView;

  private BjyBaseItemPictureWatcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView itemPhotoView) {
    this.rootView = rootView;
    this.itemPhotoView = itemPhotoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemPictureWatcherBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the view is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemPictureWatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; the root is added to parent afterwards only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.bjy_base_item_picture_watcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemPictureWatcherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // With a single required child, any break from this block means item_photo_view was not
      // found.
      id = R.id.item_photo_view;
      PhotoView itemPhotoView = ViewBindings.findChildViewById(rootView, id);
      if (itemPhotoView == null) {
        break missingId;
      }

      // The cast expects the layout root to be a ConstraintLayout; another root type fails here
      // with a ClassCastException.
      return new BjyBaseItemPictureWatcherBinding((ConstraintLayout) rootView, itemPhotoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
