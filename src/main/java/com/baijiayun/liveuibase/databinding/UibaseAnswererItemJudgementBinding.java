/*
 * Binds the answerer judgement item layout to typed fields. inflate builds the view tree and hands
 * it to bind, which looks up the check icon, option icon and option text by ID. bind either
 * returns an instance holding all three or throws naming the first missing ID. The fields are
 * final and set once in the private constructor, so an instance never holds a null view.
 */
package com.baijiayun.liveuibase.databinding;

import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * A view binding implementation for uibase_answerer_item_judgement.xml.
 */
public final class UibaseAnswererItemJudgementBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final android.widget.RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCheck;

  @androidx.annotation.NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivOption;

  @androidx.annotation.NonNull
  public final android.widget.TextView tvOption;

  private UibaseAnswererItemJudgementBinding(
      @androidx.annotation.NonNull android.widget.RelativeLayout rootView,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ivCheck,
      @androidx.annotation.NonNull androidx.appcompat.widget.AppCompatImageView ivOption,
      @androidx.annotation.NonNull android.widget.TextView tvOption) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivOption = ivOption;
    this.tvOption = tvOption;
  }

  @Override
  @androidx.annotation.NonNull
  public android.widget.RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static UibaseAnswererItemJudgementBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater) {
    // Shortcut that inflates with no parent, so no container supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static UibaseAnswererItemJudgementBinding inflate(
      @androidx.annotation.NonNull android.view.LayoutInflater inflater,
      @androidx.annotation.Nullable android.view.ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false still lets parent supply layout params. Attaching is
    // done by hand below, and a true flag with a null parent throws at addView.
    android.view.View root = inflater.inflate(R.layout.uibase_answerer_item_judgement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static UibaseAnswererItemJudgementBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
    int id;
    // Each lookup stores its ID in id before the check, so a break leaves id naming the first view
    // not found.
    missingId: {
      id = R.id.iv_check;
      androidx.appcompat.widget.AppCompatImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.iv_option;
      androidx.appcompat.widget.AppCompatImageView ivOption = ViewBindings.findChildViewById(rootView, id);
      if (ivOption == null) {
        break missingId;
      }

      id = R.id.tv_option;
      android.widget.TextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type raises
      // ClassCastException here.
      return new UibaseAnswererItemJudgementBinding((android.widget.RelativeLayout) rootView, ivCheck,
          ivOption, tvOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
