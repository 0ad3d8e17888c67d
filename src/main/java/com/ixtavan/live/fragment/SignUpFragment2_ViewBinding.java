/*
 * Binds SignUpFragment2 to its layout. The password input and its TextInputLayout are stored as
 * fields. The show-password checkbox and the next button are stored as well and given debounced
 * listeners for clickShowPassword and clickNext. unbind nulls the four fields, detaches both
 * listeners and throws if called a second time.
 */
package com.ixtavan.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class SignUpFragment2_ViewBinding implements Unbinder {
  private SignUpFragment2 target;

  /**
   * Both clickable views are kept so unbind can remove their listeners after the fields are
   * cleared.
   */
  private View view2131297064;

  private View view2131297063;

  @UiThread
  public SignUpFragment2_ViewBinding(final SignUpFragment2 target, View source) {
    this.target = target;

    View view;
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.fragment_register_2_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fragment_register_2_checkbox, "field 'cbShowPass' and method 'clickShowPassword'");
    // Found once as a plain View, then cast to CheckBox for the field. A view of another class
    // fails here at bind time.
    target.cbShowPass = Utils.castView(view, R.id.fragment_register_2_checkbox, "field 'cbShowPass'", CheckBox.class);
    view2131297064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShowPassword();
      }
    });
    target.tilPassword = Utils.findRequiredViewAsType(source, R.id.fragment_register_2_password_til, "field 'tilPassword'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_register_2_btn, "field 'btnNext' and method 'clickNext'");
    target.btnNext = Utils.castView(view, R.id.fragment_register_2_btn, "field 'btnNext'", Button.class);
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNext();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpFragment2 target = this.target;
    // target is nulled on the first call, so any later call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.cbShowPass = null;
    target.tilPassword = null;
    target.btnNext = null;

    view2131297064.setOnClickListener(null);
    view2131297064 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
  }
}
