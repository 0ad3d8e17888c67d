/*
 * Collects six detail fields and passes them to the detail presenter without local checks. The
 * presenter answers through the contract callbacks: they show or hide errors on the email,
 * address, company and contact layouts, show a failure tip, or open the success dialog. Closing
 * that dialog in any way launches MainActivity and finishes the host activity. If the consulting
 * button was used, the given url is opened after MainActivity is launched.
 */
package com.ixtavan.live.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixtavan.live.R;
import com.ixtavan.live.activity.MainActivity;
import com.ixtavan.live.logic.register.RegisterContract;
import com.baijiahulian.android.base.fragment.BaseFragment;
import com.baijiahulian.android.base.utils.TipUtil;
import com.baijiayun.livecore.utils.CommonUtils;

public class SignUpDetailFragment extends BaseFragment implements RegisterContract.DetailView {
    TextInputLayout tilEmail;
    TextInputLayout tilAddress;
    TextInputLayout tilCompany;
    TextInputLayout tilContact;
    EditText etEmail;
    EditText etAddress;
    EditText etCompany;
    EditText etContact;
    /**
     * Product and website have no TextInputLayout, so no error is ever shown for them.
     */
    EditText etProduct;
    EditText etWebsite;

    private RegisterContract.DetailPresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_3, container, false);
        ButterKnife.bind(SignUpDetailFragment.this, rootView);
        return rootView;
    }


    public void onCompleteClick(){
        // The strings are passed as typed, in the order email, address, company, contact, product,
        // website. The presenter must be set first.
        presenter.sendDetailInfo(etEmail.getText().toString(),etAddress.getText().toString(),
                etCompany.getText().toString(),etContact.getText().toString(),
                etProduct.getText().toString(),etWebsite.getText().toString());
    }

    @Override
    public void showSendDetailSuccess(String message,final String url) {
        // A one-element array lets the callbacks, which can only capture effectively final locals,
        // record which button was pressed.
        final boolean[] openConsulting = {false};
        new MaterialDialog.Builder(getContext())
                .title(R.string.register_success)
                .content(message)
                .negativeText(getString(R.string.open_consulting))
                .positiveText(R.string.confirm)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The url is opened by the dismiss listener, after MainActivity is
                        // launched, so it stays on top.
                        openConsulting[0] = true;
                        dialog.dismiss();
                    }
                })
                .dismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // The order matters: MainActivity starts first, the url is then opened on
                        // top of it, and the host activity finishes last.
                        MainActivity.launch(getContext());
                        if (openConsulting[0]) {
                            CommonUtils.startActivityByUrl(getContext(),url);
                        }
                        getActivity().finish();
                    }
                })
                .build().show();
    }

    @Override
    public void showSendDetailFail(String message) {
        TipUtil.showError(message);
    }

    @Override
    public void showEmailInvalid() {
        // The error area is enabled before the message is set so that the message shows.
        tilEmail.setErrorEnabled(true);
        tilEmail.setError(getString(R.string.hint_error_email));
    }

    @Override
    public void showAddressInvalid() {
        tilAddress.setErrorEnabled(true);
        tilAddress.setError(getString(R.string.hint_error_address));
    }

    @Override
    public void showCompanyNameInvalid() {
        tilCompany.setErrorEnabled(true);
        tilCompany.setError(getString(R.string.hint_error_company));
    }

    @Override
    public void showContactInvalid() {
        tilContact.setErrorEnabled(true);
        tilContact.setError(getString(R.string.hint_error_contact));
    }

    @Override
    public void showEmailValid() {
        // Disabling the error area hides the message shown by showEmailInvalid.
        tilEmail.setErrorEnabled(false);
    }

    @Override
    public void showAddressValid() {
        tilAddress.setErrorEnabled(false);
    }

    @Override
    public void showCompanyNameValid() {
        tilCompany.setErrorEnabled(false);
    }

    @Override
    public void showContactValid() {
        tilContact.setErrorEnabled(false);
    }

    @Override
    public void setPresenter(RegisterContract.DetailPresenter presenter) {
        // The presenter is only stored here, and onCompleteClick needs it.
        this.presenter = presenter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


}
