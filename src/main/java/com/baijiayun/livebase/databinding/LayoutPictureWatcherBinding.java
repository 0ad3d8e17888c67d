/*
 * Binds the layout_picture_watcher layout, a ConstraintLayout root with an ImageView, a
 * PreviewViewpager and a TextView. inflate creates the tree and passes it to bind, which resolves
 * the three ids in turn. The first null result ends the lookup, and its id goes into the thrown
 * NullPointerException. A completed bind yields a binding whose public fields are all non-null.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.dialog.preview.PreviewViewpager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutPictureWatcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PreviewViewpager pictureViewPage;

  @NonNull
  public final TextView tvPage;

  /**
   * Only bind calls this, with views already checked.
   */
  private LayoutPictureWatcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull PreviewViewpager pictureViewPage,
      @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.pictureViewPage = pictureViewPage;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPictureWatcherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPictureWatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's LayoutParams here. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_picture_watcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPictureWatcherBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The lookup order is iv_close, picture_view_page, tv_page. If both iv_close and tv_page are
      // absent, the message names iv_close.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.picture_view_page;
      PreviewViewpager pictureViewPage = ViewBindings.findChildViewById(rootView, id);
      if (pictureViewPage == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      // The cast comes last, so a root that is not a ConstraintLayout passes every lookup and then
      // throws ClassCastException.
      return new LayoutPictureWatcherBinding((ConstraintLayout) rootView, ivClose, pictureViewPage,
          tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
