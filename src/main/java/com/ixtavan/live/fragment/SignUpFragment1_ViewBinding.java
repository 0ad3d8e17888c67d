/*
 * Binds SignUpFragment1 to its layout. The next and send-code buttons are stored in fields and
 * given debounced listeners for onNextClick and onCodeSendClick. The code and phone inputs, their
 * TextInputLayouts and the checkbox container are stored as fields. The protocol view only gets a
 * listener, which calls ClickProtocol. unbind nulls the fields, detaches all three listeners and
 * refuses to run twice.
 */
package com.ixtavan.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class SignUpFragment1_ViewBinding implements Unbinder {
  private SignUpFragment1 target;

  /**
   * These three view fields keep the clickable views so unbind can detach their listeners.
   */
  private View view2131296382;

  private View view2131297062;

  private View view2131297061;

  @UiThread
  public SignUpFragment1_ViewBinding(final SignUpFragment1 target, View source) {
    this.target = target;

    View view;
    // This view is both a field and a click target, so it is found once, cast to Button for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.activity_login_btn, "field 'btnNext' and method 'onNextClick'");
    target.btnNext = Utils.castView(view, R.id.activity_login_btn, "field 'btnNext'", Button.class);
    view2131296382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fragment_register_1_send_code, "field 'btnCode' and method 'onCodeSendClick'");
    target.btnCode = Utils.castView(view, R.id.fragment_register_1_send_code, "field 'btnCode'", Button.class);
    view2131297062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCodeSendClick();
      }
    });
    target.tilCode = Utils.findRequiredViewAsType(source, R.id.activity_code_til, "field 'tilCode'", TextInputLayout.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.activity_code_ev, "field 'etCode'", EditText.class);
    target.tilPhone = Utils.findRequiredViewAsType(source, R.id.activity_mobile_til, "field 'tilPhone'", TextInputLayout.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.activity_mobile_ev, "field 'etPhone'", EditText.class);
    target.llCbContainer = Utils.findRequiredViewAsType(source, R.id.fragment_signup_one_cb_container, "field 'llCbContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_register_1_protocol, "method 'ClickProtocol'");
    view2131297061 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickProtocol();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment1 target = this.target;
    // Throws on a repeated unbind, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnNext = null;
    target.btnCode = null;
    target.tilCode = null;
    target.etCode = null;
    target.tilPhone = null;
    target.etPhone = null;
    target.llCbContainer = null;

    // Detaching each listener ends the view's reference to the fragment held through the anonymous
    // listener.
    view2131296382.setOnClickListener(null);
    view2131296382 = null;
    view2131297062.setOnClickListener(null);
    view2131297062 = null;
    view2131297061.setOnClickListener(null);
    view2131297061 = null;
  }
}
