/*
 * Binds the bjy_show_layout_header layout to nineteen required child views. These include several
 * ConstraintLayouts, a ScrollView, text and image views, three RoundImageView fields and a
 * ViewPager2. inflate builds the tree, and bind resolves each child by id in a single labelled
 * block. A fully populated binding is returned only when every lookup succeeds. Because all fields
 * are final and @NonNull, callers can use any of them directly once bind returns. A layout missing
 * any one id fails at bind instead, with a NullPointerException naming that id.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.livebase.widgets.view.RoundImageView;
import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowLayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout anchorLayout;

  @NonNull
  public final ScrollView announcementScroll;

  @NonNull
  public final ConstraintLayout cardCl;

  @NonNull
  public final TextView cardNameTv;

  @NonNull
  public final AppCompatImageView cardThumbnailIv;

  @NonNull
  public final AppCompatImageView closeIv;

  @NonNull
  public final ConstraintLayout headerAnnouncementContainer;

  @NonNull
  public final AppCompatImageView icAnnouncement;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final TextView tvAnnouncementContent;

  @NonNull
  public final TextView tvAnnouncementTitle;

  @NonNull
  public final TextView tvPresenterName;

  @NonNull
  public final TextView tvUserCount;

  @NonNull
  public final RoundImageView user1Iv;

  @NonNull
  public final RoundImageView user2Iv;

  @NonNull
  public final RoundImageView user3Iv;

  @NonNull
  public final TextView userCountTv;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Parameter order must match the argument list in bind. Several neighbouring parameters share a
   * type, so a swap would still compile but would store the wrong view in a field.
   */
  private BjyShowLayoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout anchorLayout, @NonNull ScrollView announcementScroll,
      @NonNull ConstraintLayout cardCl, @NonNull TextView cardNameTv,
      @NonNull AppCompatImageView cardThumbnailIv, @NonNull AppCompatImageView closeIv,
      @NonNull ConstraintLayout headerAnnouncementContainer,
      @NonNull AppCompatImageView icAnnouncement, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivAvatar, @NonNull TextView tvAnnouncementContent,
      @NonNull TextView tvAnnouncementTitle, @NonNull TextView tvPresenterName,
      @NonNull TextView tvUserCount, @NonNull RoundImageView user1Iv,
      @NonNull RoundImageView user2Iv, @NonNull RoundImageView user3Iv,
      @NonNull TextView userCountTv, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.anchorLayout = anchorLayout;
    this.announcementScroll = announcementScroll;
    this.cardCl = cardCl;
    this.cardNameTv = cardNameTv;
    this.cardThumbnailIv = cardThumbnailIv;
    this.closeIv = closeIv;
    this.headerAnnouncementContainer = headerAnnouncementContainer;
    this.icAnnouncement = icAnnouncement;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.tvAnnouncementContent = tvAnnouncementContent;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
    this.tvPresenterName = tvPresenterName;
    this.tvUserCount = tvUserCount;
    this.user1Iv = user1Iv;
    this.user2Iv = user2Iv;
    this.user3Iv = user3Iv;
    this.userCountTv = userCountTv;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result. No parent is given, so layout_* attributes on the root are not applied as
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so layout params come from parent but the
    // returned view is this layout's root, which bind expects. A true attachToParent with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.bjy_show_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutHeaderBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id so the exception can name it.
    int id;
    missingId: {
      // Lookups follow field order. If both anchor_layout and viewPager were missing, the
      // exception would report anchor_layout, the first one checked.
      id = R.id.anchor_layout;
      ConstraintLayout anchorLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorLayout == null) {
        break missingId;
      }

      id = R.id.announcementScroll;
      ScrollView announcementScroll = ViewBindings.findChildViewById(rootView, id);
      if (announcementScroll == null) {
        break missingId;
      }

      id = R.id.card_cl;
      ConstraintLayout cardCl = ViewBindings.findChildViewById(rootView, id);
      if (cardCl == null) {
        break missingId;
      }

      id = R.id.card_name_tv;
      TextView cardNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cardNameTv == null) {
        break missingId;
      }

      id = R.id.card_thumbnail_iv;
      AppCompatImageView cardThumbnailIv = ViewBindings.findChildViewById(rootView, id);
      if (cardThumbnailIv == null) {
        break missingId;
      }

      id = R.id.closeIv;
      AppCompatImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.headerAnnouncementContainer;
      ConstraintLayout headerAnnouncementContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerAnnouncementContainer == null) {
        break missingId;
      }

      id = R.id.ic_announcement;
      AppCompatImageView icAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (icAnnouncement == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementContent;
      TextView tvAnnouncementContent = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementContent == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementTitle;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      id = R.id.tvPresenterName;
      TextView tvPresenterName = ViewBindings.findChildViewById(rootView, id);
      if (tvPresenterName == null) {
        break missingId;
      }

      id = R.id.tvUserCount;
      TextView tvUserCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUserCount == null) {
        break missingId;
      }

      id = R.id.user1_iv;
      RoundImageView user1Iv = ViewBindings.findChildViewById(rootView, id);
      if (user1Iv == null) {
        break missingId;
      }

      id = R.id.user2_iv;
      RoundImageView user2Iv = ViewBindings.findChildViewById(rootView, id);
      if (user2Iv == null) {
        break missingId;
      }

      id = R.id.user3_iv;
      RoundImageView user3Iv = ViewBindings.findChildViewById(rootView, id);
      if (user3Iv == null) {
        break missingId;
      }

      id = R.id.user_count_tv;
      TextView userCountTv = ViewBindings.findChildViewById(rootView, id);
      if (userCountTv == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last lookup, and control reaches the constructor call only after it succeeds,
      // so a partly resolved binding is never returned.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of another type throws
      // ClassCastException here, even after all nineteen lookups succeeded.
      return new BjyShowLayoutHeaderBinding((ConstraintLayout) rootView, anchorLayout,
          announcementScroll, cardCl, cardNameTv, cardThumbnailIv, closeIv,
          headerAnnouncementContainer, icAnnouncement, ivArrow, ivAvatar, tvAnnouncementContent,
          tvAnnouncementTitle, tvPresenterName, tvUserCount, user1Iv, user2Iv, user3Iv, userCountTv,
          viewPager);
    }
    // Turns the stored integer id into a readable resource name, such as one ending in
    // id/user2_iv, so the failure points at the layout element rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
