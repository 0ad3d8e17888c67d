/*
 * Shows an address picker in a bottom sheet that is full width, 400 dp tall and anchored to the
 * screen bottom. Callers pass in the top-level areas, a map of child areas and a selection
 * listener through setData and setListener before the view is created. onCreateView then hands
 * these to the picker that onCreateDialog built. onDestroy detaches the listener from the picker
 * again.
 */
package com.baijiayun.videoplayer;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.AreaModel;
import com.ixtavan.live.widget.AddressSelector;
import com.baijiayun.bjyutils.kt.UtilsKt;

import java.util.HashMap;
import java.util.List;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class AreaDialogFragment extends BaseBottomDialogFragment {

    public AddressSelector picker;
    public List<AreaModel> areas;
    public HashMap<String, List<AreaModel>> childAreas;
    public AddressSelector.OnAddressSelectedListener listener;

    public void setData(List<AreaModel> areas, HashMap<String, List<AreaModel>> childAreas) {
        this.areas = areas;
        this.childAreas = childAreas;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = new BottomSheetDialog(getContext(), R.style.bottom_dialog);
        dialog.setCanceledOnTouchOutside(true);

        picker = new AddressSelector(getContext());
        dialog.setContentView(picker.getView());

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = UtilsKt.getDp(400);
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);

        return dialog;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The areas, childAreas and listener are read only at this point, so calling setData or
        // setListener after the view exists does not reach the picker.
        picker.setAreas(areas, childAreas);
        picker.setOnAddressSelectedListener(listener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the listener stops the picker from calling back into the caller once the
        // fragment is destroyed.
        picker.setOnAddressSelectedListener(null);
    }

    public void setListener(AddressSelector.OnAddressSelectedListener listener) {
        this.listener = listener;
    }
}
