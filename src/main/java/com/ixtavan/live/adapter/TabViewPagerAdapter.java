/*
 * Backs a ViewPager with a fragment list the caller provides and builds each tab's view from a
 * parallel list of titles and icon resources. The two lists are matched by position, so
 * tabItemList needs an entry for every page that gets a tab view.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.TabItem;

import java.util.List;

public class TabViewPagerAdapter extends FragmentPagerAdapter {
    private Context context;
    private List<Fragment> fragments;
    private List<TabItem> tabItemList;

    public TabViewPagerAdapter(Context context, List<Fragment> fragments, List<TabItem> tabItems,FragmentManager fm) {
        super(fm);
        this.context = context;
        this.fragments = fragments;
        this.tabItemList = tabItems;
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo keeps the index inside the list. Because getCount equals the list size,
        // positions run from 0 to size-1 and each maps to itself. An empty list would divide by
        // zero here, but getCount then returns 0, so no page is requested.
        return fragments == null ? null : fragments.get(position % fragments.size());
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    public View getTabView(int position) {
        // Inflated without a parent, so the layout's root parameters take effect only once the tab
        // container attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView tv = (TextView) view.findViewById(R.id.tab_item_tv);
        // Title text and icon resource come from the TabItem at the same position as the page.
        tv.setText(tabItemList.get(position).tabTitle);
        ImageView iv = (ImageView) view.findViewById(R.id.tab_item_iv);
        iv.setImageResource(tabItemList.get(position).tabDrawable);

        return view;
    }
}
