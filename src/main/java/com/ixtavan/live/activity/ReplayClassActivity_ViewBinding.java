/*
 * Finds ReplayClassActivity's five annotated views by id and stores them in its fields: the back
 * button, the title, the content area, the grid and the refresh layout. On unbind it sets those
 * fields back to null. mRefreshLayout, the presenter and the adapter are not bound here; the
 * activity assigns those itself.
 */
package com.ixtavan.live.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;

public class ReplayClassActivity_ViewBinding implements Unbinder {
  private ReplayClassActivity target;

  @UiThread
  public ReplayClassActivity_ViewBinding(ReplayClassActivity target) {
    // When no root view is given, lookups start from the window's decor view, so binding has to
    // follow setContentView, as it does in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplayClassActivity_ViewBinding(ReplayClassActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has a different type, so the layout must
    // contain all five views.
    target.mTitileTv = Utils.findRequiredViewAsType(source, R.id.common_title_ui_mid_title, "field 'mTitileTv'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.course_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.common_title_ui_back_imageview, "field 'mBack'", ImageView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.classes_for_day, "field 'mContent'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout_course, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplayClassActivity target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitileTv = null;
    target.mRecyclerView = null;
    target.mBack = null;
    target.mContent = null;
    target.mSmartRefreshLayout = null;
  }
}
