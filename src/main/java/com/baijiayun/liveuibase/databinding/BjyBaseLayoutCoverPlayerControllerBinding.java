/*
 * Binds the cover player controller layout, whose root ConstraintLayout also serves as the bottom
 * container, and exposes its play state, zoom and pause icons, its seek bar and four text labels
 * as fields. inflate creates the tree and hands it to bind. bind looks up the eight children in
 * order and throws, naming the first one that is absent. Because the root and
 * coverPlayerControllerBottomContainer are the same object, any change to the visibility or layout
 * of one also applies to the other.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * A view binding class for the layout {@code bjy_base_layout_cover_player_controller.xml}.
 */
public final class BjyBaseLayoutCoverPlayerControllerBinding implements ViewBinding {
  /**
   * Same object as coverPlayerControllerBottomContainer; both come from the view handed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by id: bind stores the root itself here.
   */
  @NonNull
  public final ConstraintLayout coverPlayerControllerBottomContainer;

  @NonNull
  public final AppCompatImageView coverPlayerControllerImageViewPlayState;

  @NonNull
  public final AppCompatImageView coverPlayerControllerImageViewPlayZoom;

  @NonNull
  public final ImageView coverPlayerControllerPauseIv;

  @NonNull
  public final SeekBar coverPlayerControllerSeekBar;

  @NonNull
  public final TextView coverPlayerControllerSeekTotalTv;

  @NonNull
  public final TextView coverPlayerControllerSeekValueTv;

  @NonNull
  public final TextView coverPlayerControllerTextViewCurrTime;

  @NonNull
  public final TextView coverPlayerControllerTextViewTotalTime;

  /**
   * Private; bind is the only caller, and it has all nine references in hand when it calls.
   */
  private BjyBaseLayoutCoverPlayerControllerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coverPlayerControllerBottomContainer,
      @NonNull AppCompatImageView coverPlayerControllerImageViewPlayState,
      @NonNull AppCompatImageView coverPlayerControllerImageViewPlayZoom,
      @NonNull ImageView coverPlayerControllerPauseIv, @NonNull SeekBar coverPlayerControllerSeekBar,
      @NonNull TextView coverPlayerControllerSeekTotalTv,
      @NonNull TextView coverPlayerControllerSeekValueTv,
      @NonNull TextView coverPlayerControllerTextViewCurrTime,
      @NonNull TextView coverPlayerControllerTextViewTotalTime) {
    this.rootView = rootView;
    this.coverPlayerControllerBottomContainer = coverPlayerControllerBottomContainer;
    this.coverPlayerControllerImageViewPlayState = coverPlayerControllerImageViewPlayState;
    this.coverPlayerControllerImageViewPlayZoom = coverPlayerControllerImageViewPlayZoom;
    this.coverPlayerControllerPauseIv = coverPlayerControllerPauseIv;
    this.coverPlayerControllerSeekBar = coverPlayerControllerSeekBar;
    this.coverPlayerControllerSeekTotalTv = coverPlayerControllerSeekTotalTv;
    this.coverPlayerControllerSeekValueTv = coverPlayerControllerSeekValueTv;
    this.coverPlayerControllerTextViewCurrTime = coverPlayerControllerTextViewCurrTime;
    this.coverPlayerControllerTextViewTotalTime = coverPlayerControllerTextViewTotalTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseLayoutCoverPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so parent only provides layout params. The view is added
   * afterwards when attachToParent is true, and that case requires a non-null parent.
   */
  @NonNull
  public static BjyBaseLayoutCoverPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_layout_cover_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout. Any other root type fails with ClassCastException at the
   * first statement of the block, before any id lookup.
   */
  @NonNull
  public static BjyBaseLayoutCoverPlayerControllerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // id is set before each search, so a break leaves it holding the id that was not found.
    missingId: {
      // The bottom container is the root itself, so it needs no lookup or null check.
      ConstraintLayout coverPlayerControllerBottomContainer = (ConstraintLayout) rootView;

      // Eight lookups follow in a fixed order. If, say, the seek bar is missing, the message names
      // the seek bar id and the four text views after it are never searched.
      id = R.id.cover_player_controller_image_view_play_state;
      // A view found under this id that is not an AppCompatImageView fails the implicit cast with
      // ClassCastException instead of taking the missing-view path.
      AppCompatImageView coverPlayerControllerImageViewPlayState = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayState == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_zoom;
      AppCompatImageView coverPlayerControllerImageViewPlayZoom = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayZoom == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_pause_iv;
      ImageView coverPlayerControllerPauseIv = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerPauseIv == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_seek_bar;
      SeekBar coverPlayerControllerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSeekBar == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_seek_total_tv;
      TextView coverPlayerControllerSeekTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSeekTotalTv == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_seek_value_tv;
      TextView coverPlayerControllerSeekValueTv = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSeekValueTv == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_curr_time;
      TextView coverPlayerControllerTextViewCurrTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewCurrTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_total_time;
      TextView coverPlayerControllerTextViewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewTotalTime == null) {
        break missingId;
      }

      // The root is cast again here; it is the same reference already stored in
      // coverPlayerControllerBottomContainer.
      return new BjyBaseLayoutCoverPlayerControllerBinding((ConstraintLayout) rootView,
          coverPlayerControllerBottomContainer, coverPlayerControllerImageViewPlayState,
          coverPlayerControllerImageViewPlayZoom, coverPlayerControllerPauseIv,
          coverPlayerControllerSeekBar, coverPlayerControllerSeekTotalTv,
          coverPlayerControllerSeekValueTv, coverPlayerControllerTextViewCurrTime,
          coverPlayerControllerTextViewTotalTime);
    }
    // Reachable only through a break, so id always holds the id that was being searched when the
    // lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
