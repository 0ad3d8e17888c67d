/*
 * Connects a ClassListFragment to its inflated layout: the constructor looks up thirteen views by
 * id, casting each to its field's type, and makes a click on the refresh_course view call
 * refreshCourseByBtn. unbind clears those fields and removes that click listener. Only the view
 * for R.id.type is optional and may be left null; every other view must be present.
 */
package com.ixtavan.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;

public class ClassListFragment_ViewBinding implements Unbinder {
  private ClassListFragment target;

  /**
   * Kept so unbind can detach the click listener from the refresh button.
   */
  private View refreshCourseView;

  @UiThread
  public ClassListFragment_ViewBinding(final ClassListFragment target, View source) {
    this.target = target;

    // Required lookups fail at once, naming the quoted field, if the id is absent or the view has
    // another type.
    target.mCourseRecyclerView = Utils.findRequiredViewAsType(source, R.id.process_recycler_view, "field 'mCourseRecyclerView'", RecyclerView.class);
    target.mClassRecyclerView = Utils.findRequiredViewAsType(source, R.id.class_recycler_view, "field 'mClassRecyclerView'", RecyclerView.class);
    target.mTabLyout = Utils.findRequiredViewAsType(source, R.id.classes_tab, "field 'mTabLyout'", TabLayout.class);
    // Optional lookup: null when the layout has no R.id.type, which the fragment checks before
    // use.
    target.mClassTypeTv = Utils.findOptionalViewAsType(source, R.id.type, "field 'mClassTypeTv'", TextView.class);
    target.mClassesCountTv = Utils.findRequiredViewAsType(source, R.id.classes_count, "field 'mClassesCountTv'", TextView.class);
    target.mSelectedTitle = Utils.findRequiredViewAsType(source, R.id.selected_title, "field 'mSelectedTitle'", TextView.class);
    target.mNoLessonView = Utils.findRequiredViewAsType(source, R.id.no_lesson_view, "field 'mNoLessonView'", LinearLayout.class);
    target.mDayTitle = Utils.findRequiredViewAsType(source, R.id.title_of_day, "field 'mDayTitle'", RelativeLayout.class);
    target.mNoCourseView = Utils.findRequiredViewAsType(source, R.id.no_course_view, "field 'mNoCourseView'", LinearLayout.class);
    target.mClassList = Utils.findRequiredViewAsType(source, R.id.class_list, "field 'mClassList'", LinearLayout.class);
    target.mClassListEmpty = Utils.findRequiredViewAsType(source, R.id.class_list_empty, "field 'mClassListEmpty'", LinearLayout.class);
    target.mSmartRefreshLayoutCourse = Utils.findRequiredViewAsType(source, R.id.refreshLayout_course, "field 'mSmartRefreshLayoutCourse'", SmartRefreshLayout.class);
    target.mSmartRefreshLayoutLesson = Utils.findRequiredViewAsType(source, R.id.refreshLayout_lesson, "field 'mSmartRefreshLayoutLesson'", SmartRefreshLayout.class);
    // The description names the bound method, so a missing refresh_course view is reported against
    // refreshCourseByBtn.
    View view = Utils.findRequiredView(source, R.id.refresh_course, "method 'refreshCourseByBtn'");
    refreshCourseView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap starts
    // one delayed refresh rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.refreshCourseByBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassListFragment target = this.target;
    // A second unbind throws rather than running again on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCourseRecyclerView = null;
    target.mClassRecyclerView = null;
    target.mTabLyout = null;
    target.mClassTypeTv = null;
    target.mClassesCountTv = null;
    target.mSelectedTitle = null;
    target.mNoLessonView = null;
    target.mDayTitle = null;
    target.mNoCourseView = null;
    target.mClassList = null;
    target.mClassListEmpty = null;
    target.mSmartRefreshLayoutCourse = null;
    target.mSmartRefreshLayoutLesson = null;

    // Removing the listener drops the button's reference to this listener and, through it, to the
    // fragment.
    refreshCourseView.setOnClickListener(null);
    refreshCourseView = null;
  }
}
