/*
 * Supplies a list of MenuItem objects to an AdapterView, one row per item, inflated from the
 * menu_item layout. Each row shows the item's text in a TextView with a fixed text colour. The
 * adapter keeps the caller's list itself, not a copy, so the list's size and contents decide the
 * row count and the text of each row.
 */
package com.ixtavan.live.widget.bottomdialog;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtavan.live.R;

import java.util.List;

/**
 * 管理控制弹出框按钮的adapter
 */
public class MenuItemAdapter extends BaseAdapter {

    private LayoutInflater listContainer;
    private List<MenuItem> menuItems;
    private Context context;

    public MenuItemAdapter(Context context, List<MenuItem> menuItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions outside the list return null instead of throwing.
        if (position < menuItems.size() && position >= 0) {
            return menuItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // A row's id is simply its position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled row is reused as is. New rows are inflated without a parent, so the
            // layout root's own layout parameters are not applied.
            convertView = listContainer.inflate(R.layout.menu_item, null);
        }
        MenuItem menuItem = menuItems.get(position);
        TextView btn = (TextView) convertView.findViewById(R.id.menu_item);
        btn.setText(menuItem.getText());
        // Every row gets the same colour, whatever the item.
        int strid = R.color.bottom_menu_btn_text_commom_color;
        btn.setTextColor(ContextCompat.getColor(context, strid));
        return convertView;
    }
}
