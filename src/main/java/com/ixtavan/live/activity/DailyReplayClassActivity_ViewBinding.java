/*
 * Looks up the four view fields of DailyReplayClassActivity by id and assigns them, then clears
 * them again in unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws if an id is absent or the view has another type, so the layout
 * must contain all four.
 */
package com.ixtavan.live.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;

public class DailyReplayClassActivity_ViewBinding implements Unbinder {
  private DailyReplayClassActivity target;

  @UiThread
  public DailyReplayClassActivity_ViewBinding(DailyReplayClassActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DailyReplayClassActivity_ViewBinding(DailyReplayClassActivity target, View source) {
    this.target = target;

    target.mTitileTv = Utils.findRequiredViewAsType(source, R.id.common_title_ui_mid_title, "field 'mTitileTv'", TextView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.common_title_ui_back_imageview, "field 'mBack'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_day, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DailyReplayClassActivity target = this.target;
    // unbind may run only once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later callback that touches them
    // unguarded would fail.
    target.mTitileTv = null;
    target.mBack = null;
    target.mContent = null;
    target.mSmartRefreshLayout = null;
  }
}
