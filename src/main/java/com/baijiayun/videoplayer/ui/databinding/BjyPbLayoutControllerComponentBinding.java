/*
 * Binds the controller layout to typed fields: inflate turns the layout resource into a view tree,
 * optionally adds it to a parent, and passes the root to bind. bind finds each of the 36 required
 * children by id and only then calls the private constructor. A finished object therefore holds a
 * RelativeLayout root plus one final reference per child, and getRoot hands back that root.
 * Nothing is shared between instances, since each bind call builds a new object over the tree it
 * is given. If any required child is absent, bind throws instead of returning a partly filled
 * object.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.subtitle.SubtitleView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutControllerComponentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as RelativeLayout because bind casts the
   * root to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once in the constructor from a lookup that bind has already
   * null-checked, so readers need no null check for the life of the binding.
   */
  @NonNull
  public final ImageView controllerLockIv;

  @NonNull
  public final TextView coverPlayerControllerAlbum;

  @NonNull
  public final ImageView coverPlayerControllerAnnouncement;

  @NonNull
  public final ImageView coverPlayerControllerAnswer;

  /**
   * Typed as ConstraintLayout, so the element with this id must be that class or a subclass, or
   * bind fails with ClassCastException at its lookup rather than at first use.
   */
  @NonNull
  public final ConstraintLayout coverPlayerControllerBottomContainer;

  @NonNull
  public final TextView coverPlayerControllerCdn;

  @NonNull
  public final ImageView coverPlayerControllerChat;

  @NonNull
  public final ImageView coverPlayerControllerClose;

  @NonNull
  public final TextView coverPlayerControllerFrame;

  @NonNull
  public final ImageView coverPlayerControllerGestureSwitch;

  @NonNull
  public final ImageView coverPlayerControllerImageViewBackIcon;

  @NonNull
  public final ImageView coverPlayerControllerImageViewPlayNext;

  @NonNull
  public final ImageView coverPlayerControllerImageViewPlayPrevious;

  @NonNull
  public final ImageView coverPlayerControllerImageViewPlayState;

  @NonNull
  public final ImageView coverPlayerControllerImageViewScreenshot;

  @NonNull
  public final ImageView coverPlayerControllerImageViewScreenshotV;

  @NonNull
  public final ImageView coverPlayerControllerImageViewSetting;

  @NonNull
  public final ImageView coverPlayerControllerImageViewSwitchScreen;

  @NonNull
  public final ImageView coverPlayerControllerIvForward;

  @NonNull
  public final ImageView coverPlayerControllerIvRewind;

  @NonNull
  public final ImageView coverPlayerControllerPip;

  @NonNull
  public final ImageView coverPlayerControllerPipNew;

  @NonNull
  public final TextView coverPlayerControllerRate;

  @NonNull
  public final TextView coverPlayerControllerRoomOutline;

  /**
   * Holds the SeekBar found under cover_player_controller_seek_bar; like the other fields it is
   * the live view in the tree, so changes made through it show on screen.
   */
  @NonNull
  public final SeekBar coverPlayerControllerSeekBar;

  @NonNull
  public final LinearLayout coverPlayerControllerSeekContainer;

  /**
   * The only field typed as AppCompatImageView rather than ImageView, so the layout element for
   * this id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView coverPlayerControllerShareIv;

  @NonNull
  public final TextView coverPlayerControllerSubtitle;

  /**
   * Typed as the custom SubtitleView, so the layout must place that exact view type, or a
   * subclass, at this id.
   */
  @NonNull
  public final SubtitleView coverPlayerControllerSubtitleView;

  @NonNull
  public final TextView coverPlayerControllerTextViewCurrTime;

  @NonNull
  public final TextView coverPlayerControllerTextViewTitle;

  @NonNull
  public final TextView coverPlayerControllerTextViewTotalTime;

  @NonNull
  public final TextView coverPlayerControllerTextViewVideoTitle;

  @NonNull
  public final TextView coverPlayerControllerTimeDivider;

  @NonNull
  public final ConstraintLayout coverPlayerControllerTopContainer;

  @NonNull
  public final TextView coverPlayerControllerTvSeekTime;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after all 36
   * lookups have succeeded. The parameter order matches the field order and the argument list in
   * bind, so adding or removing a view means changing fields, parameters and that call in step.
   */
  private BjyPbLayoutControllerComponentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView controllerLockIv, @NonNull TextView coverPlayerControllerAlbum,
      @NonNull ImageView coverPlayerControllerAnnouncement,
      @NonNull ImageView coverPlayerControllerAnswer,
      @NonNull ConstraintLayout coverPlayerControllerBottomContainer,
      @NonNull TextView coverPlayerControllerCdn, @NonNull ImageView coverPlayerControllerChat,
      @NonNull ImageView coverPlayerControllerClose, @NonNull TextView coverPlayerControllerFrame,
      @NonNull ImageView coverPlayerControllerGestureSwitch,
      @NonNull ImageView coverPlayerControllerImageViewBackIcon,
      @NonNull ImageView coverPlayerControllerImageViewPlayNext,
      @NonNull ImageView coverPlayerControllerImageViewPlayPrevious,
      @NonNull ImageView coverPlayerControllerImageViewPlayState,
      @NonNull ImageView coverPlayerControllerImageViewScreenshot,
      @NonNull ImageView coverPlayerControllerImageViewScreenshotV,
      @NonNull ImageView coverPlayerControllerImageViewSetting,
      @NonNull ImageView coverPlayerControllerImageViewSwitchScreen,
      @NonNull ImageView coverPlayerControllerIvForward,
      @NonNull ImageView coverPlayerControllerIvRewind, @NonNull ImageView coverPlayerControllerPip,
      @NonNull ImageView coverPlayerControllerPipNew, @NonNull TextView coverPlayerControllerRate,
      @NonNull TextView coverPlayerControllerRoomOutline,
      @NonNull SeekBar coverPlayerControllerSeekBar,
      @NonNull LinearLayout coverPlayerControllerSeekContainer,
      @NonNull AppCompatImageView coverPlayerControllerShareIv,
      @NonNull TextView coverPlayerControllerSubtitle,
      @NonNull SubtitleView coverPlayerControllerSubtitleView,
      @NonNull TextView coverPlayerControllerTextViewCurrTime,
      @NonNull TextView coverPlayerControllerTextViewTitle,
      @NonNull TextView coverPlayerControllerTextViewTotalTime,
      @NonNull TextView coverPlayerControllerTextViewVideoTitle,
      @NonNull TextView coverPlayerControllerTimeDivider,
      @NonNull ConstraintLayout coverPlayerControllerTopContainer,
      @NonNull TextView coverPlayerControllerTvSeekTime) {
    // Stores references only; the views stay owned by the inflated tree, and this object just
    // points into it.
    this.rootView = rootView;
    this.controllerLockIv = controllerLockIv;
    this.coverPlayerControllerAlbum = coverPlayerControllerAlbum;
    this.coverPlayerControllerAnnouncement = coverPlayerControllerAnnouncement;
    this.coverPlayerControllerAnswer = coverPlayerControllerAnswer;
    this.coverPlayerControllerBottomContainer = coverPlayerControllerBottomContainer;
    this.coverPlayerControllerCdn = coverPlayerControllerCdn;
    this.coverPlayerControllerChat = coverPlayerControllerChat;
    this.coverPlayerControllerClose = coverPlayerControllerClose;
    this.coverPlayerControllerFrame = coverPlayerControllerFrame;
    this.coverPlayerControllerGestureSwitch = coverPlayerControllerGestureSwitch;
    this.coverPlayerControllerImageViewBackIcon = coverPlayerControllerImageViewBackIcon;
    this.coverPlayerControllerImageViewPlayNext = coverPlayerControllerImageViewPlayNext;
    this.coverPlayerControllerImageViewPlayPrevious = coverPlayerControllerImageViewPlayPrevious;
    this.coverPlayerControllerImageViewPlayState = coverPlayerControllerImageViewPlayState;
    this.coverPlayerControllerImageViewScreenshot = coverPlayerControllerImageViewScreenshot;
    this.coverPlayerControllerImageViewScreenshotV = coverPlayerControllerImageViewScreenshotV;
    this.coverPlayerControllerImageViewSetting = coverPlayerControllerImageViewSetting;
    this.coverPlayerControllerImageViewSwitchScreen = coverPlayerControllerImageViewSwitchScreen;
    this.coverPlayerControllerIvForward = coverPlayerControllerIvForward;
    this.coverPlayerControllerIvRewind = coverPlayerControllerIvRewind;
    this.coverPlayerControllerPip = coverPlayerControllerPip;
    this.coverPlayerControllerPipNew = coverPlayerControllerPipNew;
    this.coverPlayerControllerRate = coverPlayerControllerRate;
    this.coverPlayerControllerRoomOutline = coverPlayerControllerRoomOutline;
    this.coverPlayerControllerSeekBar = coverPlayerControllerSeekBar;
    this.coverPlayerControllerSeekContainer = coverPlayerControllerSeekContainer;
    this.coverPlayerControllerShareIv = coverPlayerControllerShareIv;
    this.coverPlayerControllerSubtitle = coverPlayerControllerSubtitle;
    this.coverPlayerControllerSubtitleView = coverPlayerControllerSubtitleView;
    this.coverPlayerControllerTextViewCurrTime = coverPlayerControllerTextViewCurrTime;
    this.coverPlayerControllerTextViewTitle = coverPlayerControllerTextViewTitle;
    this.coverPlayerControllerTextViewTotalTime = coverPlayerControllerTextViewTotalTime;
    this.coverPlayerControllerTextViewVideoTitle = coverPlayerControllerTextViewVideoTitle;
    this.coverPlayerControllerTimeDivider = coverPlayerControllerTimeDivider;
    this.coverPlayerControllerTopContainer = coverPlayerControllerTopContainer;
    this.coverPlayerControllerTvSeekTime = coverPlayerControllerTvSeekTime;
  }

  /**
   * Returns the same RelativeLayout that bind received. When the one-argument inflate was used,
   * this root has no parent yet, so the caller must attach it before it can show.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no layout params from a parent and is not
   * attached anywhere.
   */
  @NonNull
  public static BjyPbLayoutControllerComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only while attachToParent is false, because a true value leads straight to
   * parent.addView.
   */
  @NonNull
  public static BjyPbLayoutControllerComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. A given parent only supplies layout params for the root,
    // and the call returns the layout's own root rather than the parent, which is the view bind
    // needs.
    View root = inflater.inflate(R.layout.bjy_pb_layout_controller_component, parent, false);
    // Attaching with addView after inflating, rather than through the inflater, keeps root as the
    // returned view, so bind sees the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree, so a layout file missing any required id makes inflate throw
    // here instead of returning.
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of this layout. The cast at the return is made only
   * after every lookup passes, so a wrong root type surfaces as ClassCastException, while a
   * missing child surfaces first as NullPointerException.
   */
  @NonNull
  public static BjyPbLayoutControllerComponentBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first one missing leaves the block with its id.
    int id;
    // The block is left only by a break or by the return at its end, so the lines after it run
    // only on a failed lookup.
    missingId: {
      // id is assigned before each lookup so that when a break fires it still holds the id of the
      // view that was not found.
      id = R.id.controller_lock_iv;
      // The generic lookup's result is cast to the declared local type, so a view of another class
      // under this id throws ClassCastException here.
      ImageView controllerLockIv = ViewBindings.findChildViewById(rootView, id);
      if (controllerLockIv == null) {
        break missingId;
      }

      // Lookups run in this fixed order. For example, if both the album and the cdn views are
      // missing, the break fires at the album check with the album id, and the cdn lookup never
      // runs.
      id = R.id.cover_player_controller_album;
      TextView coverPlayerControllerAlbum = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerAlbum == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_announcement;
      ImageView coverPlayerControllerAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerAnnouncement == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_answer;
      ImageView coverPlayerControllerAnswer = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerAnswer == null) {
        break missingId;
      }

      // A ConstraintLayout container is looked up the same way; only its declared type differs.
      id = R.id.cover_player_controller_bottom_container;
      ConstraintLayout coverPlayerControllerBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerBottomContainer == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_cdn;
      TextView coverPlayerControllerCdn = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerCdn == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_chat;
      ImageView coverPlayerControllerChat = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerChat == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_close;
      ImageView coverPlayerControllerClose = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerClose == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_frame;
      TextView coverPlayerControllerFrame = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerFrame == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_gesture_switch;
      ImageView coverPlayerControllerGestureSwitch = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerGestureSwitch == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_back_icon;
      ImageView coverPlayerControllerImageViewBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewBackIcon == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_next;
      ImageView coverPlayerControllerImageViewPlayNext = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayNext == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_previous;
      ImageView coverPlayerControllerImageViewPlayPrevious = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayPrevious == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_play_state;
      ImageView coverPlayerControllerImageViewPlayState = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewPlayState == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_screenshot;
      ImageView coverPlayerControllerImageViewScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewScreenshot == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_screenshot_v;
      ImageView coverPlayerControllerImageViewScreenshotV = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewScreenshotV == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_setting;
      ImageView coverPlayerControllerImageViewSetting = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewSetting == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_image_view_switch_screen;
      ImageView coverPlayerControllerImageViewSwitchScreen = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerImageViewSwitchScreen == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_iv_forward;
      ImageView coverPlayerControllerIvForward = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerIvForward == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_iv_rewind;
      ImageView coverPlayerControllerIvRewind = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerIvRewind == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_pip;
      ImageView coverPlayerControllerPip = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerPip == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_pip_new;
      ImageView coverPlayerControllerPipNew = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerPipNew == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_rate;
      TextView coverPlayerControllerRate = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerRate == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_room_outline;
      TextView coverPlayerControllerRoomOutline = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerRoomOutline == null) {
        break missingId;
      }

      // If this lookup returns a view that is not a SeekBar, the cast fails here, before any later
      // lookup.
      id = R.id.cover_player_controller_seek_bar;
      SeekBar coverPlayerControllerSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSeekBar == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_seek_container;
      LinearLayout coverPlayerControllerSeekContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSeekContainer == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_share_iv;
      AppCompatImageView coverPlayerControllerShareIv = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerShareIv == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_subtitle;
      TextView coverPlayerControllerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSubtitle == null) {
        break missingId;
      }

      // The custom SubtitleView is found the same way as the platform views.
      id = R.id.cover_player_controller_subtitle_view;
      SubtitleView coverPlayerControllerSubtitleView = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerSubtitleView == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_curr_time;
      TextView coverPlayerControllerTextViewCurrTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewCurrTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_title;
      TextView coverPlayerControllerTextViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewTitle == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_total_time;
      TextView coverPlayerControllerTextViewTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewTotalTime == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_text_view_video_title;
      TextView coverPlayerControllerTextViewVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTextViewVideoTitle == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_time_divider;
      TextView coverPlayerControllerTimeDivider = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTimeDivider == null) {
        break missingId;
      }

      id = R.id.cover_player_controller_top_container;
      ConstraintLayout coverPlayerControllerTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTopContainer == null) {
        break missingId;
      }

      // Last check in the chain; getting past it means all 36 children were found.
      id = R.id.cover_player_controller_tv_seek_time;
      TextView coverPlayerControllerTvSeekTime = ViewBindings.findChildViewById(rootView, id);
      if (coverPlayerControllerTvSeekTime == null) {
        break missingId;
      }

      // Casts the root and builds the binding with every found view. Arguments go in constructor
      // parameter order, and because many share a type, a swap would still compile while wiring
      // the wrong view to a field.
      return new BjyPbLayoutControllerComponentBinding((RelativeLayout) rootView, controllerLockIv,
          coverPlayerControllerAlbum, coverPlayerControllerAnnouncement, coverPlayerControllerAnswer,
          coverPlayerControllerBottomContainer, coverPlayerControllerCdn, coverPlayerControllerChat,
          coverPlayerControllerClose, coverPlayerControllerFrame, coverPlayerControllerGestureSwitch,
          coverPlayerControllerImageViewBackIcon, coverPlayerControllerImageViewPlayNext,
          coverPlayerControllerImageViewPlayPrevious, coverPlayerControllerImageViewPlayState,
          coverPlayerControllerImageViewScreenshot, coverPlayerControllerImageViewScreenshotV,
          coverPlayerControllerImageViewSetting, coverPlayerControllerImageViewSwitchScreen,
          coverPlayerControllerIvForward, coverPlayerControllerIvRewind, coverPlayerControllerPip,
          coverPlayerControllerPipNew, coverPlayerControllerRate, coverPlayerControllerRoomOutline,
          coverPlayerControllerSeekBar, coverPlayerControllerSeekContainer, coverPlayerControllerShareIv,
          coverPlayerControllerSubtitle, coverPlayerControllerSubtitleView,
          coverPlayerControllerTextViewCurrTime, coverPlayerControllerTextViewTitle,
          coverPlayerControllerTextViewTotalTime, coverPlayerControllerTextViewVideoTitle,
          coverPlayerControllerTimeDivider, coverPlayerControllerTopContainer,
          coverPlayerControllerTvSeekTime);
    }
    // getResourceName turns the int id into its package:type/entry form, and it throws
    // Resources.NotFoundException if these resources do not know the id. The String shares the
    // label's name, which is legal because labels and local variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view in lookup order. No binding object exists at this
    // point, so callers never get one with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
