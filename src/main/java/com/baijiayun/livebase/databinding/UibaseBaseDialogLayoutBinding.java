/*
 * Binds the uibase_base_dialog_layout layout, a RelativeLayout root holding twelve views found by
 * id: layouts, an ImageView, TextViews, three StateTextViews and an AppCompatImageView. inflate
 * creates the tree and hands it to bind. bind checks each id in field order and returns a binding
 * only when all are found, otherwise throwing a NullPointerException that names the first id that
 * came back null. bjyscCommonDialogRootContainer is not looked up but is the root view itself, so
 * it and getRoot return the same object. The binding keeps only these references and adds no
 * behavior.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.view.StateTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UibaseBaseDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bjyscBaseDialogButtonContainer;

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
  public final StateTextView bjyscBaseDialogPositiveRed;

  @NonNull
  public final TextView bjyscBaseDialogShowStudyReport;

  @NonNull
  public final TextView bjyscBaseDialogSubtitle;

  @NonNull
  public final RelativeLayout bjyscCommonDialogRootContainer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout rlTitleContainer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes fourteen views in field order. bind is the only caller and passes only non-null views.
   */
  private UibaseBaseDialogLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bjyscBaseDialogButtonContainer,
      @NonNull ImageView bjyscBaseDialogIcon, @NonNull TextView bjyscBaseDialogMainDisplay,
      @NonNull RelativeLayout bjyscBaseDialogMainDisplayContainer,
      @NonNull StateTextView bjyscBaseDialogNegative,
      @NonNull StateTextView bjyscBaseDialogPositiveBlue,
      @NonNull StateTextView bjyscBaseDialogPositiveRed,
      @NonNull TextView bjyscBaseDialogShowStudyReport, @NonNull TextView bjyscBaseDialogSubtitle,
      @NonNull RelativeLayout bjyscCommonDialogRootContainer,
      @NonNull AppCompatImageView ivClose, @NonNull RelativeLayout rlTitleContainer,
      @NonNull TextView tvTitle) {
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
    this.ivClose = ivClose;
    this.rlTitleContainer = rlTitleContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UibaseBaseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no LayoutParams from a parent, and the caller
    // places getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UibaseBaseDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only to build LayoutParams. attachToParent is applied by addView
    // below, which throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.uibase_base_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UibaseBaseDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Ids are checked in this order, and the block breaks at the first miss. So if both
      // bjysc_base_dialog_icon and tv_title are absent, the exception names
      // bjysc_base_dialog_icon.
      id = R.id.bjysc_base_dialog_button_container;
      ConstraintLayout bjyscBaseDialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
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
      StateTextView bjyscBaseDialogPositiveRed = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast here, partway through the lookups. A root that is not a RelativeLayout
      // throws ClassCastException only after the nine earlier ids were all found.
      RelativeLayout bjyscCommonDialogRootContainer = (RelativeLayout) rootView;

      id = R.id.iv_close;
      // The view found for iv_close must be an AppCompatImageView or a subclass. Any other type
      // throws ClassCastException at this assignment, not the missing-view exception.
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rl_title_container;
      RelativeLayout rlTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlTitleContainer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded. The root is cast again, and that cast
      // cannot fail after the one above.
      return new UibaseBaseDialogLayoutBinding((RelativeLayout) rootView,
          bjyscBaseDialogButtonContainer, bjyscBaseDialogIcon, bjyscBaseDialogMainDisplay,
          bjyscBaseDialogMainDisplayContainer, bjyscBaseDialogNegative, bjyscBaseDialogPositiveBlue,
          bjyscBaseDialogPositiveRed, bjyscBaseDialogShowStudyReport, bjyscBaseDialogSubtitle,
          bjyscCommonDialogRootContainer, ivClose, rlTitleContainer, tvTitle);
    }
    // id holds the first missing id, and getResourceName turns it into package:type/entry form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
