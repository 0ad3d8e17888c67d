/*
 * Connects a ClassCalendarFragment to its inflated layout: the constructor looks up fifteen views
 * by id in the source view, casts each to its field's type and stores it on the fragment, and
 * unbind later clears the same fields. Construct once per inflated view and call unbind once when
 * that view goes away; the fragment's fields are valid only between the two calls.
 */
package com.ixtavan.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import com.ixtavan.live.view.TouchGridLayout;

public class ClassCalendarFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; used to detect a second unbind call.
   */
  private ClassCalendarFragment target;

  @UiThread
  public ClassCalendarFragment_ViewBinding(ClassCalendarFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, with the
    // quoted field name in the message, rather than later as a null field.
    target.mCalendarContent = Utils.findRequiredViewAsType(source, R.id.calendar_content, "field 'mCalendarContent'", TouchGridLayout.class);
    target.mClassesForDay = Utils.findRequiredViewAsType(source, R.id.classes_for_day, "field 'mClassesForDay'", LinearLayout.class);
    target.mDailyClass = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mDailyClass'", RecyclerView.class);
    target.mYearSpinner = Utils.findRequiredViewAsType(source, R.id.year, "field 'mYearSpinner'", Spinner.class);
    target.mMonthSpinner = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonthSpinner'", Spinner.class);
    target.mYearTv = Utils.findRequiredViewAsType(source, R.id.yearTv, "field 'mYearTv'", TextView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.monthTv, "field 'mMonthTv'", TextView.class);
    target.mNextMonth = Utils.findRequiredViewAsType(source, R.id.month_right, "field 'mNextMonth'", ImageView.class);
    target.mPreviousMonth = Utils.findRequiredViewAsType(source, R.id.month_left, "field 'mPreviousMonth'", ImageView.class);
    target.mTodayBtn = Utils.findRequiredViewAsType(source, R.id.today, "field 'mTodayBtn'", TextView.class);
    target.mSelectedDateTv = Utils.findRequiredViewAsType(source, R.id.selected_date, "field 'mSelectedDateTv'", TextView.class);
    target.mClassesCount = Utils.findRequiredViewAsType(source, R.id.classes_count, "field 'mClassesCount'", TextView.class);
    target.mNoLessonView = Utils.findRequiredViewAsType(source, R.id.no_lesson_view, "field 'mNoLessonView'", LinearLayout.class);
    target.enterRoomCodeTv = Utils.findRequiredViewAsType(source, R.id.enter_room_code_tv, "field 'enterRoomCodeTv'", TextView.class);
    target.partnerSpinner = Utils.findRequiredViewAsType(source, R.id.partner_spinner, "field 'partnerSpinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassCalendarFragment target = this.target;
    // A second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer holds the fragment; nulling the view
    // fields below keeps the fragment from holding views of a layout that is gone.
    this.target = null;

    target.mCalendarContent = null;
    target.mClassesForDay = null;
    target.mDailyClass = null;
    target.mYearSpinner = null;
    target.mMonthSpinner = null;
    target.mYearTv = null;
    target.mMonthTv = null;
    target.mNextMonth = null;
    target.mPreviousMonth = null;
    target.mTodayBtn = null;
    target.mSelectedDateTv = null;
    target.mClassesCount = null;
    target.mNoLessonView = null;
    target.enterRoomCodeTv = null;
    target.partnerSpinner = null;
  }
}
