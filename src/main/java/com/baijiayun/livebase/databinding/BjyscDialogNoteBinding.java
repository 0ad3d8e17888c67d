/*
 * Binds the note dialog layout to typed fields: a checkbox, a main text, negative and positive
 * StateTextView buttons, an inner ConstraintLayout, and the RelativeLayout root. inflate loads the
 * layout and passes its root to bind. bind casts the root first and then checks five child IDs in
 * a fixed order. It returns the binding only when all five are found, and otherwise throws a
 * NullPointerException naming the first missing ID. The root appears both as getRoot() and as
 * bjyscCommonDialogRootContainer.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.view.StateTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyscDialogNoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bjyscCommonDialogRootContainer is the root itself, not a separate child, so it and getRoot()
   * are the same object.
   */
  @NonNull
  public final RelativeLayout bjyscCommonDialogRootContainer;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout rlContainer;

  @NonNull
  public final TextView tvMainText;

  @NonNull
  public final StateTextView tvNegative;

  @NonNull
  public final StateTextView tvPositive;

  private BjyscDialogNoteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bjyscCommonDialogRootContainer, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout rlContainer, @NonNull TextView tvMainText,
      @NonNull StateTextView tvNegative, @NonNull StateTextView tvPositive) {
    this.rootView = rootView;
    this.bjyscCommonDialogRootContainer = bjyscCommonDialogRootContainer;
    this.checkbox = checkbox;
    this.rlContainer = rlContainer;
    this.tvMainText = tvMainText;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyscDialogNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyscDialogNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root proper layout params without adding it.
    // Adding is left to the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bjysc_dialog_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyscDialogNoteBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the dialog's root container.
    RelativeLayout bjyscCommonDialogRootContainer = (RelativeLayout) rootView;
    // The root cast above runs before any lookup, so a root that is not a RelativeLayout throws
    // ClassCastException before any missing ID could be reported.
    int id;
    missingId: {
      // Lookups run in the order checkbox, rlContainer, tvMainText, tvNegative, tvPositive. If
      // both tvMainText and tvPositive are absent, only tvMainText appears in the error.
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.rlContainer;
      ConstraintLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      id = R.id.tvMainText;
      TextView tvMainText = ViewBindings.findChildViewById(rootView, id);
      if (tvMainText == null) {
        break missingId;
      }

      id = R.id.tvNegative;
      // The StateTextView type is taken on trust from the call site. If the view with this ID has
      // a different class, a ClassCastException follows instead of the missing-ID error.
      StateTextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tvPositive;
      StateTextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      // The root is passed twice, as the binding's root and as the named container, so both fields
      // point to the one RelativeLayout.
      return new BjyscDialogNoteBinding(bjyscCommonDialogRootContainer,
          bjyscCommonDialogRootContainer, checkbox, rlContainer, tvMainText, tvNegative,
          tvPositive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
