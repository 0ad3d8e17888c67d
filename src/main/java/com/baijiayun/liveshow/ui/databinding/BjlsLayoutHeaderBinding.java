/*
 * Binds the header layout's root RelativeLayout and thirteen child views of fixed types into final
 * public fields, so callers reach them without repeated lookups. Either inflate overload creates
 * the view tree from R.layout.bjls_layout_header and hands it to bind. bind looks up each id in
 * turn and builds the object only when all thirteen are found. A missing view stops it with a
 * NullPointerException naming the first absent id. No state is kept beyond the fields set once in
 * the private constructor.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private, so a binding always refers to
 * one complete view tree.
 */
public final class BjlsLayoutHeaderBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot, which narrows ViewBinding's View return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ScrollView announcementScroll;

  @NonNull
  public final ConstraintLayout headerAnnouncementContainer;

  @NonNull
  public final ConstraintLayout headerGiftContainer;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView liveShowHeaderGift;

  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView tvAnnouncementContent;

  @NonNull
  public final TextView tvAnnouncementTitle;

  @NonNull
  public final TextView tvGiftCount;

  @NonNull
  public final TextView tvPresenterName;

  @NonNull
  public final TextView tvUserCount;

  /**
   * Stores references only; every presence check has already happened in bind before this runs.
   */
  private BjlsLayoutHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView announcementScroll,
      @NonNull ConstraintLayout headerAnnouncementContainer,
      @NonNull ConstraintLayout headerGiftContainer, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView liveShowHeaderGift,
      @NonNull ConstraintLayout mainContainer, @NonNull RelativeLayout titleContainer,
      @NonNull TextView tvAnnouncementContent, @NonNull TextView tvAnnouncementTitle,
      @NonNull TextView tvGiftCount, @NonNull TextView tvPresenterName,
      @NonNull TextView tvUserCount) {
    this.rootView = rootView;
    this.announcementScroll = announcementScroll;
    this.headerAnnouncementContainer = headerAnnouncementContainer;
    this.headerGiftContainer = headerGiftContainer;
    this.ivArrow = ivArrow;
    this.ivAvatar = ivAvatar;
    this.liveShowHeaderGift = liveShowHeaderGift;
    this.mainContainer = mainContainer;
    this.titleContainer = titleContainer;
    this.tvAnnouncementContent = tvAnnouncementContent;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
    this.tvGiftCount = tvGiftCount;
    this.tvPresenterName = tvPresenterName;
    this.tvUserCount = tvUserCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root is inflated detached and gets no layout params from a container.
   */
  @NonNull
  public static BjlsLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater even when not attaching, so it can build layout params
   * suited to that parent. Attaching is then done by hand so that the same root goes through bind.
   */
  @NonNull
  public static BjlsLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjls_layout_header, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjlsLayoutHeaderBinding bind(@NonNull View rootView) {
    // Each lookup assigns id first, so when a break leaves the labeled block, id holds the
    // resource id of the view that was not found.
    int id;
    // Lookups run in field order and stop at the first missing view, so later ids are never
    // checked and only one missing id is reported per call.
    missingId: {
      id = R.id.announcementScroll;
      ScrollView announcementScroll = ViewBindings.findChildViewById(rootView, id);
      if (announcementScroll == null) {
        break missingId;
      }

      id = R.id.headerAnnouncementContainer;
      ConstraintLayout headerAnnouncementContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerAnnouncementContainer == null) {
        break missingId;
      }

      id = R.id.headerGiftContainer;
      ConstraintLayout headerGiftContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerGiftContainer == null) {
        break missingId;
      }

      // Example: if the layout lacks ivArrow, the first three lookups succeed, id is set to
      // R.id.ivArrow, the null check breaks, and the exception names that id.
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

      id = R.id.live_show_header_gift;
      AppCompatImageView liveShowHeaderGift = ViewBindings.findChildViewById(rootView, id);
      if (liveShowHeaderGift == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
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

      id = R.id.tvGiftCount;
      TextView tvGiftCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftCount == null) {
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

      // The cast throws ClassCastException if rootView is not a RelativeLayout, even when every
      // child was found.
      return new BjlsLayoutHeaderBinding((RelativeLayout) rootView, announcementScroll,
          headerAnnouncementContainer, headerGiftContainer, ivArrow, ivAvatar, liveShowHeaderGift,
          mainContainer, titleContainer, tvAnnouncementContent, tvAnnouncementTitle, tvGiftCount,
          tvPresenterName, tvUserCount);
    }
    // Reached only by a break. The local String may share the label's name because Java keeps
    // labels and variables in separate namespaces. getResourceName turns the numeric id into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
