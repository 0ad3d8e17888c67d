/*
 * Looks up the profile screen's views into the screen's fields and sends clicks on eight of them
 * to the screen's handler methods. All eight clicks go through one shared listener that decides
 * which method to call by view id. The bindings are set up in the constructor. unbind clears the
 * fields and listeners, and it may run only once.
 */
package com.ixtavan.live.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixtavan.live.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binds the name, room capacity, version and avatar of the profile screen, and routes the clicks
 * of the name, the avatar and the six rows (instruction, conditions, upgrade, business, homepage,
 * logout) to their methods.
 */
public class MineActivity_ViewBinding implements Unbinder {
  private MineActivity target;

  /**
   * Holds the views that got the click listener, so unbind can detach it from exactly those views.
   */
  private View[] clickViews;

  @UiThread
  public MineActivity_ViewBinding(MineActivity target) {
    // The decor view is the root of the whole window, so ids are found anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineActivity_ViewBinding(final MineActivity target, View source) {
    this.target = target;

    View view;
    // The text names what needs this view; it goes into the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.activity_mine_name, "field 'tvName' and method 'onClickName'");
    target.tvName = Utils.castView(view, R.id.activity_mine_name, "field 'tvName'", TextView.class);
    // view is reused for the avatar next, so the name view is kept here to get the click listener
    // later.
    View nameView = view;
    target.tvRoomCapacity = Utils.findRequiredViewAsType(source, R.id.activity_mine_room, "field 'tvRoomCapacity'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.activity_mine_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.activity_mine_avatar, "field 'civAvatar' and method 'onClickAvatar'");
    target.civAvatar = Utils.castView(view, R.id.activity_mine_avatar, "field 'civAvatar'", CircleImageView.class);
    clickViews = new View[] {
        nameView,
        view,
        Utils.findRequiredView(source, R.id.activity_mine_instruction, "method 'clickInstruction'"),
        Utils.findRequiredView(source, R.id.activity_mine_conditions, "method 'clickCondition'"),
        Utils.findRequiredView(source, R.id.activity_mine_upgrade, "method 'clickUpgrade'"),
        Utils.findRequiredView(source, R.id.activity_mine_business, "method 'clickBusinessConsulting'"),
        Utils.findRequiredView(source, R.id.activity_mine_homepage, "method 'clickHomePage'"),
        Utils.findRequiredView(source, R.id.activity_mine_logout, "method 'clickLogout'")
    };
    // DebouncingOnClickListener ignores a further click until the current one has been handled, so
    // a double tap does not start two edit screens.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // One listener serves every bound view; an id not listed below does nothing.
        int id = p0.getId();
        if (id == R.id.activity_mine_name) target.onClickName();
        else if (id == R.id.activity_mine_avatar) target.onClickAvatar();
        else if (id == R.id.activity_mine_instruction) target.clickInstruction();
        else if (id == R.id.activity_mine_conditions) target.clickCondition();
        else if (id == R.id.activity_mine_upgrade) target.clickUpgrade();
        else if (id == R.id.activity_mine_business) target.clickBusinessConsulting();
        else if (id == R.id.activity_mine_homepage) target.clickHomePage();
        else if (id == R.id.activity_mine_logout) target.clickLogout();
      }
    };
    for (View clickView : clickViews) {
      clickView.setOnClickListener(listener);
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MineActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvRoomCapacity = null;
    target.tvVersion = null;
    target.civAvatar = null;

    // Detaching the listeners drops the references to target that the anonymous listener holds.
    for (View clickView : clickViews) {
      clickView.setOnClickListener(null);
    }
    clickViews = null;
  }
}
