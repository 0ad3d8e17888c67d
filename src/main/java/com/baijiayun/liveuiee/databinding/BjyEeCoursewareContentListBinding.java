/*
 * Keeps typed references to the 17 child views of the bjy_ee_courseware_content_list layout, whose
 * root is a ConstraintLayout. The children cover a file list with its refresh layout and footer, a
 * search row, an empty-file notice, a loading image, and a student-upload checkbox with its label.
 * Both inflate methods end in bind, which resolves every child by id in the same order as the
 * fields are declared. bind builds the instance only after all 17 lookups succeed; otherwise it
 * throws with the name of the first id it could not find.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;
import com.ixtavan.live.view.smartrefresh.layout.footer.ClassicsFooter;

/**
 * Instances come only from bind, since the constructor is private, and every public field is final
 * and set once there.
 */
public final class BjyEeCoursewareContentListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView windowCourseWareCloudMoreIv;

  @NonNull
  public final RelativeLayout windowCourseWareDocOperateContainer;

  @NonNull
  public final RelativeLayout windowCourseWareEmptyFileContainer;

  @NonNull
  public final TextView windowCourseWareEmptyFileDes;

  @NonNull
  public final CheckBox windowCourseWareEnableStudentUploadCheckBox;

  @NonNull
  public final TextView windowCourseWareEnableStudentUploadTv;

  @NonNull
  public final RecyclerView windowCourseWareFileListRl;

  @NonNull
  public final ClassicsFooter windowCourseWareFileRefreshFooter;

  /**
   * Typed as the SmartRefreshLayout class from the com.ixtavan library, so the view with this id
   * in the layout must be that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final SmartRefreshLayout windowCourseWareFileRefreshLayout;

  @NonNull
  public final RelativeLayout windowCourseWareHomeworkStuPermissionContainer;

  @NonNull
  public final AppCompatImageView windowCourseWareLoading;

  /**
   * Declared as plain View, so whatever class the layout uses for this id, callers get only the
   * View API through this field.
   */
  @NonNull
  public final View windowCourseWareSearchBase;

  @NonNull
  public final AppCompatImageView windowCourseWareSearchClear;

  @NonNull
  public final RelativeLayout windowCourseWareSearchContainer;

  @NonNull
  public final AppCompatImageView windowCourseWareSearchIcon;

  @NonNull
  public final EditText windowCourseWareSearcher;

  @NonNull
  public final TextView windowCourseWareTabHint;

  /**
   * Arguments are matched by position, and several share a type: three RelativeLayouts besides the
   * search container, and three AppCompatImageViews. Swapping two arguments of the same type still
   * compiles but wires the wrong view to a field, so the order must match the call at the end of
   * bind.
   */
  private BjyEeCoursewareContentListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView windowCourseWareCloudMoreIv,
      @NonNull RelativeLayout windowCourseWareDocOperateContainer,
      @NonNull RelativeLayout windowCourseWareEmptyFileContainer,
      @NonNull TextView windowCourseWareEmptyFileDes,
      @NonNull CheckBox windowCourseWareEnableStudentUploadCheckBox,
      @NonNull TextView windowCourseWareEnableStudentUploadTv,
      @NonNull RecyclerView windowCourseWareFileListRl,
      @NonNull ClassicsFooter windowCourseWareFileRefreshFooter,
      @NonNull SmartRefreshLayout windowCourseWareFileRefreshLayout,
      @NonNull RelativeLayout windowCourseWareHomeworkStuPermissionContainer,
      @NonNull AppCompatImageView windowCourseWareLoading, @NonNull View windowCourseWareSearchBase,
      @NonNull AppCompatImageView windowCourseWareSearchClear,
      @NonNull RelativeLayout windowCourseWareSearchContainer,
      @NonNull AppCompatImageView windowCourseWareSearchIcon,
      @NonNull EditText windowCourseWareSearcher, @NonNull TextView windowCourseWareTabHint) {
    this.rootView = rootView;
    this.windowCourseWareCloudMoreIv = windowCourseWareCloudMoreIv;
    this.windowCourseWareDocOperateContainer = windowCourseWareDocOperateContainer;
    this.windowCourseWareEmptyFileContainer = windowCourseWareEmptyFileContainer;
    this.windowCourseWareEmptyFileDes = windowCourseWareEmptyFileDes;
    this.windowCourseWareEnableStudentUploadCheckBox = windowCourseWareEnableStudentUploadCheckBox;
    this.windowCourseWareEnableStudentUploadTv = windowCourseWareEnableStudentUploadTv;
    this.windowCourseWareFileListRl = windowCourseWareFileListRl;
    this.windowCourseWareFileRefreshFooter = windowCourseWareFileRefreshFooter;
    this.windowCourseWareFileRefreshLayout = windowCourseWareFileRefreshLayout;
    this.windowCourseWareHomeworkStuPermissionContainer = windowCourseWareHomeworkStuPermissionContainer;
    this.windowCourseWareLoading = windowCourseWareLoading;
    this.windowCourseWareSearchBase = windowCourseWareSearchBase;
    this.windowCourseWareSearchClear = windowCourseWareSearchClear;
    this.windowCourseWareSearchContainer = windowCourseWareSearchContainer;
    this.windowCourseWareSearchIcon = windowCourseWareSearchIcon;
    this.windowCourseWareSearcher = windowCourseWareSearcher;
    this.windowCourseWareTabHint = windowCourseWareTabHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeCoursewareContentListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached; the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeCoursewareContentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params for the root;
    // attaching happens in the addView below. A true attachToParent with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.bjy_ee_courseware_content_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeCoursewareContentListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    // A failed lookup leaves this labeled block with id set to the id that was being looked up.
    // Lookups stop at the first gap, so if both the searcher and the tab hint are missing, only
    // window_course_ware_searcher is reported, because it is checked first.
    missingId: {
      id = R.id.window_course_ware_cloud_more_iv;
      // Resolution goes through ViewBindings.findChildViewById, which searches the root's children
      // and their subtrees, not the root view itself.
      ImageView windowCourseWareCloudMoreIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareCloudMoreIv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_doc_operate_container;
      RelativeLayout windowCourseWareDocOperateContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareDocOperateContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_empty_file_container;
      RelativeLayout windowCourseWareEmptyFileContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEmptyFileContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_empty_file_des;
      TextView windowCourseWareEmptyFileDes = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEmptyFileDes == null) {
        break missingId;
      }

      id = R.id.window_course_ware_enable_student_upload_check_box;
      CheckBox windowCourseWareEnableStudentUploadCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEnableStudentUploadCheckBox == null) {
        break missingId;
      }

      id = R.id.window_course_ware_enable_student_upload_tv;
      TextView windowCourseWareEnableStudentUploadTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareEnableStudentUploadTv == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_list_rl;
      RecyclerView windowCourseWareFileListRl = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareFileListRl == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_refresh_footer;
      // A view with this id but of another class throws ClassCastException here, before the null
      // check can run.
      ClassicsFooter windowCourseWareFileRefreshFooter = (ClassicsFooter) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareFileRefreshFooter == null) {
        break missingId;
      }

      id = R.id.window_course_ware_file_refresh_layout;
      SmartRefreshLayout windowCourseWareFileRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareFileRefreshLayout == null) {
        break missingId;
      }

      id = R.id.window_course_ware_homework_stu_permission_container;
      RelativeLayout windowCourseWareHomeworkStuPermissionContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareHomeworkStuPermissionContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_loading;
      AppCompatImageView windowCourseWareLoading = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareLoading == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_base;
      // No cast, matching the plain View type of the field.
      View windowCourseWareSearchBase = ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchBase == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_clear;
      AppCompatImageView windowCourseWareSearchClear = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchClear == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_container;
      RelativeLayout windowCourseWareSearchContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchContainer == null) {
        break missingId;
      }

      id = R.id.window_course_ware_search_icon;
      AppCompatImageView windowCourseWareSearchIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearchIcon == null) {
        break missingId;
      }

      id = R.id.window_course_ware_searcher;
      EditText windowCourseWareSearcher = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareSearcher == null) {
        break missingId;
      }

      id = R.id.window_course_ware_tab_hint;
      TextView windowCourseWareTabHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (windowCourseWareTabHint == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root class throws ClassCastException
      // here, even when every child was found.
      return new BjyEeCoursewareContentListBinding((ConstraintLayout) rootView,
          windowCourseWareCloudMoreIv, windowCourseWareDocOperateContainer,
          windowCourseWareEmptyFileContainer, windowCourseWareEmptyFileDes,
          windowCourseWareEnableStudentUploadCheckBox, windowCourseWareEnableStudentUploadTv,
          windowCourseWareFileListRl, windowCourseWareFileRefreshFooter,
          windowCourseWareFileRefreshLayout, windowCourseWareHomeworkStuPermissionContainer,
          windowCourseWareLoading, windowCourseWareSearchBase, windowCourseWareSearchClear,
          windowCourseWareSearchContainer, windowCourseWareSearchIcon, windowCourseWareSearcher,
          windowCourseWareTabHint);
    }
    // Reached only through a break, and id still holds the failing lookup's id. The label and the
    // local variable both use the name missingId, which Java allows because labels and variables
    // live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
