/*
 * View-binding holder for the fragment_ppt_manager_navigation layout, whose root LinearLayout is
 * exposed both as the root and as bjyBaseSettingTypeContainer. inflate builds the view unattached,
 * optionally adds it to the parent, and passes it to bind. bind checks the three text children by
 * id in a fixed order and returns the holder, or throws naming the first missing id.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuiee.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentPptManagerNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView: bind takes it from the root itself, not from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout bjyBaseSettingTypeContainer;

  @NonNull
  public final TextView windowCourseWareClassFilesTv;

  @NonNull
  public final TextView windowCourseWareCloudFilesTv;

  @NonNull
  public final TextView windowCourseWareHomeworkTv;

  private FragmentPptManagerNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bjyBaseSettingTypeContainer,
      @NonNull TextView windowCourseWareClassFilesTv,
      @NonNull TextView windowCourseWareCloudFilesTv, @NonNull TextView windowCourseWareHomeworkTv) {
    this.rootView = rootView;
    this.bjyBaseSettingTypeContainer = bjyBaseSettingTypeContainer;
    this.windowCourseWareClassFilesTv = windowCourseWareClassFilesTv;
    this.windowCourseWareCloudFilesTv = windowCourseWareCloudFilesTv;
    this.windowCourseWareHomeworkTv = windowCourseWareHomeworkTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPptManagerNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPptManagerNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; addView afterwards keeps root as the layout's
    // own top view. A null parent with attachToParent true cannot be added.
    View root = inflater.inflate(R.layout.fragment_ppt_manager_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPptManagerNavigationBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root that is not a LinearLayout fails with
    // ClassCastException before any id is checked.
    LinearLayout bjyBaseSettingTypeContainer = (LinearLayout) rootView;
    int id;
    // id is set before each search, so breaking out on a null result leaves the failing child's id
    // in id for the message below.
    missingId: {
      id = R.id.window_course_ware_class_files_tv;
      TextView windowCourseWareClassFilesTv = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareClassFilesTv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_cloud_files_tv;
      TextView windowCourseWareCloudFilesTv = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareCloudFilesTv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_homework_tv;
      TextView windowCourseWareHomeworkTv = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareHomeworkTv == null) {
        break missingId;
      }

      return new FragmentPptManagerNavigationBinding((LinearLayout) rootView,
          bjyBaseSettingTypeContainer, windowCourseWareClassFilesTv, windowCourseWareCloudFilesTv,
          windowCourseWareHomeworkTv);
    }
    // The numeric id is resolved to its resource name so the exception tells which child the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
