/*
 * Hosts an AddressSelector in a material bottom sheet. initAreaInfo and
 * setOnAddressSelectedListener only store values, so they must be called before the dialog is
 * created. onCreateDialog builds a fresh selector each time and hands it the stored areas and
 * listener.
 */
package com.ixtavan.live.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.ixtavan.live.data.model.AreaModel;

import java.util.HashMap;
import java.util.List;

/** The area picker (AddressSelector) in a sheet at the bottom of the screen. */
public class BottomDialogFragment extends BottomSheetDialogFragment {

    private List<AreaModel> provinces;
    private HashMap<String, List<AreaModel>> cities;
    private AddressSelector.OnAddressSelectedListener listener;

    /** The provinces, and the cities of each province by its id. */
    public void initAreaInfo(List<AreaModel> provinces, HashMap<String, List<AreaModel>> cities) {
        this.provinces = provinces;
        this.cities = cities;
    }

    public void setOnAddressSelectedListener(AddressSelector.OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(requireContext());
        AddressSelector selector = new AddressSelector(requireContext());
        // Null areas are allowed here, because setAreas turns them into empty collections.
        selector.setAreas(provinces, cities);
        // The listener decides what a selection or the close button does; nothing here dismisses
        // the sheet.
        selector.setOnAddressSelectedListener(listener);
        dialog.setContentView(selector.getView());
        return dialog;
    }
}
