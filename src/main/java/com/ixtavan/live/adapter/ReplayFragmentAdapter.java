/*
 * Supplies the replay screen's pages, viewed by course and by date, from a fragment list the
 * caller provides, and builds a custom tab view for each. Page titles and tab text both come from
 * a fixed two-entry array indexed by position, so a position past 1 has no title and the array
 * lookup throws.
 */
package com.ixtavan.live.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ixtavan.live.R;
import com.ixtavan.live.fragment.BasePlayListFragment;
import com.ixtavan.live.utils.LocalCache;
import com.baijiahulian.android.base.utils.Screenutil;

import java.util.List;

public class ReplayFragmentAdapter extends FragmentPagerAdapter {
    private String[] title = {"按课程查看", "按日期查看"};
    private List<BasePlayListFragment> fragmentList;
    private Context mContext;

    /**
     * The fragment list is kept by reference; its size sets the page count.
     */
    public ReplayFragmentAdapter(Context context, FragmentManager fm, List<BasePlayListFragment> list) {
        super(fm);
        mContext = context;
        fragmentList = list;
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
     * Position 0 inflates the left-tab layout and position 1 the right-tab layout; any other
     * position reaches the code below with no view.
     */
    public View getTabView(int position) {
        View view = null;
        if (position == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.class_tab_item_left, null, false);
        } else if (position == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.class_tab_item_right, null, false);
        }

        // The root of both tab layouts must be a TextView for this cast.
        TextView textView = (TextView) view;
        textView.setText(title[position]);
        // The tab fills its parent in both directions.
        view.setLayoutParams(new TableLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        // On tablets the tab gets a minimum width of 100 dp; any exception from the device check
        // or the conversion is swallowed, so the tab is still returned.
        try {
            if (LocalCache.INSTANCE.isTabletDevice(mContext)) {
                textView.setMinWidth(Screenutil.dp2px(mContext, 100));
            }
        } catch (Exception e) {

        }

        return view;
    }
}
