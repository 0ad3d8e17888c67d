/*
 * Holds typed references to the views of a phone-binding dialog: a close icon, a title, phone and
 * verification-code fields, a text to request a code, cancel and confirm texts and a divider, all
 * under a ConstraintLayout root. The inflate overloads build the tree from the layout resource,
 * optionally add it to a parent, then delegate to bind. bind looks up eight children by ID in a
 * fixed order, and the binding is built only if all of them are found. The first one absent ends
 * the search with an exception naming that resource.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowPhoneBindDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final EditText etVerifyCode;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvBindPhoneTitle;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvGetVerifyCode;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the public fields is ever
   * null.
   */
  private BjyShowPhoneBindDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerLine, @NonNull EditText etPhone, @NonNull EditText etVerifyCode,
      @NonNull ImageView ivClose, @NonNull TextView tvBindPhoneTitle, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvGetVerifyCode) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.etPhone = etPhone;
    this.etVerifyCode = etVerifyCode;
    this.ivClose = ivClose;
    this.tvBindPhoneTitle = tvBindPhoneTitle;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvGetVerifyCode = tvGetVerifyCode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowPhoneBindDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowPhoneBindDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params without attaching
    // the view; addView below does the attaching. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bjy_show_phone_bind_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowPhoneBindDialogBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the return and reaching the error
    // path. Because lookups run in order, only the first gap is reported: if both et_phone and
    // tv_confirm are absent, the message names et_phone.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.et_verify_code;
      EditText etVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone_title;
      TextView tvBindPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBindPhoneTitle == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      // The root is cast here. A root that is not a ConstraintLayout raises ClassCastException
      // instead of the missing-ID error.
      return new BjyShowPhoneBindDialogBinding((ConstraintLayout) rootView, dividerLine, etPhone,
          etVerifyCode, ivClose, tvBindPhoneTitle, tvCancel, tvConfirm, tvGetVerifyCode);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
