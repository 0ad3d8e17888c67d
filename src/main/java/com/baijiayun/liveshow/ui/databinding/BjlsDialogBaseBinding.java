package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveshow.ui.R;

import g.o0_2;
import g.q0_2;

import v2.b_2;
import v2.c_2;

/**
 * Holds the views of the bjls_dialog_base layout. Only bind creates instances, after null-checking
 * each lookup, so every field is non-null.
 */
public final class BjlsDialogBaseBinding implements b_2 {
  @o0_2
  private final LinearLayout rootView;

  @o0_2
  public final FrameLayout dialogBaseContent;

  @o0_2
  public final TextView dialogBaseEdit;

  @o0_2
  public final TextView dialogBaseTitle;

  @o0_2
  public final RelativeLayout dialogBaseTitleContainer;

  @o0_2
  public final LinearLayout dialogClose;

  /**
   * Argument order must match the call in bind. The two TextView parameters can be swapped without
   * a compile error.
   */
  private BjlsDialogBaseBinding(@o0_2 LinearLayout rootView,
      @o0_2 FrameLayout dialogBaseContent, @o0_2 TextView dialogBaseEdit,
      @o0_2 TextView dialogBaseTitle, @o0_2 RelativeLayout dialogBaseTitleContainer,
      @o0_2 LinearLayout dialogClose) {
    this.rootView = rootView;
    this.dialogBaseContent = dialogBaseContent;
    this.dialogBaseEdit = dialogBaseEdit;
    this.dialogBaseTitle = dialogBaseTitle;
    this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    this.dialogClose = dialogClose;
  }

  @Override
  @o0_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @o0_2
  public static BjlsDialogBaseBinding inflate(@o0_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BjlsDialogBaseBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back rather than parent. When attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bjls_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @o0_2
  public static BjlsDialogBaseBinding bind(@o0_2 View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The first null lookup jumps to the throw, and id still holds the id that failed. All ids
    // here are snake_case.
    missingId: {
      id = R.id_2.dialog_base_content;
      FrameLayout dialogBaseContent = (FrameLayout) c_2.a(rootView, id);
      if (dialogBaseContent == null) {
        break missingId;
      }

      id = R.id_2.dialog_base_edit;
      TextView dialogBaseEdit = (TextView) c_2.a(rootView, id);
      if (dialogBaseEdit == null) {
        break missingId;
      }

      id = R.id_2.dialog_base_title;
      TextView dialogBaseTitle = (TextView) c_2.a(rootView, id);
      if (dialogBaseTitle == null) {
        break missingId;
      }

      id = R.id_2.dialog_base_title_container;
      RelativeLayout dialogBaseTitleContainer = (RelativeLayout) c_2.a(rootView, id);
      if (dialogBaseTitleContainer == null) {
        break missingId;
      }

      id = R.id_2.dialog_close;
      LinearLayout dialogClose = (LinearLayout) c_2.a(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all child checks.
      return new BjlsDialogBaseBinding((LinearLayout) rootView, dialogBaseContent, dialogBaseEdit,
          dialogBaseTitle, dialogBaseTitleContainer, dialogClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
