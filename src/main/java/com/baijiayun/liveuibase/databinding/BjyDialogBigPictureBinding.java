/*
 * Binds the bjy_dialog_big_picture layout, the same layout ChatPictureViewFragment shows: a
 * RelativeLayout root with the cancel sticky label, the PhotoView image and the loading label.
 * inflate creates the tree and calls bind, which finds the three children by id and throws an
 * exception naming the first one missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.livecore.ppt.photoview.PhotoView;
import com.baijiayun.liveuibase.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


public final class BjyDialogBigPictureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lpDialogBigPictureCancelSticky;

  /**
   * Typed as PhotoView here, whereas the preview fragment looks this id up as a plain ImageView.
   */
  @NonNull
  public final PhotoView lpDialogBigPictureImg;

  @NonNull
  public final TextView lpDialogBigPictureLoadingLabel;

  private BjyDialogBigPictureBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView lpDialogBigPictureCancelSticky, @NonNull PhotoView lpDialogBigPictureImg,
      @NonNull TextView lpDialogBigPictureLoadingLabel) {
    this.rootView = rootView;
    this.lpDialogBigPictureCancelSticky = lpDialogBigPictureCancelSticky;
    this.lpDialogBigPictureImg = lpDialogBigPictureImg;
    this.lpDialogBigPictureLoadingLabel = lpDialogBigPictureLoadingLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogBigPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogBigPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the inflater can still use parent for layout params;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_dialog_big_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogBigPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookup order is cancel sticky, image, loading label; if both the image and the label are
      // absent, id is left at the image and only that one is reported.
      id = R.id.lp_dialog_big_picture_cancel_sticky;
      TextView lpDialogBigPictureCancelSticky = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogBigPictureCancelSticky == null) {
        break missingId;
      }

      id = R.id.lp_dialog_big_picture_img;
      PhotoView lpDialogBigPictureImg = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogBigPictureImg == null) {
        break missingId;
      }

      id = R.id.lp_dialog_big_picture_loading_label;
      TextView lpDialogBigPictureLoadingLabel = ViewBindings.findChildViewById(rootView, id);
      if (lpDialogBigPictureLoadingLabel == null) {
        break missingId;
      }

      // The unchecked cast requires the layout root to stay a RelativeLayout.
      return new BjyDialogBigPictureBinding((RelativeLayout) rootView,
          lpDialogBigPictureCancelSticky, lpDialogBigPictureImg, lpDialogBigPictureLoadingLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
