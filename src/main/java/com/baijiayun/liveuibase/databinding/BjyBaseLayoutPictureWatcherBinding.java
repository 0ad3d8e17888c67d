/*
 * Gives typed access to the close icon, the PreviewViewpager and the page label of the
 * bjy_base_layout_picture_watcher layout. inflate builds the view tree and calls bind, which
 * resolves the three children in order and returns a binding only when all are present.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.livebase.widgets.dialog.preview.PreviewViewpager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class BjyBaseLayoutPictureWatcherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final PreviewViewpager pictureViewPage;

  @NonNull
  public final TextView tvPage;

  private BjyBaseLayoutPictureWatcherBinding(@NonNull ConstraintLayout rootView,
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
  public static BjyBaseLayoutPictureWatcherBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that leaves the inflated view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseLayoutPictureWatcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the addView that follows is the only attach
    // step, so attachToParent true needs a parent.
    View root = inflater.inflate(R.layout.bjy_base_layout_picture_watcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseLayoutPictureWatcherBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in the order iv_close, picture_view_page, tv_page; the first one that returns
      // null stops the rest, and id keeps that view's value for the message.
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

      // Reached only when all three children were found; the root is cast to ConstraintLayout.
      return new BjyBaseLayoutPictureWatcherBinding((ConstraintLayout) rootView, ivClose,
          pictureViewPage, tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception names the missing view, e.g. a layout lacking tv_page reports the resource
    // name ending in id/tv_page.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
