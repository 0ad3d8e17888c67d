/*
 * Pages two fragments under fixed tab titles and builds a custom view for each tab. The page count
 * comes from the fragment list, while titles come from a two-element array, so the list should
 * hold two fragments. getTabView inflates a left or right layout by position and sets the title.
 * On tablets it also widens the tab.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.utils.LocalCache;
import com.baijiahulian.android.base.utils.Screenutil;

import java.util.List;

/**
 * @className: ClassesFragmentAdapter
 * @description: 课程列表课程表页面tab适配器
 */
public class ClassesFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private Context mContext;
    /**
     * getPageTitle and getTabView both index into this array, so it needs an entry for each page.
     */
    private String[] title = {"课程日历","课程列表"};

    public ClassesFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        mContext = context;
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return title[position];
    }

    /**
     * Positions 0 and 1 get distinct left and right layouts, and the root of each must be a
     * TextView because it is cast directly.
     */
    public View getTabView(int position) {
        View v;
        if (position == 0) {
            v = LayoutInflater.from(mContext).inflate(R.layout.class_tab_item_left, null, false);
        }else if(position == 1){
            v = LayoutInflater.from(mContext).inflate(R.layout.class_tab_item_right, null, false);
        }else{
            v = null;
        }
        ((TextView)v).setText(title[position]);
        TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(layoutParams);
        try {
            // A 100dp minimum width applies only when LocalCache reports a tablet; any exception
            // from the check is swallowed, and the tab keeps its default width.
            if (LocalCache.INSTANCE.isTabletDevice(mContext)) {
                ((TextView) v).setMinWidth(Screenutil.dp2px(mContext, 100.0F));
            }
        }catch (Exception e){

        }
        return v;
    }
}
