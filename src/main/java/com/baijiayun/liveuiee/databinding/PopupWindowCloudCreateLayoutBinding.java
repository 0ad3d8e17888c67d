/*
 * View-binding holder for popup_window_cloud_create_layout, which has a ConstraintLayout root.
 * inflate creates the view unattached, optionally adds it to the parent, and passes it to bind.
 * bind resolves a divider view, two LinearLayouts and a TextView by id in a fixed order. The first
 * lookup that returns null ends the search and raises an exception naming that id.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuiee.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupWindowCloudCreateLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so whatever view class the layout declares for the divider id is
   * accepted.
   */
  @NonNull
  public final View popupWindowDividerLine;

  @NonNull
  public final LinearLayout windowCourseWareUpload;

  @NonNull
  public final LinearLayout windowCourseWareUploadImage;

  @NonNull
  public final TextView windowCourseWareUploadName;

  private PopupWindowCloudCreateLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View popupWindowDividerLine, @NonNull LinearLayout windowCourseWareUpload,
      @NonNull LinearLayout windowCourseWareUploadImage,
      @NonNull TextView windowCourseWareUploadName) {
    this.rootView = rootView;
    this.popupWindowDividerLine = popupWindowDividerLine;
    this.windowCourseWareUpload = windowCourseWareUpload;
    this.windowCourseWareUploadImage = windowCourseWareUploadImage;
    this.windowCourseWareUploadName = windowCourseWareUploadName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowCloudCreateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowCloudCreateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, so the returned view is the layout
    // root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_window_cloud_create_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowCloudCreateLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so a break on a null result leaves id pointing at the
    // missing child.
    missingId: {
      id = R.id.popup_window_divider_line;
      View popupWindowDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowDividerLine == null) {
        break missingId;
      }

      id = R.id.window_course_ware_upload;
      LinearLayout windowCourseWareUpload = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareUpload == null) {
        break missingId;
      }

      id = R.id.window_course_ware_upload_image;
      LinearLayout windowCourseWareUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareUploadImage == null) {
        break missingId;
      }

      id = R.id.window_course_ware_upload_name;
      TextView windowCourseWareUploadName = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareUploadName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children were found, so a wrong
      // root type surfaces here as ClassCastException.
      return new PopupWindowCloudCreateLayoutBinding((ConstraintLayout) rootView,
          popupWindowDividerLine, windowCourseWareUpload, windowCourseWareUploadImage,
          windowCourseWareUploadName);
    }
    // getResourceName converts the failing numeric id into a readable name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
