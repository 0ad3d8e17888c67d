/*
 * Wires MineActivity's views and click handlers. bind looks up each required view in source
 * through the finder, stores the name, room, version and avatar views in the target's fields, and
 * attaches listeners that forward clicks on eight views to the matching target method. unbind
 * clears the four stored fields, while the click listeners stay attached to the views.
 */
package com.ixtavan.live.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixtavan.live.R;
import com.baijiahulian.common.image.CircleImageView;

public class MineActivity$$ViewBinder<T extends MineActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The description string passed to findRequiredView
    // names the field or method in the error raised when the id is absent from source.
    View view;
    view = finder.findRequiredView(source, R.id.activity_mine_name, "field 'tvName' and method 'onClickName'");
    target.tvName = finder.castView(view, R.id.activity_mine_name, "field 'tvName'");
    // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap on the
    // name does not open the profile editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickName();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_room, "field 'tvRoomCapacity'");
    target.tvRoomCapacity = finder.castView(view, R.id.activity_mine_room, "field 'tvRoomCapacity'");
    view = finder.findRequiredView(source, R.id.activity_mine_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.activity_mine_version, "field 'tvVersion'");
    // The avatar is handled like the name: its field is stored and its clicks go to onClickAvatar.
    view = finder.findRequiredView(source, R.id.activity_mine_avatar, "field 'civAvatar' and method 'onClickAvatar'");
    target.civAvatar = finder.castView(view, R.id.activity_mine_avatar, "field 'civAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAvatar();
      }
    });
    // The remaining six views only get click handlers. The target keeps no field for them, so
    // unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.activity_mine_instruction, "method 'clickInstruction'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickInstruction();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_conditions, "method 'clickCondition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCondition();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_upgrade, "method 'clickUpgrade'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickUpgrade();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_business, "method 'clickBusinessConsulting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBusinessConsulting();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_homepage, "method 'clickHomePage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHomePage();
      }
    });
    view = finder.findRequiredView(source, R.id.activity_mine_logout, "method 'clickLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout();
      }
    });
  }

  /**
   * Clears only the four fields that bind set. Afterwards those fields read as null on the target.
   */
  @Override
  public void unbind(T target) {
    target.tvName = null;
    target.tvRoomCapacity = null;
    target.tvVersion = null;
    target.civAvatar = null;
  }
}
