/*
 * Binds the bjy_fragment_setting_preview_dialog layout, a ConstraintLayout root with three
 * required children: an AppCompatImageView, a plain View and a FrameLayout. inflate passes the
 * inflated root to bind, which looks up closeIv, divView and settingContainer in that order. It
 * throws at the first one missing and otherwise builds the binding through the private
 * constructor.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyFragmentSettingPreviewDialogBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView closeIv;

  /**
   * Typed as plain View, so any view class under div_view is accepted.
   */
  @NonNull
  public final View divView;

  @NonNull
  public final FrameLayout settingContainer;

  private BjyFragmentSettingPreviewDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView closeIv, @NonNull View divView,
      @NonNull FrameLayout settingContainer) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.divView = divView;
    this.settingContainer = settingContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentSettingPreviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentSettingPreviewDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that the layout root, not the parent, is returned; with attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.bjy_fragment_setting_preview_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentSettingPreviewDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_iv;
      AppCompatImageView closeIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.div_view;
      // No cast, so only a missing div_view can fail here.
      View divView = ViewBindings.findChildViewById(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id.setting_container;
      FrameLayout settingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, after all
      // three children were found.
      return new BjyFragmentSettingPreviewDialogBinding((ConstraintLayout) rootView, closeIv,
          divView, settingContainer);
    }
    // Reached only through a break, with id naming the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
