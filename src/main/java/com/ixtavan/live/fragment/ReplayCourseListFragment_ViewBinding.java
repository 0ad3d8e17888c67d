/*
 * Connects ReplayCourseListFragment to its inflated view: it looks up the switch layout and the
 * empty view into the fragment's fields and makes the refresh button call refreshCourseByBtn
 * through a debouncing click listener. unbind undoes this once, clearing the fields and the
 * listener.
 */
package com.ixtavan.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class ReplayCourseListFragment_ViewBinding implements Unbinder {
  private ReplayCourseListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View viewRefreshCourse;

  @UiThread
  public ReplayCourseListFragment_ViewBinding(final ReplayCourseListFragment target,
      View source) {
    this.target = target;

    View view;
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.switch_layout, "field 'mSwitchLayout'", LinearLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.replay_list_empty, "field 'mEmptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.refresh_course, "method 'refreshCourseByBtn'");
    viewRefreshCourse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.refreshCourseByBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayCourseListFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding is released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwitchLayout = null;
    target.mEmptyView = null;

    viewRefreshCourse.setOnClickListener(null);
    viewRefreshCourse = null;
  }
}
