/*
 * Wires a SignUpDetailFragment to its layout with ButterKnife. The constructor looks up six
 * EditText and four TextInputLayout views under the given root and stores them in the fragment's
 * fields. It also attaches a debounced click listener to the confirm view that calls
 * onCompleteClick. unbind reverses this by nulling each field and removing the listener, and it
 * may run only once per binding instance.
 */
package com.ixtavan.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class SignUpDetailFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. A null value marks the binding as already cleared.
   */
  private SignUpDetailFragment target;

  /**
   * Kept so unbind can detach the click listener from the confirm view, which has no field on the
   * fragment.
   */
  private View view2131297075;

  @UiThread
  public SignUpDetailFragment_ViewBinding(final SignUpDetailFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // given class, so a layout mismatch fails at bind time rather than leaving a null field.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_email, "field 'etEmail'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_address, "field 'etAddress'", EditText.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_company, "field 'etCompany'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_contact, "field 'etContact'", EditText.class);
    target.etProduct = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_product, "field 'etProduct'", EditText.class);
    target.etWebsite = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_website, "field 'etWebsite'", EditText.class);
    target.tilEmail = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_email_til, "field 'tilEmail'", TextInputLayout.class);
    target.tilAddress = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_address_til, "field 'tilAddress'", TextInputLayout.class);
    target.tilCompany = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_company_til, "field 'tilCompany'", TextInputLayout.class);
    target.tilContact = Utils.findRequiredViewAsType(source, R.id.fragment_register_3_contact_til, "field 'tilContact'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.fragment_register_3_ok, "method 'onCompleteClick'");
    view2131297075 = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so a quick double tap
    // reaches onCompleteClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCompleteClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpDetailFragment target = this.target;
    // A second unbind call throws here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etEmail = null;
    target.etAddress = null;
    target.etCompany = null;
    target.etContact = null;
    target.etProduct = null;
    target.etWebsite = null;
    target.tilEmail = null;
    target.tilAddress = null;
    target.tilCompany = null;
    target.tilContact = null;

    // Removing the listener drops the anonymous listener's reference to the fragment, so the view
    // no longer holds it.
    view2131297075.setOnClickListener(null);
    view2131297075 = null;
  }
}
