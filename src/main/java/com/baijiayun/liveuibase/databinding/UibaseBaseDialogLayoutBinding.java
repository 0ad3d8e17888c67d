/*
 * Binds the uibase_base_dialog_layout layout to typed fields: a RelativeLayout root with an
 * ImageView, several TextView and StateTextView children and two nested RelativeLayout containers.
 * inflate builds the view tree and passes its root to bind. bind looks up nine child views by id
 * in a fixed order and stops at the first one missing. The id variable tracks the current lookup,
 * so the exception names exactly the view that failed. The root is exposed twice, through getRoot
 * and as the root-container field.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;
import com.baijiayun.livebase.widgets.view.StateTextView;

public final class UibaseBaseDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bjyscBaseDialogButtonContainer;

  @NonNull
  public final ImageView bjyscBaseDialogIcon;

  @NonNull
  public final TextView bjyscBaseDialogMainDisplay;

  @NonNull
  public final RelativeLayout bjyscBaseDialogMainDisplayContainer;

  @NonNull
  public final StateTextView bjyscBaseDialogNegative;

  @NonNull
  public final StateTextView bjyscBaseDialogPositiveBlue;

  @NonNull
  public final TextView bjyscBaseDialogPositiveRed;

  @NonNull
  public final TextView bjyscBaseDialogShowStudyReport;

  @NonNull
  public final TextView bjyscBaseDialogSubtitle;

  /**
   * This is the same object as rootView, because bind fills it from the root rather than by
   * lookup.
   */
  @NonNull
  public final RelativeLayout bjyscCommonDialogRootContainer;

  private UibaseBaseDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bjyscBaseDialogButtonContainer, @NonNull ImageView bjyscBaseDialogIcon,
      @NonNull TextView bjyscBaseDialogMainDisplay,
      @NonNull RelativeLayout bjyscBaseDialogMainDisplayContainer,
      @NonNull StateTextView bjyscBaseDialogNegative,
      @NonNull StateTextView bjyscBaseDialogPositiveBlue,
      @NonNull TextView bjyscBaseDialogPositiveRed,
      @NonNull TextView bjyscBaseDialogShowStudyReport, @NonNull TextView bjyscBaseDialogSubtitle,
      @NonNull RelativeLayout bjyscCommonDialogRootContainer) {
    this.rootView = rootView;
    this.bjyscBaseDialogButtonContainer = bjyscBaseDialogButtonContainer;
    this.bjyscBaseDialogIcon = bjyscBaseDialogIcon;
    this.bjyscBaseDialogMainDisplay = bjyscBaseDialogMainDisplay;
    this.bjyscBaseDialogMainDisplayContainer = bjyscBaseDialogMainDisplayContainer;
    this.bjyscBaseDialogNegative = bjyscBaseDialogNegative;
    this.bjyscBaseDialogPositiveBlue = bjyscBaseDialogPositiveBlue;
    this.bjyscBaseDialogPositiveRed = bjyscBaseDialogPositiveRed;
    this.bjyscBaseDialogShowStudyReport = bjyscBaseDialogShowStudyReport;
    this.bjyscBaseDialogSubtitle = bjyscBaseDialogSubtitle;
    this.bjyscCommonDialogRootContainer = bjyscCommonDialogRootContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBaseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBaseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached by hand below so that bind gets
    // the inflated root, not the parent that inflate returns when it attaches; true with a null
    // parent is not allowed.
    View root = inflater.inflate(R.layout.uibase_base_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBaseDialogLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Lookups run in this order, and id is set before each one. For example, if the button
      // container and icon are found but the main display is missing, id holds
      // bjysc_base_dialog_main_display when the break fires, and that name goes into the message.
      id = R.id.bjysc_base_dialog_button_container;
      RelativeLayout bjyscBaseDialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_icon;
      ImageView bjyscBaseDialogIcon = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogIcon == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_main_display;
      TextView bjyscBaseDialogMainDisplay = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogMainDisplay == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_main_display_container;
      RelativeLayout bjyscBaseDialogMainDisplayContainer = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogMainDisplayContainer == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_negative;
      // Both StateTextView lookups rely on the generic return type of findChildViewById. A view of
      // another class under this id fails on the cast at assignment instead of giving null.
      StateTextView bjyscBaseDialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogNegative == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_positive_blue;
      StateTextView bjyscBaseDialogPositiveBlue = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogPositiveBlue == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_positive_red;
      TextView bjyscBaseDialogPositiveRed = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogPositiveRed == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_show_study_report;
      TextView bjyscBaseDialogShowStudyReport = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogShowStudyReport == null) {
        break missingId;
      }

      id = R.id.bjysc_base_dialog_subtitle;
      TextView bjyscBaseDialogSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (bjyscBaseDialogSubtitle == null) {
        break missingId;
      }

      // There is no lookup here: findChildViewById searches below the root, and this field is the
      // root itself, so it can never be the missing view.
      RelativeLayout bjyscCommonDialogRootContainer = (RelativeLayout) rootView;

      // The root is cast again for the rootView field. A root that is not a RelativeLayout has
      // already failed with ClassCastException on the cast just above.
      return new UibaseBaseDialogLayoutBinding((RelativeLayout) rootView,
          bjyscBaseDialogButtonContainer, bjyscBaseDialogIcon, bjyscBaseDialogMainDisplay,
          bjyscBaseDialogMainDisplayContainer, bjyscBaseDialogNegative, bjyscBaseDialogPositiveBlue,
          bjyscBaseDialogPositiveRed, bjyscBaseDialogShowStudyReport, bjyscBaseDialogSubtitle,
          bjyscCommonDialogRootContainer);
    }
    // This is reached only through a break. getResourceName turns the integer id into its
    // package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
