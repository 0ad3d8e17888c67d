/*
 * ButterKnife binding for ReplayDayListFragment: the constructor, reached through
 * ButterKnife.bind, fills mSwitchLayout and mEmptyView from the inflated view and sends taps on
 * refresh_course to refreshCourseByBtn, and unbind clears those fields and the listener.
 */
package com.ixtavan.live.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class ReplayDayListFragment_ViewBinding implements Unbinder {
    private ReplayDayListFragment target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View view2131297564;

    public ReplayDayListFragment_ViewBinding(final ReplayDayListFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or of another type, so the layout
        // must contain these ids.
        target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'mSwitchLayout'", LinearLayout.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.replay_list_empty, "field 'mEmptyView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.refresh_course, "method 'refreshCourseByBtn'");
        view2131297564 = view;

        // DebouncingOnClickListener ignores taps that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.refreshCourseByBtn();
            }
        });
    }

    @Override
    public void unbind() {
        ReplayDayListFragment target = this.target;
        // A second unbind is rejected instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSwitchLayout = null;
        target.mEmptyView = null;

        view2131297564.setOnClickListener(null);
        view2131297564 = null;
    }
}
