/*
 * Hosts the replay screen as a ViewPager of two list fragments with a linked TabLayout.
 * onCreateView fills mFragments only once, so a recreated view reuses the same instances; it hands
 * them to ReplayFragmentAdapter, links the tabs and then gives each tab the adapter's custom view.
 * Reselecting the current tab calls upRefresh on the fragment at that position.
 */
package com.ixtavan.live.fragment;

import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.adapter.ReplayFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放Fragment
 */

public class ReplayFragment extends Fragment {

    ViewPager mViewPager;

    TabLayout mTabLyout;
    private ReplayFragmentAdapter mAdapter;

    private List<BasePlayListFragment> mFragments = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.replay_layout, null);
        ButterKnife.bind(this, view);
        // Index 0 holds ReplayCourseListFragment and index 1 holds ReplayDayListFragment, and the
        // tab order follows this list.
        if (mFragments.size() == 0) {
            ReplayCourseListFragment dayListFragment = new ReplayCourseListFragment();
            ReplayDayListFragment courseListFragment = new ReplayDayListFragment();

            mFragments.add(dayListFragment);
            mFragments.add(courseListFragment);
        }

        // The child fragment manager ties the pages to this fragment's lifecycle.
        mAdapter = new ReplayFragmentAdapter(getActivity(), getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);

        mTabLyout.setupWithViewPager(mViewPager);

        // Must run after setupWithViewPager, which creates the tabs that setCustomTab looks up.
        setCustomTab();

        return view;
    }

    /**
     * 设置自定义TAB
     */
    private void setCustomTab() {
        // The bound of two matches the two fragments added above; getTabAt returns null past the
        // last tab, so the bound must not exceed the tab count.
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTabLyout.getTabAt(i);
            View view = mAdapter.getTabView(i);
            tab.setCustomView(view);
        }

        mTabLyout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The size check guards against a position beyond the fragment list before
                // upRefresh is called.
                int index = mTabLyout.getSelectedTabPosition();
                if (mFragments != null && mFragments.size() > index) {
                    BasePlayListFragment fragment = mFragments.get(index);
                    if (fragment != null) {
                        fragment.upRefresh();
                    }
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
