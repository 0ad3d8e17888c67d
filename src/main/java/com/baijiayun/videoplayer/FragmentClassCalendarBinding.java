/*
 * Ties the views of the fragment_class_calendar layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which looks up the date label, the today label, the calendar,
 * the lesson list and the empty-state stub by id, and fails if any is absent. The binding holds
 * only references and keeps no other state, so a new one can be made on each inflation.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtavan.live.R;
import com.ixtavan.live.view.calendar.CalendarView;

/**
 * View binding for fragment_class_calendar. The class calendar with the selected day's lessons.
 */
public final class FragmentClassCalendarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView todayView;

  @NonNull
  public final CalendarView calendarView;

  @NonNull
  public final RecyclerView lessonRecycler;

  /**
   * The stub itself, not what it will show. Once ViewStub.inflate runs, the stub leaves the
   * hierarchy, so this field then points to a detached view and the inflated layout has to be
   * taken from the inflate call.
   */
  @NonNull
  public final ViewStub emptyStub;

  private FragmentClassCalendarBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDate, @NonNull TextView todayView, @NonNull CalendarView calendarView, @NonNull RecyclerView lessonRecycler, @NonNull ViewStub emptyStub) {
    this.rootView = rootView;
    this.tvDate = tvDate;
    this.todayView = todayView;
    this.calendarView = calendarView;
    this.lessonRecycler = lessonRecycler;
    this.emptyStub = emptyStub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that fit that parent. Attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_class_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassCalendarBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id before searching, so breaking out of this block leaves id at the first
    // view that was not found. The lookups search only below the root, never the root itself.
    missingId: {
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView todayView = ViewBindings.findChildViewById(rootView, id);
      if (todayView == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      id = R.id.lesson_recycler;
      RecyclerView lessonRecycler = ViewBindings.findChildViewById(rootView, id);
      if (lessonRecycler == null) {
        break missingId;
      }

      id = R.id.empty_stub;
      ViewStub emptyStub = ViewBindings.findChildViewById(rootView, id);
      if (emptyStub == null) {
        break missingId;
      }

      return new FragmentClassCalendarBinding((LinearLayout) rootView, tvDate, todayView, calendarView, lessonRecycler, emptyStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
