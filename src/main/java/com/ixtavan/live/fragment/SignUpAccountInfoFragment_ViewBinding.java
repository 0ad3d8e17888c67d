/*
 * Binds the account-info fragment's package-private view fields to views found in its inflated
 * layout. It also routes clicks on three views to getSmsCode, registerComplete and ClickProtocol.
 * The constructor takes the fragment and the layout root and fills every field or throws. unbind
 * reverses this once: it nulls the fields, removes the listeners and drops the target.
 */
package com.ixtavan.live.fragment;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class SignUpAccountInfoFragment_ViewBinding implements Unbinder {
  /**
   * The target is set to null by unbind, which also serves as the guard against a second unbind.
   */
  private SignUpAccountInfoFragment target;

  /**
   * This field and the next two hold the three clickable views, so unbind can remove their
   * listeners.
   */
  private View view2131297100;

  private View view2131297565;

  private View view2131297079;

  public SignUpAccountInfoFragment_ViewBinding(final SignUpAccountInfoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has another type. The quoted
    // text names the field in that error.
    target.emailTil = Utils.findRequiredViewAsType(source, R.id.email_til, "field 'emailTil'", TextInputLayout.class);
    target.emailEt = Utils.findRequiredViewAsType(source, R.id.email_et, "field 'emailEt'", EditText.class);
    target.phoneTil = Utils.findRequiredViewAsType(source, R.id.phone_til, "field 'phoneTil'", TextInputLayout.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'phoneNumberEt'", EditText.class);
    target.smsCodeTil = Utils.findRequiredViewAsType(source, R.id.sms_code_til, "field 'smsCodeTil'", TextInputLayout.class);
    target.smsCodeEt = Utils.findRequiredViewAsType(source, R.id.sms_code_et, "field 'smsCodeEt'", EditText.class);
    target.passwordTil = Utils.findRequiredViewAsType(source, R.id.password_til, "field 'passwordTil'", TextInputLayout.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", EditText.class);
    // The view is looked up once and then cast, because the same object is needed for the field
    // and for the click listener.
    view = Utils.findRequiredView(source, R.id.get_sms_code_tv, "field 'getSmsCodeTv' and method 'getSmsCode'");
    target.getSmsCodeTv = Utils.castView(view, R.id.get_sms_code_tv, "field 'getSmsCodeTv'", TextView.class);
    view2131297100 = view;
    // The debouncing listener drops further clicks until the next frame, so a quick double tap
    // requests one SMS code.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSmsCode();
      }
    });
    target.protocolCheckBox = Utils.findRequiredViewAsType(source, R.id.fragment_signup_account_cb, "field 'protocolCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.register_complete_btn, "field 'registerCompleteBtn' and method 'registerComplete'");
    target.registerCompleteBtn = Utils.castView(view, R.id.register_complete_btn, "field 'registerCompleteBtn'", Button.class);
    view2131297565 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerComplete();
      }
    });
    // The protocol link gets only a click handler and no field.
    view = Utils.findRequiredView(source, R.id.fragment_register_account_protocol, "method 'ClickProtocol'");
    view2131297079 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickProtocol();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpAccountInfoFragment target = this.target;
    // A second unbind throws IllegalStateException instead of failing on the null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailTil = null;
    target.emailEt = null;
    target.phoneTil = null;
    target.phoneNumberEt = null;
    target.smsCodeTil = null;
    target.smsCodeEt = null;
    target.passwordTil = null;
    target.passwordEt = null;
    target.getSmsCodeTv = null;
    target.protocolCheckBox = null;
    target.registerCompleteBtn = null;

    // The listeners capture the fragment, so clearing them stops the views from keeping it
    // reachable.
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297565.setOnClickListener(null);
    view2131297565 = null;
    view2131297079.setOnClickListener(null);
    view2131297079 = null;
  }
}
