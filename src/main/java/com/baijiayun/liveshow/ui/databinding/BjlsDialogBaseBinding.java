/*
 * Gives typed access to the five child views of bjls_dialog_base under a LinearLayout root. The
 * inflate overloads create the hierarchy and hand it to bind, which looks up each id in turn. bind
 * stops at the first missing id with a NullPointerException naming it, and otherwise builds the
 * binding through the private constructor. Fields are final and set once, so an instance never
 * changes which views it refers to.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjlsDialogBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout dialogBaseContent;

  @NonNull
  public final TextView dialogBaseEdit;

  @NonNull
  public final TextView dialogBaseTitle;

  @NonNull
  public final RelativeLayout dialogBaseTitleContainer;

  @NonNull
  public final LinearLayout dialogClose;

  /**
   * Called only from bind, after each child has been checked for null, and stores the references
   * without checking them again.
   */
  private BjlsDialogBaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout dialogBaseContent, @NonNull TextView dialogBaseEdit,
      @NonNull TextView dialogBaseTitle, @NonNull RelativeLayout dialogBaseTitleContainer,
      @NonNull LinearLayout dialogClose) {
    this.rootView = rootView;
    this.dialogBaseContent = dialogBaseContent;
    this.dialogBaseEdit = dialogBaseEdit;
    this.dialogBaseTitle = dialogBaseTitle;
    this.dialogBaseTitleContainer = dialogBaseTitleContainer;
    this.dialogClose = dialogClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjlsDialogBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, when given, supplies LayoutParams for the root. The root is added to parent only when
   * attachToParent is true, and that case requires a non-null parent because addView is called on
   * it.
   */
  @NonNull
  public static BjlsDialogBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjls_dialog_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjlsDialogBaseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // dialog_base_content is checked first and dialog_close last, so when several ids are
      // absent, only the earliest appears in the exception.
      id = R.id.dialog_base_content;
      FrameLayout dialogBaseContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseContent == null) {
        break missingId;
      }

      id = R.id.dialog_base_edit;
      TextView dialogBaseEdit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseEdit == null) {
        break missingId;
      }

      id = R.id.dialog_base_title;
      TextView dialogBaseTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseTitle == null) {
        break missingId;
      }

      id = R.id.dialog_base_title_container;
      RelativeLayout dialogBaseTitleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogBaseTitleContainer == null) {
        break missingId;
      }

      id = R.id.dialog_close;
      LinearLayout dialogClose = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dialogClose == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five lookups pass, so a root of another
      // class throws ClassCastException here rather than the missing-id error.
      return new BjlsDialogBaseBinding((LinearLayout) rootView, dialogBaseContent, dialogBaseEdit,
          dialogBaseTitle, dialogBaseTitleContainer, dialogClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
