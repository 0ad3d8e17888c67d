package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;

import g.o0_2;
import g.q0_2;

import v2.b_2;
import v2.c_2;

/**
 * Binds the beauty settings dialog layout; all three child views are required.
 */
public final class BjyFragmentSettingBeautyDialogBinding implements b_2 {
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final AppCompatImageView closeIv;

  @o0_2
  public final View divView;

  @o0_2
  public final FrameLayout settingContainer;

  private BjyFragmentSettingBeautyDialogBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 AppCompatImageView closeIv, @o0_2 View divView,
      @o0_2 FrameLayout settingContainer) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.divView = divView;
    this.settingContainer = settingContainer;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static BjyFragmentSettingBeautyDialogBinding inflate(@o0_2 LayoutInflater inflater) {
    // With no parent, layout params declared on the layout's root are not applied.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BjyFragmentSettingBeautyDialogBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the view is added once, below; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_fragment_setting_beauty_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static BjyFragmentSettingBeautyDialogBinding bind(@o0_2 View rootView) {
    // Looks up each required child; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id_2.close_iv;
      AppCompatImageView closeIv = (AppCompatImageView) c_2.a(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id_2.div_view;
      View divView = c_2.a(rootView, id);
      if (divView == null) {
        break missingId;
      }

      id = R.id_2.setting_container;
      FrameLayout settingContainer = (FrameLayout) c_2.a(rootView, id);
      if (settingContainer == null) {
        break missingId;
      }

      // The root view is cast to ConstraintLayout, so any other root type throws
      // ClassCastException.
      return new BjyFragmentSettingBeautyDialogBinding((ConstraintLayout) rootView, closeIv,
          divView, settingContainer);
    }
    // Reached only by a break, with id holding the first missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
