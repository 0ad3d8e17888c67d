/*
 * Binds the count-down screen's views into the activity's fields, wires the enter button to
 * enterClick, and undoes all of this in unbind. Each lookup throws when its id is missing, so the
 * constructor must run after the activity's content view is set. Unbind may run only once.
 */
package com.ixtavan.live.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;

public class CountDownActivity_ViewBinding implements Unbinder {
  private CountDownActivity target;

  private View btnEnterView;

  public CountDownActivity_ViewBinding(CountDownActivity target) {
    // Starts from the decor view so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  public CountDownActivity_ViewBinding(final CountDownActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_count_down_class_name, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.activity_count_down_class_time, "field 'tvTime'", TextView.class);
    target.tvCountDown = Utils.findRequiredViewAsType(source, R.id.activity_count_down_time, "field 'tvCountDown'", TextView.class);
    target.tvCountDownHint = Utils.findRequiredViewAsType(source, R.id.activity_count_down_hint, "field 'tvCountDownHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_count_down_enter, "field 'btnEnter' and method 'enterClick'");
    target.btnEnter = Utils.castView(view, R.id.activity_count_down_enter, "field 'btnEnter'", Button.class);
    // Kept so unbind can detach the listener after the button field is cleared.
    btnEnterView = view;
    // The debouncing listener drops rapid repeat taps, so one double tap does not run enterClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.enterClick();
      }
    });
  }

  @Override
  public void unbind() {
    CountDownActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;
    target.tvCountDown = null;
    target.tvCountDownHint = null;
    target.btnEnter = null;

    btnEnterView.setOnClickListener(null);
    btnEnterView = null;
  }
}
