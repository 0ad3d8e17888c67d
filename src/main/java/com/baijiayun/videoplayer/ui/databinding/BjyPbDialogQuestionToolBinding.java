/*
 * Wraps the bjy_pb_dialog_question_tool layout, a LinearLayout holding seven required children: a
 * Button, a RelativeLayout, two LinearLayouts and three TextViews. The inflate overloads create
 * the view tree and then delegate to bind. Bind resolves every child by id before the private
 * constructor runs, so the binding is all-or-nothing. The result is read through getRoot for the
 * tree and through the final public fields for single widgets, and none of them change after
 * construction.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding, whose getRoot is narrowed to the LinearLayout type of the inflated root.
 */
public final class BjyPbDialogQuestionToolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBaseTitle;

  @NonNull
  public final RelativeLayout dialogBaseTitleContainer;

  @NonNull
  public final Button dialogBtnSubmit;

  @NonNull
  public final LinearLayout dialogClose;

  @NonNull
  public final TextView dialogQuestionToolCountDown;

  @NonNull
  public final TextView dialogQuestionToolDesc;

  @NonNull
  public final LinearLayout dialogQuestionToolOptions;

  private BjyPbDialogQuestionToolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer,
      @NonNull Button dialogBtnSubmit, @NonNull LinearLayout dialogClose,
      @NonNull TextView dialogQuestionToolCountDown, @NonNull TextView dialogQuestionToolDesc,
      @NonNull LinearLayout dialogQuestionToolOptions) {
    this.rootView = rootView;
    this.dialogBaseTitle = dialogBaseTitle;
    this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    this.dialogBtnSubmit = dialogBtnSubmit;
    this.dialogClose = dialogClose;
    this.dialogQuestionToolCountDown = dialogQuestionToolCountDown;
    this.dialogQuestionToolDesc = dialogQuestionToolDesc;
    this.dialogQuestionToolOptions = dialogQuestionToolOptions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbDialogQuestionToolBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is unattached
    // and carries no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbDialogQuestionToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always done with attach false, and the branch below adds the view itself; with
    // attachToParent true, parent is required to be non-null or addView cannot be reached.
    View root = inflater.inflate(R.layout.bjy_pb_dialog_question_tool, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both the freshly inflated and the attached cases go through the same id checks in bind.
    return bind(root);
  }

  @NonNull
  public static BjyPbDialogQuestionToolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The seven lookups share the single id variable, which is updated before each search, so on
    // exit it always names the view that failed. If dialog_question_tool_countDown is absent, four
    // views are found, the fifth check breaks, and the message names that id.
    missingId: {
      id = R.id.dialog_base_title;
      TextView dialogBaseTitle = ViewBindings.findChildViewById(rootView, id);
      // A null result means the layout lacks this id below the root; the block exits at once and
      // skips the remaining lookups.
      if (dialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.dialog_base_title_container;
      RelativeLayout dialogBaseTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseTitleContainer == null) {
        break missingId;
      }

      id = R.id.dialog_btn_submit;
      Button dialogBtnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnSubmit == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      LinearLayout dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_countDown;
      TextView dialogQuestionToolCountDown = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuestionToolCountDown == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_desc;
      TextView dialogQuestionToolDesc = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuestionToolDesc == null) {
        break missingId;
      }

      id = R.id.dialog_question_tool_options;
      LinearLayout dialogQuestionToolOptions = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuestionToolOptions == null) {
        break missingId;
      }

      // All seven children are known to be non-null here; the root cast needs a LinearLayout, or
      // it throws ClassCastException.
      return new BjyPbDialogQuestionToolBinding((LinearLayout) rootView, dialogBaseTitle,
          dialogBaseTitleContainer, dialogBtnSubmit, dialogClose, dialogQuestionToolCountDown,
          dialogQuestionToolDesc, dialogQuestionToolOptions);
    }
    // Only a break reaches this line, and getResourceName gives the package:id/name form used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
