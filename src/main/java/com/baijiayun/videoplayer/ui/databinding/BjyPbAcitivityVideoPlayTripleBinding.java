/*
 * View binding for the triple-pane playback activity layout: a left playback container, right top
 * and right bottom containers, a switch icon, a video root container and an included wifi layout.
 * inflate builds the layout detached, attaches it when asked, and passes it to bind. bind resolves
 * each view by id in field order and throws on the first one missing. The included wifi view is
 * wrapped in its own binding before the remaining lookups, so its bind runs first and can throw on
 * its own.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.BJYPlaybackContainer;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbAcitivityVideoPlayTripleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for an included layout rather than a plain view, so its children are reached
   * through this object.
   */
  @NonNull
  public final BjyPbLayoutWifiBinding layoutWifi;

  @NonNull
  public final BJYPlaybackContainer leftContainer;

  @NonNull
  public final ConstraintLayout rightBottomContainer;

  @NonNull
  public final ConstraintLayout rightTopContainer;

  @NonNull
  public final AppCompatImageView switchIv;

  @NonNull
  public final RelativeLayout videoRootContainer;

  private BjyPbAcitivityVideoPlayTripleBinding(@NonNull ConstraintLayout rootView,
      @NonNull BjyPbLayoutWifiBinding layoutWifi, @NonNull BJYPlaybackContainer leftContainer,
      @NonNull ConstraintLayout rightBottomContainer, @NonNull ConstraintLayout rightTopContainer,
      @NonNull AppCompatImageView switchIv, @NonNull RelativeLayout videoRootContainer) {
    this.rootView = rootView;
    this.layoutWifi = layoutWifi;
    this.leftContainer = leftContainer;
    this.rightBottomContainer = rightBottomContainer;
    this.rightTopContainer = rightTopContainer;
    this.switchIv = switchIv;
    this.videoRootContainer = videoRootContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbAcitivityVideoPlayTripleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbAcitivityVideoPlayTripleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_pb_acitivity_video_play_triple, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbAcitivityVideoPlayTripleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the exception after the block reports the view that was
    // not found.
    missingId: {
      id = R.id.layout_wifi;
      View layoutWifi = ViewBindings.findChildViewById(rootView, id);
      if (layoutWifi == null) {
        break missingId;
      }
      // The found include root is bound straight away; if that nested bind throws, no later view
      // here is looked up.
      BjyPbLayoutWifiBinding binding__layoutWifi = BjyPbLayoutWifiBinding.bind(layoutWifi);

      id = R.id.left_container;
      // Found views are cast to the declared type, so a view with this id of another type throws
      // ClassCastException rather than reaching the missing-id error.
      BJYPlaybackContainer leftContainer = (BJYPlaybackContainer) ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_bottom_container;
      ConstraintLayout rightBottomContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightBottomContainer == null) {
        break missingId;
      }

      id = R.id.right_top_container;
      ConstraintLayout rightTopContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightTopContainer == null) {
        break missingId;
      }

      id = R.id.switch_iv;
      AppCompatImageView switchIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (switchIv == null) {
        break missingId;
      }

      id = R.id.video_root_container;
      RelativeLayout videoRootContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (videoRootContainer == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so the layout's top view must be one.
      return new BjyPbAcitivityVideoPlayTripleBinding((ConstraintLayout) rootView, binding__layoutWifi, leftContainer, rightBottomContainer, rightTopContainer, switchIv, videoRootContainer);
    }
    // Builds the message from the resource name of the first missing id, then throws
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
