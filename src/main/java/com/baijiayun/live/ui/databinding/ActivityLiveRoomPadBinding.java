/*
 * Binds the pad live-room layout to typed fields, so callers reach its views without repeated id
 * lookups. Either inflate method inflates R.layout.activity_live_room_pad, optionally attaches it
 * to a parent, and passes the resulting root to bind. bind resolves each child by resource id in a
 * fixed order and builds the binding only when every required view is present. The root view is a
 * ConstraintLayout and doubles as the root-container field. One view, the top parent, is optional
 * and may be null; any other missing view stops binding with a NullPointerException that names its
 * resource.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class ActivityLiveRoomPadBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the same object into activityLiveRoomRootContainer, so the two
   * references are identical.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so callers get only the View API here and must cast if they need a
   * subclass.
   */
  @NonNull
  public final View activityClassEyeCareLayer;

  @NonNull
  public final DragFrameLayout activityDialogTimerPad;

  @NonNull
  public final LinearLayout activityLiveActiveContainer;

  @NonNull
  public final LiveCountdownView activityLiveCountdownView;

  @NonNull
  public final LinearLayout activityLiveFollowReadContainer;

  @NonNull
  public final FrameLayout activityLiveRoomLotteryPad;

  @NonNull
  public final RelativeLayout activityLiveRoomPadBackground;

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

  @NonNull
  public final LinearLayout activityLiveRoomPadRoomRightContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomTopContainer;

  /**
   * The only nullable view. bind stores whatever the lookup returns without checking it, so
   * callers must null-check before use.
   */
  @Nullable
  public final LinearLayout activityLiveRoomPadRoomTopParent;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomVideosContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadShopContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadShopExplainContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPptManage;

  @NonNull
  public final FrameLayout activityLiveRoomRedPacketPad;

  /**
   * Not found by id lookup; it is the root view passed to bind, cast to ConstraintLayout.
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
   * Private, so only bind can build an instance, and only after every required lookup has
   * succeeded.
   */
  private ActivityLiveRoomPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityClassEyeCareLayer, @NonNull DragFrameLayout activityDialogTimerPad,
      @NonNull LinearLayout activityLiveActiveContainer,
      @NonNull LiveCountdownView activityLiveCountdownView,
      @NonNull LinearLayout activityLiveFollowReadContainer,
      @NonNull FrameLayout activityLiveRoomLotteryPad,
      @NonNull RelativeLayout activityLiveRoomPadBackground,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomFullScreenContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomInteractionContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomMainVideoContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomPptContainer,
      @NonNull LinearLayout activityLiveRoomPadRoomRightContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomTopContainer,
      @Nullable LinearLayout activityLiveRoomPadRoomTopParent,
      @NonNull FrameLayout activityLiveRoomPadRoomVideosContainer,
      @NonNull FrameLayout activityLiveRoomPadShopContainer,
      @NonNull FrameLayout activityLiveRoomPadShopExplainContainer,
      @NonNull FrameLayout activityLiveRoomPptManage,
      @NonNull FrameLayout activityLiveRoomRedPacketPad,
      @NonNull ConstraintLayout activityLiveRoomRootContainer,
      @NonNull FrameLayout activityLiveRoomVideoPreview, @NonNull BaseLayer activityLiveToolbox,
      @NonNull AwardView awardView, @NonNull ControllerWebView bjyLiveActivityWebview,
      @NonNull TextView msgWallTv) {
    // Plain one-to-one assignments in parameter order; nothing is copied or validated here,
    // because bind has already done the null checks.
    this.rootView = rootView;
    this.activityClassEyeCareLayer = activityClassEyeCareLayer;
    this.activityDialogTimerPad = activityDialogTimerPad;
    this.activityLiveActiveContainer = activityLiveActiveContainer;
    this.activityLiveCountdownView = activityLiveCountdownView;
    this.activityLiveFollowReadContainer = activityLiveFollowReadContainer;
    this.activityLiveRoomLotteryPad = activityLiveRoomLotteryPad;
    this.activityLiveRoomPadBackground = activityLiveRoomPadBackground;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.activityLiveRoomPadRoomFullScreenContainer = activityLiveRoomPadRoomFullScreenContainer;
    this.activityLiveRoomPadRoomInteractionContainer = activityLiveRoomPadRoomInteractionContainer;
    this.activityLiveRoomPadRoomMainVideoContainer = activityLiveRoomPadRoomMainVideoContainer;
    this.activityLiveRoomPadRoomPptContainer = activityLiveRoomPadRoomPptContainer;
    this.activityLiveRoomPadRoomRightContainer = activityLiveRoomPadRoomRightContainer;
    this.activityLiveRoomPadRoomTopContainer = activityLiveRoomPadRoomTopContainer;
    this.activityLiveRoomPadRoomTopParent = activityLiveRoomPadRoomTopParent;
    this.activityLiveRoomPadRoomVideosContainer = activityLiveRoomPadRoomVideosContainer;
    this.activityLiveRoomPadShopContainer = activityLiveRoomPadShopContainer;
    this.activityLiveRoomPadShopExplainContainer = activityLiveRoomPadShopExplainContainer;
    this.activityLiveRoomPptManage = activityLiveRoomPptManage;
    this.activityLiveRoomRedPacketPad = activityLiveRoomRedPacketPad;
    this.activityLiveRoomRootContainer = activityLiveRoomRootContainer;
    this.activityLiveRoomVideoPreview = activityLiveRoomVideoPreview;
    this.activityLiveToolbox = activityLiveToolbox;
    this.awardView = awardView;
    this.bjyLiveActivityWebview = bjyLiveActivityWebview;
    this.msgWallTv = msgWallTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind, which is the inflated layout root when reached through
    // inflate.
    return rootView;
  }

  @NonNull
  public static ActivityLiveRoomPadBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot resolve the root element's layout_* attributes
    // against a parent, so the caller must supply layout params when adding the view later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveRoomPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToParent as false. inflate then returns the layout root itself rather
    // than the parent, which bind needs. A non-null parent is still used to generate the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_live_room_pad, parent, false);
    // With attachToParent true and parent null, the addView call below throws a
    // NullPointerException, so callers must pair true with a real parent.
    if (attachToParent) {
      // Attaches manually only after inflation. This keeps the parent's layout params on the root
      // and leaves root as the layout's own top view.
      parent.addView(root);
    }
    // The binding is built even when the view was attached to a parent, because bind searches from
    // the inflated root.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveRoomPadBinding bind(@NonNull View rootView) {
    // On the first missing required view, id holds its resource id for the error message.
    int id;
    // Labeled block: each failed lookup breaks out past the return and lands on the throw below.
    // The block's only normal exit is the return, so reaching the throw always means a required
    // view was missing.
    missingId: {
      // Each step sets id before the lookup, so on failure id names exactly the view that was
      // missing. For example, if the countdown view is absent, the first three lookups succeed, id
      // then holds R.id.activity_live_countdown_view, and the break reports that id.
      id = R.id.activity_class_eye_care_layer;
      // findChildViewById searches the root's descendants and returns null when no match exists;
      // it never throws for an absent id.
      View activityClassEyeCareLayer = ViewBindings.findChildViewById(rootView, id);
      if (activityClassEyeCareLayer == null) {
        break missingId;
      }

      id = R.id.activity_dialog_timer_pad;
      DragFrameLayout activityDialogTimerPad = ViewBindings.findChildViewById(rootView, id);
      if (activityDialogTimerPad == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of id name. When several views are missing, only the
      // first in this order is reported.
      id = R.id.activity_live_active_container;
      LinearLayout activityLiveActiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveActiveContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_countdown_view;
      LiveCountdownView activityLiveCountdownView = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveCountdownView == null) {
        break missingId;
      }

      id = R.id.activity_live_follow_read_container;
      LinearLayout activityLiveFollowReadContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveFollowReadContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_lottery_pad;
      FrameLayout activityLiveRoomLotteryPad = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomLotteryPad == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_background;
      RelativeLayout activityLiveRoomPadBackground = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadBackground == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_error_container;
      FrameLayout activityLiveRoomPadRoomErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomErrorContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_full_screen_container;
      FrameLayout activityLiveRoomPadRoomFullScreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomFullScreenContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_interaction_container;
      FrameLayout activityLiveRoomPadRoomInteractionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomInteractionContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_main_video_container;
      FrameLayout activityLiveRoomPadRoomMainVideoContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomMainVideoContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_ppt_container;
      FrameLayout activityLiveRoomPadRoomPptContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomPptContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_right_container;
      LinearLayout activityLiveRoomPadRoomRightContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomRightContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_top_container;
      FrameLayout activityLiveRoomPadRoomTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomTopContainer == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      LinearLayout activityLiveRoomPadRoomTopParent = ViewBindings.findChildViewById(rootView,
          R.id.activity_live_room_pad_room_top_parent);

      // id is reassigned here because the optional lookup above never touched it. That lookup also
      // had no break, so a missing top parent never triggers the error path.
      id = R.id.activity_live_room_pad_room_videos_container;
      FrameLayout activityLiveRoomPadRoomVideosContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomVideosContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_shop_container;
      FrameLayout activityLiveRoomPadShopContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadShopContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_shop_explain_container;
      FrameLayout activityLiveRoomPadShopExplainContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadShopExplainContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_ppt_manage;
      FrameLayout activityLiveRoomPptManage = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPptManage == null) {
        break missingId;
      }

      id = R.id.activity_live_room_red_packet_pad;
      FrameLayout activityLiveRoomRedPacketPad = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomRedPacketPad == null) {
        break missingId;
      }

      // The root container is taken from rootView itself rather than searched among its children.
      // A root that is not a ConstraintLayout fails here with ClassCastException, not through the
      // missing-view path.
      ConstraintLayout activityLiveRoomRootContainer = (ConstraintLayout) rootView;

      // Resumes the required lookups after the root cast; the same set-id-then-check pattern keeps
      // the error message accurate.
      id = R.id.activity_live_room_video_preview;
      FrameLayout activityLiveRoomVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomVideoPreview == null) {
        break missingId;
      }

      id = R.id.activity_live_toolbox;
      BaseLayer activityLiveToolbox = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveToolbox == null) {
        break missingId;
      }

      id = R.id.award_view;
      AwardView awardView = ViewBindings.findChildViewById(rootView, id);
      if (awardView == null) {
        break missingId;
      }

      id = R.id.bjy_live_activity_webview;
      ControllerWebView bjyLiveActivityWebview = ViewBindings.findChildViewById(rootView, id);
      if (bjyLiveActivityWebview == null) {
        break missingId;
      }

      // Last required lookup. Once it passes, every non-null constructor argument has been
      // confirmed.
      id = R.id.msg_wall_tv;
      TextView msgWallTv = ViewBindings.findChildViewById(rootView, id);
      if (msgWallTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter; it is the same object as
      // activityLiveRoomRootContainer. The optional top parent is passed through and may be null.
      return new ActivityLiveRoomPadBinding((ConstraintLayout) rootView,
          activityClassEyeCareLayer, activityDialogTimerPad, activityLiveActiveContainer,
          activityLiveCountdownView, activityLiveFollowReadContainer, activityLiveRoomLotteryPad,
          activityLiveRoomPadBackground, activityLiveRoomPadRoomErrorContainer,
          activityLiveRoomPadRoomFullScreenContainer, activityLiveRoomPadRoomInteractionContainer,
          activityLiveRoomPadRoomMainVideoContainer, activityLiveRoomPadRoomPptContainer,
          activityLiveRoomPadRoomRightContainer, activityLiveRoomPadRoomTopContainer,
          activityLiveRoomPadRoomTopParent, activityLiveRoomPadRoomVideosContainer,
          activityLiveRoomPadShopContainer, activityLiveRoomPadShopExplainContainer,
          activityLiveRoomPptManage, activityLiveRoomRedPacketPad, activityLiveRoomRootContainer,
          activityLiveRoomVideoPreview, activityLiveToolbox, awardView, bjyLiveActivityWebview,
          msgWallTv);
    }
    // Reached only via break, so id holds the missing view's resource id. getResourceName turns it
    // into a package:type/entry string, which makes the message readable instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with a message such as "Missing required view with ID: "
    // followed by the resource name, so callers see which id the layout lacked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
