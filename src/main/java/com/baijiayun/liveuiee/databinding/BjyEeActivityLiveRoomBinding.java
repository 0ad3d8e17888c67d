/*
 * Gives typed access to the views of the live room layout. inflate builds the view tree from
 * R.layout.bjy_ee_activity_live_room and passes it to bind. bind looks up 29 required children by
 * id, one after another, and treats the root itself as the thirtieth field. When every lookup
 * succeeds, bind hands the results to the private constructor. The first lookup that finds nothing
 * ends the search and throws with that id's resource name, so a returned binding never has an
 * unset field.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryCommandBubbleView;
import com.baijiayun.liveuibase.widgets.AwardView;
import com.baijiayun.liveuibase.widgets.DragFrameLayout;
import com.baijiayun.liveuibase.widgets.LiveCountdownView;
import com.baijiayun.liveuiee.R;
import com.baijiayun.liveuiee.widget.ClickFrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opensource.svgaplayer.SVGAImageView;

/**
 * Implements ViewBinding so that generic code can reach the root through getRoot. The constructor
 * sets every public field once, and each is final.
 */
public final class BjyEeActivityLiveRoomBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind casts it to ConstraintLayout, so a root of any other type
   * fails with ClassCastException at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any kind of view carrying this id is accepted. Every other field
   * requires its declared class or a subclass.
   */
  @NonNull
  public final View activityClassEyeCareLayer;

  @NonNull
  public final DragFrameLayout activityDialogTimerPad;

  @NonNull
  public final LiveCountdownView activityLiveCountdownView;

  /**
   * The same object as rootView, exposed as a public field next to getRoot.
   */
  @NonNull
  public final ConstraintLayout activityLiveEeRoomRootContainer;

  @NonNull
  public final LinearLayout activityLiveFollowReadContainer;

  @NonNull
  public final FrameLayout activityLiveRoomLotteryPad;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomErrorContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadShopContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadShopExplainContainer;

  @NonNull
  public final AwardView awardView;

  /**
   * One of four BaseLayer fields. If the layout gives this id to a view of another class, bind
   * fails with ClassCastException instead of the missing-id error.
   */
  @NonNull
  public final BaseLayer bottomContainer;

  @NonNull
  public final FrameLayout branchHallFragmentContainer;

  @NonNull
  public final FrameLayout discussionFragmentContainer;

  @NonNull
  public final FrameLayout fullscreenContainer;

  @NonNull
  public final FrameLayout interactionFragmentContainer;

  @NonNull
  public final BaseLayer liveAnswerLayer;

  @NonNull
  public final BaseLayer liveToolboxLayer;

  @NonNull
  public final FrameLayout liveToolboxShadowContainer;

  @NonNull
  public final LotteryCommandBubbleView lotteryCommandBubbleView;

  /**
   * As with every typed field, the layout must declare this id with ClickFrameLayout or a
   * subclass. Otherwise the assignment in bind throws.
   */
  @NonNull
  public final ClickFrameLayout mainVideoFragmentContainer;

  @NonNull
  public final AppCompatImageView moreItemIv;

  @NonNull
  public final TextView msgWallTv;

  @NonNull
  public final BaseLayer responderButtonContainer;

  @NonNull
  public final TextView roomTimeTv;

  @NonNull
  public final TextView roomTitleTv;

  @NonNull
  public final SVGAImageView shopMenuIv;

  @NonNull
  public final FrameLayout speakContainer;

  @NonNull
  public final ClickFrameLayout speakVideoFragmentContainer;

  @NonNull
  public final RelativeLayout timerShowyContainer;

  @NonNull
  public final FrameLayout toolsFragmentContainer;

  /**
   * Private, so instances come only from bind, which never calls it with a null argument. The
   * constructor only stores the references and checks nothing.
   */
  private BjyEeActivityLiveRoomBinding(@NonNull ConstraintLayout rootView,
      @NonNull View activityClassEyeCareLayer, @NonNull DragFrameLayout activityDialogTimerPad,
      @NonNull LiveCountdownView activityLiveCountdownView,
      @NonNull ConstraintLayout activityLiveEeRoomRootContainer,
      @NonNull LinearLayout activityLiveFollowReadContainer,
      @NonNull FrameLayout activityLiveRoomLotteryPad,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer,
      @NonNull FrameLayout activityLiveRoomPadShopContainer,
      @NonNull FrameLayout activityLiveRoomPadShopExplainContainer, @NonNull AwardView awardView,
      @NonNull BaseLayer bottomContainer, @NonNull FrameLayout branchHallFragmentContainer,
      @NonNull FrameLayout discussionFragmentContainer, @NonNull FrameLayout fullscreenContainer,
      @NonNull FrameLayout interactionFragmentContainer, @NonNull BaseLayer liveAnswerLayer,
      @NonNull BaseLayer liveToolboxLayer, @NonNull FrameLayout liveToolboxShadowContainer,
      @NonNull LotteryCommandBubbleView lotteryCommandBubbleView,
      @NonNull ClickFrameLayout mainVideoFragmentContainer, @NonNull AppCompatImageView moreItemIv,
      @NonNull TextView msgWallTv, @NonNull BaseLayer responderButtonContainer,
      @NonNull TextView roomTimeTv, @NonNull TextView roomTitleTv,
      @NonNull SVGAImageView shopMenuIv, @NonNull FrameLayout speakContainer,
      @NonNull ClickFrameLayout speakVideoFragmentContainer,
      @NonNull RelativeLayout timerShowyContainer, @NonNull FrameLayout toolsFragmentContainer) {
    this.rootView = rootView;
    this.activityClassEyeCareLayer = activityClassEyeCareLayer;
    this.activityDialogTimerPad = activityDialogTimerPad;
    this.activityLiveCountdownView = activityLiveCountdownView;
    this.activityLiveEeRoomRootContainer = activityLiveEeRoomRootContainer;
    this.activityLiveFollowReadContainer = activityLiveFollowReadContainer;
    this.activityLiveRoomLotteryPad = activityLiveRoomLotteryPad;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.activityLiveRoomPadShopContainer = activityLiveRoomPadShopContainer;
    this.activityLiveRoomPadShopExplainContainer = activityLiveRoomPadShopExplainContainer;
    this.awardView = awardView;
    this.bottomContainer = bottomContainer;
    this.branchHallFragmentContainer = branchHallFragmentContainer;
    this.discussionFragmentContainer = discussionFragmentContainer;
    this.fullscreenContainer = fullscreenContainer;
    this.interactionFragmentContainer = interactionFragmentContainer;
    this.liveAnswerLayer = liveAnswerLayer;
    this.liveToolboxLayer = liveToolboxLayer;
    this.liveToolboxShadowContainer = liveToolboxShadowContainer;
    this.lotteryCommandBubbleView = lotteryCommandBubbleView;
    this.mainVideoFragmentContainer = mainVideoFragmentContainer;
    this.moreItemIv = moreItemIv;
    this.msgWallTv = msgWallTv;
    this.responderButtonContainer = responderButtonContainer;
    this.roomTimeTv = roomTimeTv;
    this.roomTitleTv = roomTitleTv;
    this.shopMenuIv = shopMenuIv;
    this.speakContainer = speakContainer;
    this.speakVideoFragmentContainer = speakVideoFragmentContainer;
    this.timerShowyContainer = timerShowyContainer;
    this.toolsFragmentContainer = toolsFragmentContainer;
  }

  /**
   * Returns the same ConstraintLayout that activityLiveEeRoomRootContainer holds.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent. Nothing is attached, and the root's layout attributes get no parent
   * LayoutParams. The caller must place getRoot() in the view hierarchy, for example by passing it
   * to setContentView.
   */
  @NonNull
  public static BjyEeActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeActivityLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies LayoutParams
    // for the root, and the result stays the inflated root rather than the parent. The attach is
    // then done by hand below.
    View root = inflater.inflate(R.layout.bjy_ee_activity_live_room, parent, false);
    // Precondition: passing attachToParent as true with a null parent throws NullPointerException
    // on the addView call.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated tree lacks any required id, and the view is then already added
    // to parent.
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, as long as it contains every id below and its root is
   * a ConstraintLayout.
   */
  @NonNull
  public static BjyEeActivityLiveRoomBinding bind(@NonNull View rootView) {
    // Holds the id currently being checked. After a break it still names the view that was not
    // found, which the error message below relies on.
    int id;
    // The labeled block lets any failed lookup jump straight past it to the error path. The
    // success path returns inside the block, so the code after it runs only after a break.
    missingId: {
      id = R.id.activity_class_eye_care_layer;
      // findChildViewById is generic, so the assignment target fixes the expected type. Lookups
      // run in field order, so with several ids missing the error reports the first one. For
      // example, if both award_view and msg_wall_tv are absent, the message names award_view.
      View activityClassEyeCareLayer = ViewBindings.findChildViewById(rootView, id);
      if (activityClassEyeCareLayer == null) {
        break missingId;
      }

      id = R.id.activity_dialog_timer_pad;
      DragFrameLayout activityDialogTimerPad = ViewBindings.findChildViewById(rootView, id);
      if (activityDialogTimerPad == null) {
        break missingId;
      }

      id = R.id.activity_live_countdown_view;
      LiveCountdownView activityLiveCountdownView = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveCountdownView == null) {
        break missingId;
      }

      // The root is not looked up by id but cast directly. A root that is not a ConstraintLayout
      // therefore fails here, after the first three lookups have passed.
      ConstraintLayout activityLiveEeRoomRootContainer = (ConstraintLayout) rootView;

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

      id = R.id.activity_live_room_pad_room_error_container;
      FrameLayout activityLiveRoomPadRoomErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomErrorContainer == null) {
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

      id = R.id.award_view;
      AwardView awardView = ViewBindings.findChildViewById(rootView, id);
      if (awardView == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      BaseLayer bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.branch_hall_fragment_container;
      FrameLayout branchHallFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (branchHallFragmentContainer == null) {
        break missingId;
      }

      id = R.id.discussion_fragment_container;
      FrameLayout discussionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (discussionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.fullscreen_container;
      FrameLayout fullscreenContainer = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenContainer == null) {
        break missingId;
      }

      id = R.id.interaction_fragment_container;
      FrameLayout interactionFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactionFragmentContainer == null) {
        break missingId;
      }

      id = R.id.live_answer_layer;
      BaseLayer liveAnswerLayer = ViewBindings.findChildViewById(rootView, id);
      if (liveAnswerLayer == null) {
        break missingId;
      }

      id = R.id.live_toolbox_layer;
      BaseLayer liveToolboxLayer = ViewBindings.findChildViewById(rootView, id);
      if (liveToolboxLayer == null) {
        break missingId;
      }

      id = R.id.live_toolbox_shadow_container;
      FrameLayout liveToolboxShadowContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveToolboxShadowContainer == null) {
        break missingId;
      }

      id = R.id.lottery_command_bubble_view;
      LotteryCommandBubbleView lotteryCommandBubbleView = ViewBindings.findChildViewById(rootView, id);
      if (lotteryCommandBubbleView == null) {
        break missingId;
      }

      id = R.id.main_video_fragment_container;
      ClickFrameLayout mainVideoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainVideoFragmentContainer == null) {
        break missingId;
      }

      id = R.id.more_item_iv;
      AppCompatImageView moreItemIv = ViewBindings.findChildViewById(rootView, id);
      if (moreItemIv == null) {
        break missingId;
      }

      id = R.id.msg_wall_tv;
      TextView msgWallTv = ViewBindings.findChildViewById(rootView, id);
      if (msgWallTv == null) {
        break missingId;
      }

      id = R.id.responder_button_container;
      BaseLayer responderButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (responderButtonContainer == null) {
        break missingId;
      }

      id = R.id.room_time_tv;
      TextView roomTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (roomTimeTv == null) {
        break missingId;
      }

      id = R.id.room_title_tv;
      TextView roomTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleTv == null) {
        break missingId;
      }

      id = R.id.shop_menu_iv;
      SVGAImageView shopMenuIv = ViewBindings.findChildViewById(rootView, id);
      if (shopMenuIv == null) {
        break missingId;
      }

      id = R.id.speak_container;
      FrameLayout speakContainer = ViewBindings.findChildViewById(rootView, id);
      if (speakContainer == null) {
        break missingId;
      }

      id = R.id.speak_video_fragment_container;
      ClickFrameLayout speakVideoFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (speakVideoFragmentContainer == null) {
        break missingId;
      }

      id = R.id.timer_showy_container;
      RelativeLayout timerShowyContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerShowyContainer == null) {
        break missingId;
      }

      id = R.id.tools_fragment_container;
      FrameLayout toolsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolsFragmentContainer == null) {
        break missingId;
      }

      // Reached only when every lookup matched. The root is cast again for the rootView parameter,
      // giving the same object as activityLiveEeRoomRootContainer.
      return new BjyEeActivityLiveRoomBinding((ConstraintLayout) rootView,
          activityClassEyeCareLayer, activityDialogTimerPad, activityLiveCountdownView,
          activityLiveEeRoomRootContainer, activityLiveFollowReadContainer,
          activityLiveRoomLotteryPad, activityLiveRoomPadRoomErrorContainer,
          activityLiveRoomPadShopContainer, activityLiveRoomPadShopExplainContainer, awardView,
          bottomContainer, branchHallFragmentContainer, discussionFragmentContainer,
          fullscreenContainer, interactionFragmentContainer, liveAnswerLayer, liveToolboxLayer,
          liveToolboxShadowContainer, lotteryCommandBubbleView, mainVideoFragmentContainer,
          moreItemIv, msgWallTv, responderButtonContainer, roomTimeTv, roomTitleTv, shopMenuIv,
          speakContainer, speakVideoFragmentContainer, timerShowyContainer, toolsFragmentContainer);
    }
    // getResourceName turns the numeric id into a readable package:type/name string for the
    // message. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with an exception instead of returning null, so callers never receive a partly bound
    // object. The message always names exactly one missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
