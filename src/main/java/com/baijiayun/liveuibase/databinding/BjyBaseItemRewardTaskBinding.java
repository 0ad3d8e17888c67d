/*
 * Binds a ConstraintLayout reward-task item with two ImageViews, three TextViews and an
 * AppCompatTextView. The root itself becomes the container field. bind finds the six other
 * children by id in a fixed order, stops at the first one absent and throws with that view's
 * resource name. inflate is the usual entry point: it creates the tree and passes its root to
 * bind. bind may also wrap a view inflated elsewhere, provided that view has the same ids and a
 * ConstraintLayout root.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemRewardTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView watchRewardConditionDescTv;

  @NonNull
  public final TextView watchRewardConditionTv;

  @NonNull
  public final ImageView watchRewardIv;

  @NonNull
  public final TextView watchRewardTv;

  @NonNull
  public final ImageView watchRewardTypeIv;

  @NonNull
  public final AppCompatTextView watchRewardTypeTv;

  private BjyBaseItemRewardTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView watchRewardConditionDescTv,
      @NonNull TextView watchRewardConditionTv, @NonNull ImageView watchRewardIv,
      @NonNull TextView watchRewardTv, @NonNull ImageView watchRewardTypeIv,
      @NonNull AppCompatTextView watchRewardTypeTv) {
    this.rootView = rootView;
    this.container = container;
    this.watchRewardConditionDescTv = watchRewardConditionDescTv;
    this.watchRewardConditionTv = watchRewardConditionTv;
    this.watchRewardIv = watchRewardIv;
    this.watchRewardTv = watchRewardTv;
    this.watchRewardTypeIv = watchRewardTypeIv;
    this.watchRewardTypeTv = watchRewardTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemRewardTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemRewardTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, a null parent makes addView throw. Otherwise the caller decides
    // when and where the root is attached.
    View root = inflater.inflate(R.layout.bjy_base_item_reward_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemRewardTaskBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another type throws ClassCastException before any
      // child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.watch_reward_condition_desc_tv;
      TextView watchRewardConditionDescTv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardConditionDescTv == null) {
        break missingId;
      }

      id = R.id.watch_reward_condition_tv;
      TextView watchRewardConditionTv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardConditionTv == null) {
        break missingId;
      }

      id = R.id.watch_reward_iv;
      ImageView watchRewardIv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardIv == null) {
        break missingId;
      }

      id = R.id.watch_reward_tv;
      TextView watchRewardTv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardTv == null) {
        break missingId;
      }

      id = R.id.watch_reward_type_iv;
      ImageView watchRewardTypeIv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardTypeIv == null) {
        break missingId;
      }

      id = R.id.watch_reward_type_tv;
      // findChildViewById is generic, so the cast to AppCompatTextView happens at this assignment.
      // A view of another class with this id throws ClassCastException instead of taking the
      // missing-view path.
      AppCompatTextView watchRewardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (watchRewardTypeTv == null) {
        break missingId;
      }

      return new BjyBaseItemRewardTaskBinding((ConstraintLayout) rootView, container,
          watchRewardConditionDescTv, watchRewardConditionTv, watchRewardIv, watchRewardTv,
          watchRewardTypeIv, watchRewardTypeTv);
    }
    // Reached only via break. For example, if watch_reward_iv is missing, the first two lookups
    // succeeded, the last three are skipped, and the message ends with watch_reward_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
