/*
 * Binds a ConstraintLayout reward item holding four TextViews for content, status, time and way.
 * inflate produces the view tree and bind turns it into the holder. bind takes the root directly
 * as container and finds each text view by id. On success every field is non-null; if any text
 * view is absent, bind throws a NullPointerException naming it.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView rewardContentTv;

  @NonNull
  public final TextView rewardStatusTv;

  @NonNull
  public final TextView rewardTimeTv;

  @NonNull
  public final TextView rewardWayTv;

  private BjyBaseItemRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView rewardContentTv,
      @NonNull TextView rewardStatusTv, @NonNull TextView rewardTimeTv,
      @NonNull TextView rewardWayTv) {
    this.rootView = rootView;
    this.container = container;
    this.rewardContentTv = rewardContentTv;
    this.rewardStatusTv = rewardStatusTv;
    this.rewardTimeTv = rewardTimeTv;
    this.rewardWayTv = rewardWayTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving placement and layout params to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.bjy_base_item_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemRewardBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    missingId: {
      // The root serves as container because the child search never matches the root itself. The
      // cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException, not a missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.reward_content_tv;
      TextView rewardContentTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardContentTv == null) {
        break missingId;
      }

      id = R.id.reward_status_tv;
      TextView rewardStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardStatusTv == null) {
        break missingId;
      }

      id = R.id.reward_time_tv;
      TextView rewardTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardTimeTv == null) {
        break missingId;
      }

      id = R.id.reward_way_tv;
      TextView rewardWayTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardWayTv == null) {
        break missingId;
      }

      return new BjyBaseItemRewardBinding((ConstraintLayout) rootView, container, rewardContentTv,
          rewardStatusTv, rewardTimeTv, rewardWayTv);
    }
    // id keeps the value from the step that broke out. For example, with reward_status_tv absent,
    // the message names reward_status_tv, and reward_time_tv and reward_way_tv are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
