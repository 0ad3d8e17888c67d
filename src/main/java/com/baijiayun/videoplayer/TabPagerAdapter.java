/*
 * Supplies a pager with fragments and keeps a parallel list of tab titles and icons. setFragments
 * replaces the fragment list and rebuilds the tabs in a fixed order, adding the study, mini-class
 * and cloud tabs only when their flags are set. getCount and getItem read the fragment list, while
 * getPageTitle and createTabView read tabItems, so the two lists have to line up by position. To
 * keep tabItems at least as long as the fragment list, setFragments pads it when there are more
 * fragments than tabs.
 */
package com.baijiayun.videoplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixtavan.live.R;
import com.ixtavan.live.data.TabItem;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
    /**
     * setFragments stores the caller's list by reference, so later changes to that list show up
     * here.
     */
    public List<Fragment> fragments;
    public List<TabItem> tabItems;
    public Context context;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
        this.fragments = new ArrayList<>();
        this.tabItems = new ArrayList<>();
    }

    /**
     * Inflates tab_item with no parent and fills its text and icon from tabItems; position must be
     * below tabItems' size.
     */
    public View createTabView(int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);
        TextView tv = view.findViewById(R.id.tab_item_tv);
        tv.setText(tabItems.get(position).tabTitle);
        ImageView img = view.findViewById(R.id.tab_item_iv);
        img.setImageResource(tabItems.get(position).tabDrawable);
        return view;
    }
  
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    public void setFragments(List<Fragment> fragments, boolean showStudyTabFragment,
                             boolean showMiniClassFragment, boolean showCloudFragment) {
        this.fragments = fragments;
        tabItems.clear();
        tabItems.add(new TabItem(context.getString(R.string.my_course), R.drawable.selector_tab_item_live_video));
        if (showStudyTabFragment) {
            tabItems.add(new TabItem(context.getString(R.string.study_tutor), R.drawable.selector_tab_item_live_study));
        }
        tabItems.add(new TabItem(context.getString(R.string.my_replay), R.drawable.selector_tab_item_video_playback));
        if (showMiniClassFragment) {
            tabItems.add(new TabItem(context.getString(R.string.setting_mini_class), R.drawable.ic_mini_class));
        }
        if (showCloudFragment){
            tabItems.add(new TabItem(context.getString(R.string.home_item_cloud), R.drawable.selector_tab_item_cloud));
        }
        tabItems.add(new TabItem(context.getString(R.string.personal_message), R.drawable.selector_tab_item_mine));
        // With all flags false there are three tabs, so five fragments give fixFragmentSize 2, and
        // two extra personal-message tabs are appended. With fewer fragments than tabs nothing is
        // removed, and the extra tabs lie beyond getCount.
        int fixFragmentSize = fragments.size() - tabItems.size();
        if (fixFragmentSize > 0) {
            for (int i = 0; i < fixFragmentSize; i++) {
                tabItems.add(new TabItem(context.getString(R.string.personal_message), R.drawable.selector_tab_item_mine));
            }
        }
        // Makes the pager query getCount and the items again after both lists have changed.
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // The count follows the fragments, not tabItems.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabItems.get(position).tabTitle;
    }

}
