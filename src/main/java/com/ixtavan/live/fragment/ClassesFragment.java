/*
 * Hosts the course calendar and the course list as two pages of a ViewPager tied to a TabLayout.
 * The two page fragments are created once per ClassesFragment instance and reused when the view is
 * recreated, while the adapter and tabs are rebuilt in each onCreateView.
 */
package com.ixtavan.live.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtavan.live.R;
import com.ixtavan.live.adapter.ClassesFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程页面 ，有两个fragment，课程日历和课程列表
 */

public class ClassesFragment extends Fragment {

    private List<Fragment> mFragments = new ArrayList<>();

    private ClassesFragmentAdapter mAdapter;

    @BindView(R.id.classes_tab)
    TabLayout mTabLyout;

    @BindView(R.id.classes_viewpager)
    ViewPager mViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classes, null);
        ButterKnife.bind(this, view);

        // Keeps the same two fragments when the view is recreated, instead of adding two more each
        // time.
        if (mFragments.size() == 0) {
            ClassCalendarFragment calendarFragment = new ClassCalendarFragment();
            ClassListFragment listFragment = new ClassListFragment();
            mFragments.add(calendarFragment);
            mFragments.add(listFragment);
        }

        // Built on the child fragment manager so the pages belong to this fragment, not to the
        // activity.
        mAdapter = new ClassesFragmentAdapter(this.getActivity(), this.getChildFragmentManager(), mFragments);
        mViewPager.setAdapter(mAdapter);
        // Tabs come from the pager, so setCustomTab can only run after this call.
        mTabLyout.setupWithViewPager(mViewPager);
        setCustomTab();
        return view;
    }

    private void setCustomTab() {
        for (int i = 0; i < 2; i++) {
            TabLayout.Tab tab = mTabLyout.getTabAt(i);
            tab.setCustomView(mAdapter.getTabView(i));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
