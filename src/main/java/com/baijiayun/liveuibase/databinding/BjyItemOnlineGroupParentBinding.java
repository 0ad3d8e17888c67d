/*
 * Binds the bjy_item_online_group_parent layout to typed public fields; its RelativeLayout root
 * holds a CircleTextView, two image views and two text views. Both inflate overloads end in bind,
 * and bind can also be called on a root inflated elsewhere. bind looks the children up one by one
 * and throws at the first absent id, so a binding is only built when all five were found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.CircleTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Renders a row of the online user list.
 */
public final class BjyItemOnlineGroupParentBinding implements ViewBinding {
  /**
   * Private and returned by getRoot(). The public final child fields let a caller keep the binding
   * and reach each view without repeated lookups.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleTextView ctvItemOnlineParent;

  @NonNull
  public final AppCompatImageView itemOnlineParentEnterSubRoomIv;

  @NonNull
  public final ImageView ivItemOnlineParentState;

  @NonNull
  public final TextView tvItemOnlineParentNumber;

  @NonNull
  public final TextView tvItemOnlineParentTitle;

  private BjyItemOnlineGroupParentBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleTextView ctvItemOnlineParent,
      @NonNull AppCompatImageView itemOnlineParentEnterSubRoomIv,
      @NonNull ImageView ivItemOnlineParentState, @NonNull TextView tvItemOnlineParentNumber,
      @NonNull TextView tvItemOnlineParentTitle) {
    this.rootView = rootView;
    this.ctvItemOnlineParent = ctvItemOnlineParent;
    this.itemOnlineParentEnterSubRoomIv = itemOnlineParentEnterSubRoomIv;
    this.ivItemOnlineParentState = ivItemOnlineParentState;
    this.tvItemOnlineParentNumber = tvItemOnlineParentNumber;
    this.tvItemOnlineParentTitle = tvItemOnlineParentTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemOnlineGroupParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemOnlineGroupParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the row itself and uses the parent only
    // to build matching layout params; any attaching is done below instead.
    View root = inflater.inflate(R.layout.bjy_item_online_group_parent, parent, false);
    // With attachToParent set, parent must not be null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemOnlineGroupParentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so after a break it still holds the first missing id. For
    // example, if iv_item_online_parent_state is absent, two lookups succeed, the third breaks and
    // the message names that id.
    missingId: {
      id = R.id.ctv_item_online_parent;
      CircleTextView ctvItemOnlineParent = (CircleTextView) ViewBindings.findChildViewById(rootView, id);
      if (ctvItemOnlineParent == null) {
        break missingId;
      }

      id = R.id.item_online_parent_enter_sub_room_iv;
      AppCompatImageView itemOnlineParentEnterSubRoomIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineParentEnterSubRoomIv == null) {
        break missingId;
      }

      id = R.id.iv_item_online_parent_state;
      ImageView ivItemOnlineParentState = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivItemOnlineParentState == null) {
        break missingId;
      }

      id = R.id.tv_item_online_parent_number;
      TextView tvItemOnlineParentNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemOnlineParentNumber == null) {
        break missingId;
      }

      id = R.id.tv_item_online_parent_title;
      TextView tvItemOnlineParentTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvItemOnlineParentTitle == null) {
        break missingId;
      }

      return new BjyItemOnlineGroupParentBinding((RelativeLayout) rootView, ctvItemOnlineParent,
          itemOnlineParentEnterSubRoomIv, ivItemOnlineParentState, tvItemOnlineParentNumber,
          tvItemOnlineParentTitle);
    }
    // Reached only through a break. The id is turned into its resource name so the
    // NullPointerException message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
