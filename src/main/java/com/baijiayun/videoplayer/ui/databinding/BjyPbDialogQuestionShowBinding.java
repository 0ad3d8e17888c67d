/*
 * Binds the bjy_pb_dialog_question_show layout to a class that keeps its LinearLayout root and six
 * required children: three TextViews, one RelativeLayout and two LinearLayouts. Control always
 * runs from inflate, or from a view the caller already has, into bind. Bind checks each child by
 * id in a fixed order and then calls the private constructor once with all of them. A layout
 * missing any of these ids never yields a binding, so the public fields are never null.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are immutable, and each field is assigned once in the constructor.
 */
public final class BjyPbDialogQuestionShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogBaseTitle;

  @NonNull
  public final RelativeLayout dialogBaseTitleContainer;

  @NonNull
  public final LinearLayout dialogClose;

  @NonNull
  public final LinearLayout llShowContainer;

  @NonNull
  public final TextView tvNoAnswer;

  @NonNull
  public final TextView tvStandardAnswer;

  private BjyPbDialogQuestionShowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer,
      @NonNull LinearLayout dialogClose, @NonNull LinearLayout llShowContainer,
      @NonNull TextView tvNoAnswer, @NonNull TextView tvStandardAnswer) {
    this.rootView = rootView;
    this.dialogBaseTitle = dialogBaseTitle;
    this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    this.dialogClose = dialogClose;
    this.llShowContainer = llShowContainer;
    this.tvNoAnswer = tvNoAnswer;
    this.tvStandardAnswer = tvStandardAnswer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbDialogQuestionShowBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is created detached and with no parent, so the caller must add getRoot to a
    // container before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbDialogQuestionShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; passing the parent only shapes the root's layout params.
    // Adding the view is done explicitly and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bjy_pb_dialog_question_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbDialogQuestionShowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The six lookups run in field order, and the first one that returns null ends the block. For
    // example, if ll_show_container is absent, the first three views are found, the fourth check
    // breaks, and id still holds R.id.ll_show_container.
    missingId: {
      id = R.id.dialog_base_title;
      TextView dialogBaseTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.dialog_base_title_container;
      RelativeLayout dialogBaseTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseTitleContainer == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      LinearLayout dialogClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      id = R.id.ll_show_container;
      LinearLayout llShowContainer = ViewBindings.findChildViewById(rootView, id);
      if (llShowContainer == null) {
        break missingId;
      }

      id = R.id.tv_no_answer;
      TextView tvNoAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAnswer == null) {
        break missingId;
      }

      id = R.id.tv_standard_answer;
      TextView tvStandardAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvStandardAnswer == null) {
        break missingId;
      }

      // Getting here means every lookup succeeded; the cast still needs rootView to be a
      // LinearLayout and throws ClassCastException if it is not.
      return new BjyPbDialogQuestionShowBinding((LinearLayout) rootView, dialogBaseTitle,
          dialogBaseTitleContainer, dialogClose, llShowContainer, tvNoAnswer, tvStandardAnswer);
    }
    // The id that was set last before the break is the missing one, and it is turned into its
    // resource name so the NullPointerException message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
