/*
 * Handles the first sign-up step: company name, province and city chosen in a bottom-sheet picker,
 * detail address and contact name. setPresenter asks the presenter for area data at once.
 * getAreaInfoSuccess turns that data into provinceList and cityMap, which each new picker dialog
 * receives. The next button checks that the four fields are non-empty, stores a new SignUpModel in
 * the host SignUpActivity and pushes SignUpAccountInfoFragment with the same presenter instance.
 * province and city keep the names from the last picker selection.
 */
package com.ixtavan.live.fragment;

import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixtavan.live.R;
import com.ixtavan.live.activity.SignUpActivity;
import com.ixtavan.live.data.model.AreaListModel;
import com.ixtavan.live.data.model.AreaModel;
import com.ixtavan.live.data.model.SignUpModel;
import com.ixtavan.live.logic.register.RegisterContract;
import com.ixtavan.live.widget.AddressSelector;
import com.ixtavan.live.widget.BottomDialogFragment;
import com.baijiahulian.android.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SignUpCompanyInfoFragment extends BaseFragment implements RegisterContract.View3 {

    TextInputLayout companyNameTil;
    EditText companyNameEt;
    TextInputLayout companyAddressTil;
    EditText companyAddressEt;
    TextInputLayout contactUsernameTil;
    EditText contactUsernameEt;
    TextInputLayout companyDetailAddressTil;
    EditText companyDetailAddressEt;
    Button nextBtn;

    private Unbinder unbinder;
    /**
     * Province and city names from the picker, passed into the SignUpModel. Both are null until a
     * selection is made.
     */
    private String province;
    private String city;
    /**
     * provinceList and cityMap stay empty until getAreaInfoSuccess fills them. cityMap is keyed by
     * province id.
     */
    private List<AreaModel> provinceList = new ArrayList<>();
    private HashMap<String, List<AreaModel>> cityMap = new HashMap<>();
    private RegisterContract.Presenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register_company_info, container, false);
        // The unbinder is kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(SignUpCompanyInfoFragment.this, rootView);
        rootView.setOnTouchListener(SignUpCompanyInfoFragment.this);
        return rootView;
    }

    /**
     * All four fields are checked before returning, so every empty field shows its error at once.
     * Only zero-length text counts as empty.
     */
    public void onNextBtnClicked() {
        int flag = 0;
        if (TextUtils.isEmpty(companyNameEt.getText().toString())) {
            companyNameTil.setError(getString(R.string.error_input_company_name));
            flag = 1;
        } else {
            companyNameTil.setError(null);
        }

        if (TextUtils.isEmpty(companyAddressEt.getText().toString())) {
            companyAddressTil.setError(getString(R.string.error_input_company_address));
            flag = 1;
        } else {
            companyAddressTil.setError(null);
        }

        if (TextUtils.isEmpty(contactUsernameEt.getText().toString())) {
            contactUsernameTil.setError(getString(R.string.error_input_contact_name));
            flag = 1;
        } else {
            contactUsernameTil.setError(null);
        }

        if (TextUtils.isEmpty(companyDetailAddressEt.getText().toString())) {
            companyDetailAddressTil.setError(getString(R.string.error_input_detail_address));
            flag = 1;
        } else {
            companyDetailAddressTil.setError(null);
        }

        if (flag == 1) {
            return;
        }

        // The null check skips navigation when the fragment is no longer attached. A
        // non-SignUpActivity host would fail the cast.
        SignUpActivity activity = ((SignUpActivity) getActivity());
        if (activity != null) {
            // The two parts are joined with no separator. For example, "AB" from the picker and
            // "Road 5" give "ABRoad 5".
            String address = companyAddressEt.getText().toString() + companyDetailAddressEt.getText().toString();
            activity.setSignUpModel(new SignUpModel(companyNameEt.getText().toString(), address, contactUsernameEt.getText().toString(), province, city));
            SignUpAccountInfoFragment accountInfoFragment = new SignUpAccountInfoFragment();
            // The presenter is set before the fragment is added, so the new fragment is registered
            // as the presenter's view before it can send requests.
            accountInfoFragment.setPresenter(presenter);
            activity.addFragment(activity.getContainerFrameLayoutId(), accountInfoFragment, true);
        }

    }


    public void onAddressSelectorClicked() {
        // A new dialog is built on each click, with the current area lists and a listener that
        // writes back into this fragment.
        final BottomDialogFragment dialogFragment = new BottomDialogFragment();
        dialogFragment.initAreaInfo(provinceList, cityMap);
        dialogFragment.setOnAddressSelectedListener(new AddressSelector.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(AreaModel province, AreaModel city) {
                // The names are joined with no separator. Picking province "X" and city "Y" puts
                // "XY" in the field and stores "X" and "Y" separately.
                companyAddressEt.setText(province.name + city.name);
                SignUpCompanyInfoFragment.this.province = province.name;
                SignUpCompanyInfoFragment.this.city = city.name;
            }

            @Override
            public void closeAddressSelector() {
                dialogFragment.dismiss();
            }
        });
        // Using the child fragment manager ties the dialog's lifetime to this fragment.
        dialogFragment.show(getChildFragmentManager(), "addressSelector");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }


    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        this.presenter = presenter;
        // The request starts as soon as the presenter is set. Its callback only fills lists and
        // touches no view, so it works before onCreateView.
        presenter.getAreaInfo();
    }

    /**
     * The first pass collects the provinces and gives each one an empty city list. The second pass
     * files each area under the province whose id equals its parentId. For example, areas {id
     * "11", parent "0"} and {id "1101", parent "11"} give provinceList [11] and cityMap {"11":
     * [1101]}. An area whose parent is not a province is left out. Entries are appended to the
     * existing lists.
     */
    @Override
    public void getAreaInfoSuccess(AreaListModel model) {
        // areas with parent id "0" are provinces
        for (AreaModel provinceModel : model.areaModelMap.values()) {
            if (provinceModel.parentId.equals("0")) {
                provinceList.add(provinceModel);
                cityMap.put(provinceModel.id, new ArrayList<AreaModel>());
            }
        }

        for (AreaModel provinceModel : provinceList) {
            for (AreaModel cityModel : model.areaModelMap.values()) {
                if (provinceModel.id.equals(cityModel.parentId)) {
                    List<AreaModel> cityList = cityMap.get(provinceModel.id);
                    cityList.add(cityModel);
                    cityMap.put(provinceModel.id, cityList);
                }
            }
        }


    }
}
