/*
 * Binds the date picker's four wheel fields to views looked up by id in a given root, failing on a
 * missing or wrongly typed view, and nulls them on unbind so the fragment stops holding the views.
 */
package com.ixtavan.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import com.ixtavan.live.utils.PseudoWheelView;

public class DatePickerFragment_ViewBinding implements Unbinder {
  private DatePickerFragment target;

  public DatePickerFragment_ViewBinding(DatePickerFragment target, View source) {
    this.target = target;

    target.pwvDate = Utils.findRequiredViewAsType(source, R.id.fragment_date_picker_start_date, "field 'pwvDate'", PseudoWheelView.class);
    target.pwvHour = Utils.findRequiredViewAsType(source, R.id.fragment_date_picker_start_hour, "field 'pwvHour'", PseudoWheelView.class);
    target.pwvMinute = Utils.findRequiredViewAsType(source, R.id.fragment_date_picker_start_min, "field 'pwvMinute'", PseudoWheelView.class);
    target.pwvLast = Utils.findRequiredViewAsType(source, R.id.fragment_date_picker_last, "field 'pwvLast'", PseudoWheelView.class);
  }

  @Override
  public void unbind() {
    DatePickerFragment target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwvDate = null;
    target.pwvHour = null;
    target.pwvMinute = null;
    target.pwvLast = null;
  }
}
