/*
 * Binds the company-info fragment's view fields to views in its inflated layout. It also routes
 * clicks on the address field and the next button to onAddressSelectorClicked and
 * onNextBtnClicked. The fragment keeps the returned Unbinder and calls unbind in onDestroyView,
 * which nulls the fields and removes both listeners.
 */
package com.ixtavan.live.fragment;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class SignUpCompanyInfoFragment_ViewBinding implements Unbinder {
  /**
   * The target is set to null by unbind, which also blocks a second unbind.
   */
  private SignUpCompanyInfoFragment target;

  /**
   * This field and the next hold the two clickable views, so unbind can remove their listeners.
   */
  private View view2131296725;

  private View view2131297705;

  public SignUpCompanyInfoFragment_ViewBinding(final SignUpCompanyInfoFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // without one of these fields fails at bind time.
    target.companyNameTil = Utils.findRequiredViewAsType(source, R.id.company_name_til, "field 'companyNameTil'", TextInputLayout.class);
    target.companyNameEt = Utils.findRequiredViewAsType(source, R.id.company_name_et, "field 'companyNameEt'", EditText.class);
    target.companyAddressTil = Utils.findRequiredViewAsType(source, R.id.company_address_til, "field 'companyAddressTil'", TextInputLayout.class);
    // A click on the address EditText opens the picker, and the picked names are then written into
    // it.
    view = Utils.findRequiredView(source, R.id.company_address_et, "field 'companyAddressEt' and method 'onAddressSelectorClicked'");
    target.companyAddressEt = Utils.castView(view, R.id.company_address_et, "field 'companyAddressEt'", EditText.class);
    view2131296725 = view;
    // Debouncing drops further clicks until the next frame, so a quick double tap opens one
    // picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressSelectorClicked();
      }
    });
    target.contactUsernameTil = Utils.findRequiredViewAsType(source, R.id.contact_username_til, "field 'contactUsernameTil'", TextInputLayout.class);
    target.contactUsernameEt = Utils.findRequiredViewAsType(source, R.id.contact_username_et, "field 'contactUsernameEt'", EditText.class);
    target.companyDetailAddressTil = Utils.findRequiredViewAsType(source, R.id.company_detail_address_til, "field 'companyDetailAddressTil'", TextInputLayout.class);
    target.companyDetailAddressEt = Utils.findRequiredViewAsType(source, R.id.company_detail_address_et, "field 'companyDetailAddressEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sign_up_next_btn, "field 'nextBtn' and method 'onNextBtnClicked'");
    target.nextBtn = Utils.castView(view, R.id.sign_up_next_btn, "field 'nextBtn'", Button.class);
    view2131297705 = view;
    // Debouncing stops a double tap from running the check twice and pushing two account
    // fragments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextBtnClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SignUpCompanyInfoFragment target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.companyNameTil = null;
    target.companyNameEt = null;
    target.companyAddressTil = null;
    target.companyAddressEt = null;
    target.contactUsernameTil = null;
    target.contactUsernameEt = null;
    target.companyDetailAddressTil = null;
    target.companyDetailAddressEt = null;
    target.nextBtn = null;

    // The listeners capture the fragment, so clearing them releases it from the views.
    view2131296725.setOnClickListener(null);
    view2131296725 = null;
    view2131297705.setOnClickListener(null);
    view2131297705 = null;
  }
}
