/*
 * Binds a dialog layout with title, hint and confirm texts plus a checkbox and its label text
 * under a ConstraintLayout root. inflate loads the layout and passes its root to bind, which
 * resolves the five children in a fixed order, casting each to its declared type. The instance is
 * created only if every lookup succeeds; otherwise the first missing id is reported in a
 * NullPointerException.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBasePptClearAllDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogConfirmTv;

  @NonNull
  public final TextView dialogHintTv;

  /**
   * Typed as AppCompatCheckBox, so the layout must declare that class or a subclass for the cast
   * in bind to pass.
   */
  @NonNull
  public final AppCompatCheckBox dialogNotRemindCb;

  @NonNull
  public final TextView dialogNotRemindTv;

  @NonNull
  public final TextView dialogTitleTv;

  /**
   * Private; reachable only from bind after all five views were found.
   */
  private BjyBasePptClearAllDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogConfirmTv, @NonNull TextView dialogHintTv,
      @NonNull AppCompatCheckBox dialogNotRemindCb, @NonNull TextView dialogNotRemindTv,
      @NonNull TextView dialogTitleTv) {
    this.rootView = rootView;
    this.dialogConfirmTv = dialogConfirmTv;
    this.dialogHintTv = dialogHintTv;
    this.dialogNotRemindCb = dialogNotRemindCb;
    this.dialogNotRemindTv = dialogNotRemindTv;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBasePptClearAllDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBasePptClearAllDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false here so the inflater returns the dialog root rather than parent;
    // attaching is done explicitly below when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_base_ppt_clear_all_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBasePptClearAllDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups follow a fixed order; for example, if both dialog_hint_tv and dialog_title_tv are
      // absent, only dialog_hint_tv is reported because it is checked first.
      id = R.id.dialog_confirm_tv;
      TextView dialogConfirmTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogConfirmTv == null) {
        break missingId;
      }

      id = R.id.dialog_hint_tv;
      TextView dialogHintTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogHintTv == null) {
        break missingId;
      }

      id = R.id.dialog_not_remind_cb;
      // A ClassCastException, not the missing-view exception, results if a view with this id
      // exists but is not an AppCompatCheckBox.
      AppCompatCheckBox dialogNotRemindCb = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (dialogNotRemindCb == null) {
        break missingId;
      }

      id = R.id.dialog_not_remind_tv;
      TextView dialogNotRemindTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogNotRemindTv == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      TextView dialogTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // The cast of rootView requires a ConstraintLayout root element.
      return new BjyBasePptClearAllDialogBinding((ConstraintLayout) rootView, dialogConfirmTv,
          dialogHintTv, dialogNotRemindCb, dialogNotRemindTv, dialogTitleTv);
    }
    // Maps the failing id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
