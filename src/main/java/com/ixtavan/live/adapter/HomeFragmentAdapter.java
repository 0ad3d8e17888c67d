/*
 * Pages the three home fragments and builds tab views with an icon and a title. Titles and
 * selector drawables are paired in a TabItem list, which is rebuilt whenever setFragments swaps
 * the fragment set. getItemPosition always reports POSITION_NONE, so notifyDataSetChanged makes
 * the pager drop and recreate every page. That is what lets a replaced fragment list take effect.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.data.TabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * @className: HomeFragmentAdapter
 * @description: 主页中的tab适配器
 */
public class HomeFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * getPageTitle and both TabItem list builds index into these three titles.
     */
    private String[] title = {"我的课程","我的回放","个人信息"};
    private List<Fragment> fragmentList;
    private List<TabItem> mTabItemList;
    private FragmentManager fm;
    private Context mContext;

    public HomeFragmentAdapter(Context context, FragmentManager fm, List<Fragment> fragmentList) {
        super(fm);
        this.fm = fm;
        this.fragmentList = fragmentList;
        mContext = context;
        mTabItemList = new ArrayList<TabItem>();
        mTabItemList.add(new TabItem(title[0], R.drawable.selector_tab_item_live_video));
        mTabItemList.add(new TabItem(title[1], R.drawable.selector_tab_item_video_playback));
        mTabItemList.add(new TabItem(title[2], R.drawable.selector_tab_item_mine));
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

    @Override
    public int getItemPosition(Object object) {
        //返回值必须为POSITION_NONE，刷新
        return POSITION_NONE;
    }

    /**
     * The old fragments are removed in one transaction, and executePendingTransactions runs it at
     * once. The manager no longer holds them when the pager asks for the new ones.
     */
    public void setFragments(List<Fragment> fragmentList){
        if (this.fragmentList != null){
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f:this.fragmentList){
                ft.remove(f);
            }
            ft.commit();
            fm.executePendingTransactions();
        }

        this.fragmentList = fragmentList;
        // Clearing before re-adding keeps exactly three entries; without it the list would grow on
        // every swap.
        this.mTabItemList.clear();
        mTabItemList.add(new TabItem(title[0], R.drawable.selector_tab_item_live_video));
        mTabItemList.add(new TabItem(title[1], R.drawable.selector_tab_item_video_playback));
        mTabItemList.add(new TabItem(title[2], R.drawable.selector_tab_item_mine));
        notifyDataSetChanged();
    }

    /**
     * index selects from mTabItemList, so it must be 0 to 2. Each tab gets its own view inflated
     * without a parent.
     */
    public View getTabView(int index) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.tab_item, null);
        ((TextView) v.findViewById(R.id.tab_item_tv)).setText(mTabItemList.get(index).tabTitle);
        ((ImageView) v.findViewById(R.id.tab_item_iv)).setImageResource(mTabItemList.get(index).tabDrawable);
        return v;
    }


}
