/*
 * Binds the animated PPT error dialog layout, whose RelativeLayout root holds a description, a
 * suggestion and negative and positive button text views. inflate builds the view tree and hands
 * it to bind. bind resolves the four children by id, then either constructs the binding or throws
 * a NullPointerException naming the missing id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * 动画PPT报错Dialog
 */
public final class BjyDialogAnimPptOvertimeBinding implements ViewBinding {
  /**
   * getRoot returns this same view on every call, so each binding owns exactly one inflated tree.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView animPptErrorDescription;

  @NonNull
  public final TextView animPptErrorNegativeBtn;

  @NonNull
  public final TextView animPptErrorPositiveBtn;

  @NonNull
  public final TextView animPptErrorSuggestion;

  /**
   * Reached only from bind, after all four lookups have succeeded.
   */
  private BjyDialogAnimPptOvertimeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView animPptErrorDescription, @NonNull TextView animPptErrorNegativeBtn,
      @NonNull TextView animPptErrorPositiveBtn, @NonNull TextView animPptErrorSuggestion) {
    this.rootView = rootView;
    this.animPptErrorDescription = animPptErrorDescription;
    this.animPptErrorNegativeBtn = animPptErrorNegativeBtn;
    this.animPptErrorPositiveBtn = animPptErrorPositiveBtn;
    this.animPptErrorSuggestion = animPptErrorSuggestion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyDialogAnimPptOvertimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: the root is created detached and keeps no container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyDialogAnimPptOvertimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the dialog's own root; attaching happens separately, so bind
    // always receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.bjy_dialog_anim_ppt_overtime, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyDialogAnimPptOvertimeBinding bind(@NonNull View rootView) {
    int id;
    // If only anim_ppt_error_positive_btn were absent, the description and negative-button lookups
    // would pass, id would hold the positive-button id at the break, and that name would appear in
    // the exception.
    missingId: {
      id = R.id.anim_ppt_error_description;
      TextView animPptErrorDescription = ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorDescription == null) {
        break missingId;
      }

      id = R.id.anim_ppt_error_negative_btn;
      TextView animPptErrorNegativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorNegativeBtn == null) {
        break missingId;
      }

      id = R.id.anim_ppt_error_positive_btn;
      TextView animPptErrorPositiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorPositiveBtn == null) {
        break missingId;
      }

      id = R.id.anim_ppt_error_suggestion;
      TextView animPptErrorSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (animPptErrorSuggestion == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a RelativeLayout, even when all
      // four children exist.
      return new BjyDialogAnimPptOvertimeBinding((RelativeLayout) rootView,
          animPptErrorDescription, animPptErrorNegativeBtn, animPptErrorPositiveBtn,
          animPptErrorSuggestion);
    }
    // Runs only after a break, so id is always the first id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
