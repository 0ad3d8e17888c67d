/*
 * Fills the course form activity's view fields from the layout and sends clicks on the time field
 * to clickTime, then clears the fields and that listener in unbind. Each lookup throws when its id
 * is absent or its view has the wrong type, so the layout must hold every view before binding.
 * Unbind may be called only once.
 */
package com.ixtavan.live.activity;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class CourseCreateActivity_ViewBinding implements Unbinder {
  private CourseCreateActivity target;

  private View timeView;

  public CourseCreateActivity_ViewBinding(CourseCreateActivity target) {
    // Uses the decor view so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CourseCreateActivity_ViewBinding(final CourseCreateActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.activity_live_create_time, "field 'etTime' and method 'clickTime'");
    target.etTime = Utils.castView(view, R.id.activity_live_create_time, "field 'etTime'", EditText.class);
    // The time view is kept apart from etTime so its listener can still be removed once the field
    // is nulled.
    timeView = view;
    // Taps on the time field open the picker instead of a keyboard; debouncing drops rapid repeats
    // so the picker is not shown twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTime();
      }
    });
    target.etUserCount = Utils.findRequiredViewAsType(source, R.id.activity_live_create_count, "field 'etUserCount'", EditText.class);
    target.etSubject = Utils.findRequiredViewAsType(source, R.id.activity_live_create_subject, "field 'etSubject'", EditText.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.activity_live_create_rg, "field 'rgType'", RadioGroup.class);
    target.tilSubject = Utils.findRequiredViewAsType(source, R.id.activity_live_create_subject_til, "field 'tilSubject'", TextInputLayout.class);
    target.tilUserCount = Utils.findRequiredViewAsType(source, R.id.activity_live_create_count_til, "field 'tilUserCount'", TextInputLayout.class);
    target.llType = Utils.findRequiredViewAsType(source, R.id.activity_live_create_type_container, "field 'llType'", LinearLayout.class);
    target.rlSoical = Utils.findRequiredViewAsType(source, R.id.activity_live_create_social_live, "field 'rlSoical'", RelativeLayout.class);
    target.tbSocial = Utils.findRequiredViewAsType(source, R.id.activity_live_toggle_social, "field 'tbSocial'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    CourseCreateActivity target = this.target;
    // Calling unbind twice throws, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etTime = null;
    target.etUserCount = null;
    target.etSubject = null;
    target.rgType = null;
    target.tilSubject = null;
    target.tilUserCount = null;
    target.llType = null;
    target.rlSoical = null;
    target.tbSocial = null;

    timeView.setOnClickListener(null);
    timeView = null;
  }
}
