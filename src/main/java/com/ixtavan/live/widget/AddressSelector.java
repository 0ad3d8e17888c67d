/*
 * Drives a two-step province and city choice with one ListView. The province field holds the step:
 * null means the list shows provinces, otherwise it shows that province's cities. The shown list
 * mirrors the adapter's rows, so a tapped position maps back to its AreaModel. setAreas loads the
 * data and resets to provinces. The listener hears the chosen pair or a close request.
 */
package com.ixtavan.live.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.model.AreaModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Picks a province, then one of its cities: the list shows the provinces first; a tap on one
 * shows its cities, a tap on a city reports the pair. The tab of the province goes back to the
 * provinces; the close button asks to close.
 */
public class AddressSelector {

    public interface OnAddressSelectedListener {
        void onAddressSelected(AreaModel province, AreaModel city);

        void closeAddressSelector();
    }

    private final View rootView;
    private final TextView provinceTab;
    private final ListView listView;
    /**
     * Kept in the same order as the adapter's name strings; onItemClick indexes it by the clicked
     * position.
     */
    private final List<AreaModel> shown = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private List<AreaModel> provinces = new ArrayList<>();
    /**
     * Each province's cities, keyed by that province's id.
     */
    private HashMap<String, List<AreaModel>> cities = new HashMap<>();
    private AreaModel province;
    private OnAddressSelectedListener listener;

    public AddressSelector(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.address_selector, null);
        provinceTab = rootView.findViewById(R.id.address_selector_province_tab);
        listView = rootView.findViewById(R.id.address_selector_list);
        adapter = new ArrayAdapter<>(context, R.layout.address_selector_item, R.id.address_selector_item_tv);
        listView.setAdapter(adapter);
        // Relies on shown and the adapter holding the same rows, which show keeps true.
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(shown.get(position)));
        provinceTab.setOnClickListener(v -> showProvinces());
        rootView.findViewById(R.id.address_selector_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.closeAddressSelector();
            }
        });
        rootView.setLayoutParams(new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public View getView() {
        return rootView;
    }

    public void setAreas(List<AreaModel> provinces, HashMap<String, List<AreaModel>> cities) {
        // Null inputs become empty collections, so show and cities.get never see null.
        this.provinces = provinces == null ? new ArrayList<>() : provinces;
        this.cities = cities == null ? new HashMap<>() : cities;
        showProvinces();
    }

    public void setOnAddressSelectedListener(OnAddressSelectedListener listener) {
        this.listener = listener;
    }

    private void onItemClick(AreaModel area) {
        // Null means the provinces are showing, so this tap picks a province. A later tap on a
        // city goes to the listener and leaves the city list in place.
        if (province == null) {
            province = area;
            provinceTab.setText(area.name);
            List<AreaModel> list = cities.get(area.id);
            // A province with no entry in cities shows an empty list.
            show(list == null ? new ArrayList<>() : list);
        } else if (listener != null) {
            listener.onAddressSelected(province, area);
        }
    }

    private void showProvinces() {
        // Resetting province makes the next tap a province pick again.
        province = null;
        provinceTab.setText(R.string.address_selector_province);
        show(provinces);
    }

    private void show(List<AreaModel> areas) {
        // shown is refilled before the adapter, so the two match when notifyDataSetChanged
        // redraws.
        shown.clear();
        shown.addAll(areas);
        adapter.clear();
        for (AreaModel area : areas) {
            adapter.add(area.name);
        }
        adapter.notifyDataSetChanged();
    }
}
