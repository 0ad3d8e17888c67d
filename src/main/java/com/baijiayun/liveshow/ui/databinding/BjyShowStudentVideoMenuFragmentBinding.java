/*
 * Holds typed references to a student video menu: a user name text, publish, close and cancel
 * buttons and three dividers under a ConstraintLayout root, which is also exposed as
 * studentVideoMenuContainer. The inflate overloads build the tree from the layout resource,
 * optionally attach it, and pass it to bind. bind resolves seven children by ID in a fixed order.
 * It returns a binding only when all are found; otherwise it throws naming the first missing
 * resource.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowStudentVideoMenuFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button studentVideoMenuCancelButton;

  @NonNull
  public final Button studentVideoMenuCloseButton;

  /**
   * This is the root view itself, obtained in bind by a cast, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout studentVideoMenuContainer;

  @NonNull
  public final View studentVideoMenuDividerLine1;

  @NonNull
  public final View studentVideoMenuDividerLine2;

  @NonNull
  public final View studentVideoMenuDividerLine3;

  @NonNull
  public final Button studentVideoMenuPublishButton;

  @NonNull
  public final TextView studentVideoMenuUserNameTv;

  /**
   * Only bind calls this, and only after every required child was found, so no field is null.
   */
  private BjyShowStudentVideoMenuFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button studentVideoMenuCancelButton, @NonNull Button studentVideoMenuCloseButton,
      @NonNull ConstraintLayout studentVideoMenuContainer,
      @NonNull View studentVideoMenuDividerLine1, @NonNull View studentVideoMenuDividerLine2,
      @NonNull View studentVideoMenuDividerLine3, @NonNull Button studentVideoMenuPublishButton,
      @NonNull TextView studentVideoMenuUserNameTv) {
    this.rootView = rootView;
    this.studentVideoMenuCancelButton = studentVideoMenuCancelButton;
    this.studentVideoMenuCloseButton = studentVideoMenuCloseButton;
    this.studentVideoMenuContainer = studentVideoMenuContainer;
    this.studentVideoMenuDividerLine1 = studentVideoMenuDividerLine1;
    this.studentVideoMenuDividerLine2 = studentVideoMenuDividerLine2;
    this.studentVideoMenuDividerLine3 = studentVideoMenuDividerLine3;
    this.studentVideoMenuPublishButton = studentVideoMenuPublishButton;
    this.studentVideoMenuUserNameTv = studentVideoMenuUserNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowStudentVideoMenuFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowStudentVideoMenuFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply its layout params, while attaching is left to the
    // explicit addView. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.bjy_show_student_video_menu_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowStudentVideoMenuFragmentBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after an early exit it identifies the view that was
    // missing.
    int id;
    // Each null lookup breaks out of this block to the error path. For example, if
    // student_video_menu_divider_line_2 is absent, the cancel, close and first divider lookups
    // succeed and the exception names divider_line_2; later views are never looked up.
    missingId: {
      id = R.id.student_video_menu_cancel_button;
      Button studentVideoMenuCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuCancelButton == null) {
        break missingId;
      }

      id = R.id.student_video_menu_close_button;
      Button studentVideoMenuCloseButton = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuCloseButton == null) {
        break missingId;
      }

      // No ID lookup is done here because the container is the root. A root of another type throws
      // ClassCastException rather than the missing-ID error.
      ConstraintLayout studentVideoMenuContainer = (ConstraintLayout) rootView;

      id = R.id.student_video_menu_divider_line_1;
      View studentVideoMenuDividerLine1 = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuDividerLine1 == null) {
        break missingId;
      }

      id = R.id.student_video_menu_divider_line_2;
      View studentVideoMenuDividerLine2 = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuDividerLine2 == null) {
        break missingId;
      }

      id = R.id.student_video_menu_divider_line_3;
      View studentVideoMenuDividerLine3 = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuDividerLine3 == null) {
        break missingId;
      }

      id = R.id.student_video_menu_publish_button;
      Button studentVideoMenuPublishButton = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuPublishButton == null) {
        break missingId;
      }

      id = R.id.student_video_menu_user_name_tv;
      TextView studentVideoMenuUserNameTv = ViewBindings.findChildViewById(rootView, id);
      if (studentVideoMenuUserNameTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, so rootView and
      // studentVideoMenuContainer hold the same object.
      return new BjyShowStudentVideoMenuFragmentBinding((ConstraintLayout) rootView,
          studentVideoMenuCancelButton, studentVideoMenuCloseButton, studentVideoMenuContainer,
          studentVideoMenuDividerLine1, studentVideoMenuDividerLine2, studentVideoMenuDividerLine3,
          studentVideoMenuPublishButton, studentVideoMenuUserNameTv);
    }
    // Reached only after a break. getResourceName turns the failing ID into its package:type/entry
    // name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
