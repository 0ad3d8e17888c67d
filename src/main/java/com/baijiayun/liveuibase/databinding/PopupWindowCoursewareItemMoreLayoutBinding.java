/*
 * Gives typed access to a popup's rows under a ConstraintLayout root: two plain divider Views,
 * three LinearLayouts and one TextView. Both inflate methods inflate
 * popup_window_courseware_item_more_layout and delegate to bind, which also accepts an existing
 * view. bind resolves the six children in field order and either returns an object with every
 * field non-null or throws NullPointerException naming the missing ID.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopupWindowCoursewareItemMoreLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View popupWindowDividerLine;

  @NonNull
  public final View popupWindowDividerLine2;

  @NonNull
  public final LinearLayout windowCourseWareDelete;

  @NonNull
  public final LinearLayout windowCourseWareDownload;

  @NonNull
  public final LinearLayout windowCourseWarePlay;

  @NonNull
  public final TextView windowCourseWarePlayName;

  private PopupWindowCoursewareItemMoreLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View popupWindowDividerLine, @NonNull View popupWindowDividerLine2,
      @NonNull LinearLayout windowCourseWareDelete, @NonNull LinearLayout windowCourseWareDownload,
      @NonNull LinearLayout windowCourseWarePlay, @NonNull TextView windowCourseWarePlayName) {
    this.rootView = rootView;
    this.popupWindowDividerLine = popupWindowDividerLine;
    this.popupWindowDividerLine2 = popupWindowDividerLine2;
    this.windowCourseWareDelete = windowCourseWareDelete;
    this.windowCourseWareDownload = windowCourseWareDownload;
    this.windowCourseWarePlay = windowCourseWarePlay;
    this.windowCourseWarePlayName = windowCourseWarePlayName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupWindowCoursewareItemMoreLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params, so the
    // root gets default params when it is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupWindowCoursewareItemMoreLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its type build layout params from the root's attributes, while false
    // keeps inflate returning the root itself; adding it afterward gives the same tree as
    // attaching would.
    View root = inflater.inflate(R.layout.popup_window_courseware_item_more_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupWindowCoursewareItemMoreLayoutBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.popup_window_divider_line;
      View popupWindowDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowDividerLine == null) {
        break missingId;
      }

      id = R.id.popup_window_divider_line_2;
      View popupWindowDividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (popupWindowDividerLine2 == null) {
        break missingId;
      }

      id = R.id.window_course_ware_delete;
      // The declared type drives an unchecked cast in the lookup, so a view with this ID that is
      // not a LinearLayout fails here with ClassCastException rather than with the missing-view
      // error.
      LinearLayout windowCourseWareDelete = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareDelete == null) {
        break missingId;
      }

      id = R.id.window_course_ware_download;
      LinearLayout windowCourseWareDownload = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareDownload == null) {
        break missingId;
      }

      id = R.id.window_course_ware_play;
      LinearLayout windowCourseWarePlay = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWarePlay == null) {
        break missingId;
      }

      id = R.id.window_course_ware_play_name;
      TextView windowCourseWarePlayName = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWarePlayName == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null; the root cast needs the inflated root
      // to be a ConstraintLayout.
      return new PopupWindowCoursewareItemMoreLayoutBinding((ConstraintLayout) rootView,
          popupWindowDividerLine, popupWindowDividerLine2, windowCourseWareDelete,
          windowCourseWareDownload, windowCourseWarePlay, windowCourseWarePlayName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
