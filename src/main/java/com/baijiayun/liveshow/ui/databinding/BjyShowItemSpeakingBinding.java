/*
 * Wraps the inflated bjy_show_item_speaking layout and exposes its five required child views as
 * final fields, so callers reach them without repeated lookups. The inflate overloads build the
 * view tree from the layout resource and hand it to bind. bind finds each child by id and stops at
 * the first one that is missing. It then either returns a fully populated binding or throws.
 * Instances are immutable and hold only references to views, never any data.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowItemSpeakingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemSpeakBottomLine;

  @NonNull
  public final AppCompatImageView ivItemSpeakAvatar;

  @NonNull
  public final AppCompatImageView ivItemSpeakDisconnect;

  @NonNull
  public final ImageView ivItemSpeakState;

  @NonNull
  public final TextView tvItemSpeakUserName;

  private BjyShowItemSpeakingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View itemSpeakBottomLine, @NonNull AppCompatImageView ivItemSpeakAvatar,
      @NonNull AppCompatImageView ivItemSpeakDisconnect, @NonNull ImageView ivItemSpeakState,
      @NonNull TextView tvItemSpeakUserName) {
    this.rootView = rootView;
    this.itemSpeakBottomLine = itemSpeakBottomLine;
    this.ivItemSpeakAvatar = ivItemSpeakAvatar;
    this.ivItemSpeakDisconnect = ivItemSpeakDisconnect;
    this.ivItemSpeakState = ivItemSpeakState;
    this.tvItemSpeakUserName = tvItemSpeakUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemSpeakingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout_* attributes on the root are not turned into layout params and
    // the result stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemSpeakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, because inflating with true would
    // return the parent instead of the layout root that bind needs. The parent still supplies
    // layout params. When attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.bjy_show_item_speaking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemSpeakingBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the exception can name it.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the exception names the
      // first one checked, starting with the bottom line.
      id = R.id.item_speak_bottom_line;
      View itemSpeakBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakBottomLine == null) {
        break missingId;
      }

      id = R.id.iv_item_speak_avatar;
      AppCompatImageView ivItemSpeakAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSpeakAvatar == null) {
        break missingId;
      }

      id = R.id.iv_item_speak_disconnect;
      AppCompatImageView ivItemSpeakDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSpeakDisconnect == null) {
        break missingId;
      }

      id = R.id.iv_item_speak_state;
      ImageView ivItemSpeakState = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSpeakState == null) {
        break missingId;
      }

      id = R.id.tv_item_speak_user_name;
      TextView tvItemSpeakUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSpeakUserName == null) {
        break missingId;
      }

      return new BjyShowItemSpeakingBinding((ConstraintLayout) rootView, itemSpeakBottomLine,
          ivItemSpeakAvatar, ivItemSpeakDisconnect, ivItemSpeakState, tvItemSpeakUserName);
    }
    // getResourceName gives the qualified name, so the message ends with text such as
    // id/iv_item_speak_state rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
