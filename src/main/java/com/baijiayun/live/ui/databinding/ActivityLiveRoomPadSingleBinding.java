/*
 * Holds typed references to the views of the activity_live_room_pad_single layout, whose root must
 * be a ConstraintLayout. Instances come only from the static methods. Both inflate overloads
 * inflate the layout and hand the resulting root to bind, and bind can also be called on a view
 * inflated elsewhere. bind resolves each child id in a fixed order, casts it to its field type and
 * passes them all to the private constructor, so a returned binding never holds null in a @NonNull
 * field. Four fields are optional and may be null; every other view must exist or bind throws.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;
import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.liveuibase.widgets.DragFrameLayout;
import com.baijiayun.liveuibase.widgets.LiveCountdownView;
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityLiveRoomPadSingleBinding implements ViewBinding {

  /**
   * The view handed to bind; getRoot returns it, and activityLiveRoomRootContainer refers to the
   * same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id and callers need a cast to
   * use subclass methods.
   */
  @NonNull
  public final View activityClassEyeCareLayer;

  @NonNull
  public final DragFrameLayout activityDialogTimerPad;

  /**
   * May be null: bind stores the lookup result without checking it, so a tree without this id
   * still binds and callers must null-check before use.
   */
  @Nullable
  public final LinearLayout activityLiveActiveContainer;

  @NonNull
  public final AppCompatImageView activityLiveBackgroundIv;

  @NonNull
  public final LiveCountdownView activityLiveCountdownView;

  /**
   * Optional like activityLiveActiveContainer; null when the id is absent from the inflated tree.
   */
  @Nullable
  public final LinearLayout activityLiveFollowReadContainer;

  @NonNull
  public final FrameLayout activityLiveRoomLotteryAnimPad;

  @NonNull
  public final FrameLayout activityLiveRoomLotteryPad;

  @NonNull
  public final RelativeLayout activityLiveRoomPadBackground;

  /**
   * Optional; null when the id is absent, since bind never requires it.
   */
  @Nullable
  public final RelativeLayout activityLiveRoomPadRoomChatContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomErrorContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomFullScreenContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomInteractionContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomMainVideoContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomPptContainer;

  /**
   * Declared as View rather than a layout class, matching the uncast lookup in bind.
   */
  @NonNull
  public final View activityLiveRoomPadRoomRightContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomSpeakerVideoContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomTopContainer;

  /**
   * Optional; null when the id is absent from the inflated tree.
   */
  @Nullable
  public final LinearLayout activityLiveRoomPadRoomTopParent;

  @NonNull
  public final FrameLayout activityLiveRoomPptManage;

  @NonNull
  public final FrameLayout activityLiveRoomRedPacketPad;

  /**
   * Not a child lookup: bind fills it with the root itself, so it is the same object as rootView
   * and getRoot().
   */
  @NonNull
  public final ConstraintLayout activityLiveRoomRootContainer;

  @NonNull
  public final FrameLayout activityLiveRoomVideoPreview;

  @NonNull
  public final BaseLayer activityLiveToolbox;

  @NonNull
  public final AwardView awardView;

  @NonNull
  public final ControllerWebView bjyLiveActivityWebview;

  @NonNull
  public final TextView msgWallTv;

  /**
   * Private so that bind is the only way to build an instance, which is what guarantees that every
   * non-null field was actually found.
   */
  private ActivityLiveRoomPadSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityClassEyeCareLayer, @NonNull DragFrameLayout activityDialogTimerPad,
      @Nullable LinearLayout activityLiveActiveContainer,
      @NonNull AppCompatImageView activityLiveBackgroundIv,
      @NonNull LiveCountdownView activityLiveCountdownView,
      @Nullable LinearLayout activityLiveFollowReadContainer,
      @NonNull FrameLayout activityLiveRoomLotteryAnimPad,
      @NonNull FrameLayout activityLiveRoomLotteryPad,
      @NonNull RelativeLayout activityLiveRoomPadBackground,
      @Nullable RelativeLayout activityLiveRoomPadRoomChatContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomFullScreenContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomInteractionContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomMainVideoContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomPptContainer,
      @NonNull View activityLiveRoomPadRoomRightContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomSpeakerVideoContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomTopContainer,
      @Nullable LinearLayout activityLiveRoomPadRoomTopParent,
      @NonNull FrameLayout activityLiveRoomPptManage,
      @NonNull FrameLayout activityLiveRoomRedPacketPad,
      @NonNull ConstraintLayout activityLiveRoomRootContainer,
      @NonNull FrameLayout activityLiveRoomVideoPreview, @NonNull BaseLayer activityLiveToolbox,
      @NonNull AwardView awardView, @NonNull ControllerWebView bjyLiveActivityWebview,
      @NonNull TextView msgWallTv) {
    this.rootView = rootView;
    this.activityClassEyeCareLayer = activityClassEyeCareLayer;
    this.activityDialogTimerPad = activityDialogTimerPad;
    this.activityLiveActiveContainer = activityLiveActiveContainer;
    this.activityLiveBackgroundIv = activityLiveBackgroundIv;
    this.activityLiveCountdownView = activityLiveCountdownView;
    this.activityLiveFollowReadContainer = activityLiveFollowReadContainer;
    this.activityLiveRoomLotteryAnimPad = activityLiveRoomLotteryAnimPad;
    this.activityLiveRoomLotteryPad = activityLiveRoomLotteryPad;
    this.activityLiveRoomPadBackground = activityLiveRoomPadBackground;
    this.activityLiveRoomPadRoomChatContainer = activityLiveRoomPadRoomChatContainer;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.activityLiveRoomPadRoomFullScreenContainer = activityLiveRoomPadRoomFullScreenContainer;
    this.activityLiveRoomPadRoomInteractionContainer = activityLiveRoomPadRoomInteractionContainer;
    this.activityLiveRoomPadRoomMainVideoContainer = activityLiveRoomPadRoomMainVideoContainer;
    this.activityLiveRoomPadRoomPptContainer = activityLiveRoomPadRoomPptContainer;
    this.activityLiveRoomPadRoomRightContainer = activityLiveRoomPadRoomRightContainer;
    this.activityLiveRoomPadRoomSpeakerVideoContainer = activityLiveRoomPadRoomSpeakerVideoContainer;
    this.activityLiveRoomPadRoomTopContainer = activityLiveRoomPadRoomTopContainer;
    this.activityLiveRoomPadRoomTopParent = activityLiveRoomPadRoomTopParent;
    this.activityLiveRoomPptManage = activityLiveRoomPptManage;
    this.activityLiveRoomRedPacketPad = activityLiveRoomRedPacketPad;
    this.activityLiveRoomRootContainer = activityLiveRoomRootContainer;
    this.activityLiveRoomVideoPreview = activityLiveRoomVideoPreview;
    this.activityLiveToolbox = activityLiveToolbox;
    this.awardView = awardView;
    this.bjyLiveActivityWebview = bjyLiveActivityWebview;
    this.msgWallTv = msgWallTv;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use it without
   * casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root is inflated standalone, and
   * the caller must add it to a container.
   */
  @NonNull
  public static ActivityLiveRoomPadSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, it is passed to LayoutInflater only so the root gets layout params
   * suited to it; attachToParent true requires a non-null parent because addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityLiveRoomPadSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here because LayoutInflater returns the parent instead of the
    // inflated root when attaching, and bind needs the layout's own root.
    View root = inflater.inflate(R.layout.activity_live_room_pad_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Throws NullPointerException if the inflated tree lacks a required id; when attachToParent
    // was true, the root has already been added to parent by then.
    return bind(root);
  }

  /**
   * Works on a tree inflated anywhere, as long as its root is a ConstraintLayout and the required
   * ids exist beneath it. A child of the wrong class under a matching id throws ClassCastException
   * at its cast, not the missing-view error.
   */
  @NonNull
  public static ActivityLiveRoomPadSingleBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after a break it names the view that was not
    // found.
    int id;
    // Every break leaves this block and falls to the throw below; only a pass in which each
    // required lookup succeeds reaches the return.
    missingId: {
      // Lookups run in this order and stop at the first missing required view. For example, if
      // activity_dialog_timer_pad is absent, id still equals R.id.activity_dialog_timer_pad at the
      // break, and the message ends with that resource's full name.
      id = R.id.activity_class_eye_care_layer;
      View activityClassEyeCareLayer = ViewBindings.findChildViewById(rootView, id);
      if (activityClassEyeCareLayer == null) {
        break missingId;
      }

      id = R.id.activity_dialog_timer_pad;
      DragFrameLayout activityDialogTimerPad = (DragFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityDialogTimerPad == null) {
        break missingId;
      }

      // Optional lookup with no null check; id is overwritten by the next assignment, so this id
      // can never appear in the error message.
      id = R.id.activity_live_active_container;
      LinearLayout activityLiveActiveContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.activity_live_background_iv;
      AppCompatImageView activityLiveBackgroundIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveBackgroundIv == null) {
        break missingId;
      }

      id = R.id.activity_live_countdown_view;
      LiveCountdownView activityLiveCountdownView = (LiveCountdownView) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveCountdownView == null) {
        break missingId;
      }

      // Optional, handled like activity_live_active_container.
      id = R.id.activity_live_follow_read_container;
      LinearLayout activityLiveFollowReadContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.activity_live_room_lottery_anim_pad;
      FrameLayout activityLiveRoomLotteryAnimPad = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomLotteryAnimPad == null) {
        break missingId;
      }

      id = R.id.activity_live_room_lottery_pad;
      FrameLayout activityLiveRoomLotteryPad = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomLotteryPad == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_background;
      RelativeLayout activityLiveRoomPadBackground = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadBackground == null) {
        break missingId;
      }

      // Optional; a null result is stored as is.
      id = R.id.activity_live_room_pad_room_chat_container;
      RelativeLayout activityLiveRoomPadRoomChatContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.activity_live_room_pad_room_error_container;
      FrameLayout activityLiveRoomPadRoomErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_full_screen_container;
      FrameLayout activityLiveRoomPadRoomFullScreenContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomFullScreenContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_interaction_container;
      FrameLayout activityLiveRoomPadRoomInteractionContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomInteractionContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_main_video_container;
      FrameLayout activityLiveRoomPadRoomMainVideoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomMainVideoContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_ppt_container;
      FrameLayout activityLiveRoomPadRoomPptContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomPptContainer == null) {
        break missingId;
      }

      // No cast, so any view class satisfies this required id; only its absence fails.
      id = R.id.activity_live_room_pad_room_right_container;
      View activityLiveRoomPadRoomRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomRightContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_speaker_video_container;
      FrameLayout activityLiveRoomPadRoomSpeakerVideoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomSpeakerVideoContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_top_container;
      FrameLayout activityLiveRoomPadRoomTopContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomTopContainer == null) {
        break missingId;
      }

      // Optional; the last of the four unchecked lookups.
      id = R.id.activity_live_room_pad_room_top_parent;
      LinearLayout activityLiveRoomPadRoomTopParent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);

      id = R.id.activity_live_room_ppt_manage;
      FrameLayout activityLiveRoomPptManage = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPptManage == null) {
        break missingId;
      }

      id = R.id.activity_live_room_red_packet_pad;
      FrameLayout activityLiveRoomRedPacketPad = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomRedPacketPad == null) {
        break missingId;
      }

      // The root itself rather than a child. The cast throws ClassCastException for a root that is
      // not a ConstraintLayout, but only once every earlier required view has been found.
      ConstraintLayout activityLiveRoomRootContainer = (ConstraintLayout) rootView;

      id = R.id.activity_live_room_video_preview;
      FrameLayout activityLiveRoomVideoPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomVideoPreview == null) {
        break missingId;
      }

      id = R.id.activity_live_toolbox;
      BaseLayer activityLiveToolbox = (BaseLayer) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveToolbox == null) {
        break missingId;
      }

      id = R.id.award_view;
      AwardView awardView = (AwardView) ViewBindings.findChildViewById(rootView, id);
      if (awardView == null) {
        break missingId;
      }

      id = R.id.bjy_live_activity_webview;
      ControllerWebView bjyLiveActivityWebview = (ControllerWebView) ViewBindings.findChildViewById(rootView, id);
      if (bjyLiveActivityWebview == null) {
        break missingId;
      }

      id = R.id.msg_wall_tv;
      TextView msgWallTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (msgWallTv == null) {
        break missingId;
      }

      // rootView is cast again for the rootView field, so rootView and
      // activityLiveRoomRootContainer end up as one object.
      return new ActivityLiveRoomPadSingleBinding((ConstraintLayout) rootView,
          activityClassEyeCareLayer, activityDialogTimerPad, activityLiveActiveContainer,
          activityLiveBackgroundIv, activityLiveCountdownView, activityLiveFollowReadContainer,
          activityLiveRoomLotteryAnimPad, activityLiveRoomLotteryPad, activityLiveRoomPadBackground,
          activityLiveRoomPadRoomChatContainer, activityLiveRoomPadRoomErrorContainer,
          activityLiveRoomPadRoomFullScreenContainer, activityLiveRoomPadRoomInteractionContainer,
          activityLiveRoomPadRoomMainVideoContainer, activityLiveRoomPadRoomPptContainer,
          activityLiveRoomPadRoomRightContainer, activityLiveRoomPadRoomSpeakerVideoContainer,
          activityLiveRoomPadRoomTopContainer, activityLiveRoomPadRoomTopParent,
          activityLiveRoomPptManage, activityLiveRoomRedPacketPad, activityLiveRoomRootContainer,
          activityLiveRoomVideoPreview, activityLiveToolbox, awardView, bjyLiveActivityWebview,
          msgWallTv);
    }
    // Reached only through a break. getResourceName turns the numeric id into a name of the form
    // package:id/entry, so the message identifies the missing view rather than giving a bare
    // integer.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
