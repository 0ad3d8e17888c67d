/*
 * Binds the subtitle menu layout, a FrameLayout root containing six check images, a RecyclerView,
 * a LinearLayout container and a switch, to typed fields. Callers reach bind through either
 * inflate overload or by passing an already inflated root. bind resolves the nine children in a
 * fixed order: the numbered check images first, then the list, the container and the switch. It
 * passes them to the private constructor only after all are found. The check images are six
 * separate fields, not an array, so any choice by index has to be mapped to a field by the caller.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutSubtitleMenuComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView subtitleCheckIv1;

  @NonNull
  public final AppCompatImageView subtitleCheckIv2;

  @NonNull
  public final AppCompatImageView subtitleCheckIv3;

  @NonNull
  public final AppCompatImageView subtitleCheckIv4;

  @NonNull
  public final AppCompatImageView subtitleCheckIv5;

  @NonNull
  public final AppCompatImageView subtitleCheckIv6;

  @NonNull
  public final RecyclerView subtitleListView;

  @NonNull
  public final LinearLayout subtitleMenuContainer;

  /**
   * The field is typed as the platform android.widget.Switch, so the view with this id must be
   * that class or a subclass for the lookup's cast to succeed.
   */
  @NonNull
  public final Switch subtitleSwitch;

  private BjyPbLayoutSubtitleMenuComponentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView subtitleCheckIv1, @NonNull AppCompatImageView subtitleCheckIv2,
      @NonNull AppCompatImageView subtitleCheckIv3, @NonNull AppCompatImageView subtitleCheckIv4,
      @NonNull AppCompatImageView subtitleCheckIv5, @NonNull AppCompatImageView subtitleCheckIv6,
      @NonNull RecyclerView subtitleListView, @NonNull LinearLayout subtitleMenuContainer,
      @NonNull Switch subtitleSwitch) {
    this.rootView = rootView;
    this.subtitleCheckIv1 = subtitleCheckIv1;
    this.subtitleCheckIv2 = subtitleCheckIv2;
    this.subtitleCheckIv3 = subtitleCheckIv3;
    this.subtitleCheckIv4 = subtitleCheckIv4;
    this.subtitleCheckIv5 = subtitleCheckIv5;
    this.subtitleCheckIv6 = subtitleCheckIv6;
    this.subtitleListView = subtitleListView;
    this.subtitleMenuContainer = subtitleMenuContainer;
    this.subtitleSwitch = subtitleSwitch;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutSubtitleMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used here, so the root is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutSubtitleMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater derive layout params from it while
    // leaving attachment to the addView below. That addView needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_pb_layout_subtitle_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutSubtitleMenuComponentBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // The six check images are looked up one after another. If subtitle_check_iv_4 is absent,
      // the checks for 5, 6 and the later views never run, and the error names
      // subtitle_check_iv_4.
      id = R.id.subtitle_check_iv_1;
      AppCompatImageView subtitleCheckIv1 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv1 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_2;
      AppCompatImageView subtitleCheckIv2 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv2 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_3;
      AppCompatImageView subtitleCheckIv3 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv3 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_4;
      AppCompatImageView subtitleCheckIv4 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv4 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_5;
      AppCompatImageView subtitleCheckIv5 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv5 == null) {
        break missingId;
      }

      id = R.id.subtitle_check_iv_6;
      AppCompatImageView subtitleCheckIv6 = ViewBindings.findChildViewById(rootView, id);
      if (subtitleCheckIv6 == null) {
        break missingId;
      }

      id = R.id.subtitle_list_view;
      RecyclerView subtitleListView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleListView == null) {
        break missingId;
      }

      id = R.id.subtitle_menu_container;
      LinearLayout subtitleMenuContainer = ViewBindings.findChildViewById(rootView, id);
      if (subtitleMenuContainer == null) {
        break missingId;
      }

      id = R.id.subtitle_switch;
      Switch subtitleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (subtitleSwitch == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException if the root has any other type.
      return new BjyPbLayoutSubtitleMenuComponentBinding((FrameLayout) rootView, subtitleCheckIv1,
          subtitleCheckIv2, subtitleCheckIv3, subtitleCheckIv4, subtitleCheckIv5, subtitleCheckIv6,
          subtitleListView, subtitleMenuContainer, subtitleSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
