/*
 * Wraps one inflated speaker tile tree, rooted at a RelativeLayout, and keeps direct references to
 * its eight named child views so callers need no repeated id lookups. Both inflate overloads lead
 * into bind, which looks up every child by id in a fixed order and then either builds the holder
 * or throws. The fields are final after construction, and each one points into the same view tree
 * that getRoot returns.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code bjy_base_item_view_speaker_remote.xml}.
 */
public final class BjyBaseItemViewSpeakerRemoteBinding implements ViewBinding {
  /**
   * The top view of the tree. bind supplies it by casting the view it was given, and getRoot
   * returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout itemSpeakSpeakerAvatarContainer;

  @NonNull
  public final TextView itemSpeakSpeakerAwardCountTv;

  @NonNull
  public final LinearLayout itemSpeakSpeakerLoadingContainer;

  @NonNull
  public final ImageView itemSpeakSpeakerLoadingImg;

  @NonNull
  public final TextView itemSpeakSpeakerLoadingTip;

  @NonNull
  public final TextView itemSpeakSpeakerName;

  @NonNull
  public final TextView itemSpeakSpeakerNetwork;

  @NonNull
  public final ImageView itemSpeakSpeakerVideoLabel;

  /**
   * Private, so every instance comes through bind, which has already checked that none of the
   * arguments is null.
   */
  private BjyBaseItemViewSpeakerRemoteBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout itemSpeakSpeakerAvatarContainer,
      @NonNull TextView itemSpeakSpeakerAwardCountTv,
      @NonNull LinearLayout itemSpeakSpeakerLoadingContainer,
      @NonNull ImageView itemSpeakSpeakerLoadingImg, @NonNull TextView itemSpeakSpeakerLoadingTip,
      @NonNull TextView itemSpeakSpeakerName, @NonNull TextView itemSpeakSpeakerNetwork,
      @NonNull ImageView itemSpeakSpeakerVideoLabel) {
    this.rootView = rootView;
    this.itemSpeakSpeakerAvatarContainer = itemSpeakSpeakerAvatarContainer;
    this.itemSpeakSpeakerAwardCountTv = itemSpeakSpeakerAwardCountTv;
    this.itemSpeakSpeakerLoadingContainer = itemSpeakSpeakerLoadingContainer;
    this.itemSpeakSpeakerLoadingImg = itemSpeakSpeakerLoadingImg;
    this.itemSpeakSpeakerLoadingTip = itemSpeakSpeakerLoadingTip;
    this.itemSpeakSpeakerName = itemSpeakSpeakerName;
    this.itemSpeakSpeakerNetwork = itemSpeakSpeakerNetwork;
    this.itemSpeakSpeakerVideoLabel = itemSpeakSpeakerVideoLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemViewSpeakerRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false, so parent only supplies layout params
   * and the view is added by hand afterwards. Passing true therefore requires a non-null parent.
   */
  @NonNull
  public static BjyBaseItemViewSpeakerRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_item_view_speaker_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds the eight ids. The root itself must be a RelativeLayout,
   * or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static BjyBaseItemViewSpeakerRemoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each step writes its id to id before searching, so after a break the variable still names
    // the view that failed. For example, if the avatar container is found but the award count is
    // not, the exception names the award count id and the later six views are never searched.
    missingId: {
      id = R.id.item_speak_speaker_avatar_container;
      // findChildViewById searches the root's descendants. A match of another view type fails the
      // implicit cast with ClassCastException instead of reaching the null check.
      FrameLayout itemSpeakSpeakerAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerAvatarContainer == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_award_count_tv;
      TextView itemSpeakSpeakerAwardCountTv = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerAwardCountTv == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_loading_container;
      LinearLayout itemSpeakSpeakerLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerLoadingContainer == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_loading_img;
      ImageView itemSpeakSpeakerLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerLoadingImg == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_loading_tip;
      TextView itemSpeakSpeakerLoadingTip = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerLoadingTip == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_name;
      TextView itemSpeakSpeakerName = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerName == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_network;
      TextView itemSpeakSpeakerNetwork = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerNetwork == null) {
        break missingId;
      }

      id = R.id.item_speak_speaker_video_label;
      ImageView itemSpeakSpeakerVideoLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemSpeakSpeakerVideoLabel == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded.
      return new BjyBaseItemViewSpeakerRemoteBinding((RelativeLayout) rootView,
          itemSpeakSpeakerAvatarContainer, itemSpeakSpeakerAwardCountTv,
          itemSpeakSpeakerLoadingContainer, itemSpeakSpeakerLoadingImg, itemSpeakSpeakerLoadingTip,
          itemSpeakSpeakerName, itemSpeakSpeakerNetwork, itemSpeakSpeakerVideoLabel);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message points
    // at the exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
