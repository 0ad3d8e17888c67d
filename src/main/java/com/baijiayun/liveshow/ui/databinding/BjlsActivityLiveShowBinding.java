package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.toolbox.like.TCHeartLayout;
import com.baijiayun.liveshow.ui.view.CustomerGiftView;
import com.baijiayun.liveshow.ui.view.clearscreen.ClearScreenLayout;
import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryCommandBubbleView;

import g.o0_2;
import g.q0_2;

import v2.b_2;
import v2.c_2;

/**
 * Holds the views of the bjls_activity_live_show layout. The constructor is private and only bind
 * calls it, after every lookup has passed a null check. So every field is non-null once an
 * instance exists. A layout edit that drops one of these ids fails at bind time rather than at
 * first use.
 */
public final class BjlsActivityLiveShowBinding implements b_2 {
  /**
   * Kept private and exposed through getRoot. It is the layout's own top view, cast to
   * ConstraintLayout in bind.
   */
  @o0_2
  private final ConstraintLayout rootView;

  @o0_2
  public final RelativeLayout backContainer;

  @o0_2
  public final Button btnStartClass;

  @o0_2
  public final FrameLayout chatContainer;

  @o0_2
  public final ClearScreenLayout clearScreenContainer;

  @o0_2
  public final FrameLayout closeContainer;

  @o0_2
  public final ConstraintLayout dragContainer;

  @o0_2
  public final FrameLayout errorContainer;

  @o0_2
  public final TextView exitClearedTv;

  @o0_2
  public final ConstraintLayout featureContainer;

  @o0_2
  public final FrameLayout fullContainer;

  @o0_2
  public final AppCompatImageView giftButton;

  @o0_2
  public final LinearLayout giftContainer;

  @o0_2
  public final CustomerGiftView giftView;

  @o0_2
  public final FrameLayout headerContainer;

  @o0_2
  public final TCHeartLayout heartLayout;

  @o0_2
  public final AppCompatImageView likeButton;

  @o0_2
  public final RelativeLayout likeContainer;

  @o0_2
  public final BaseLayer liveShowToolboxWindowLayer;

  @o0_2
  public final FrameLayout loadingContainer;

  @o0_2
  public final FrameLayout lotteryAnimContainer;

  @o0_2
  public final LotteryCommandBubbleView lotteryContainer;

  @o0_2
  public final FrameLayout mainVideoContainer;

  @o0_2
  public final AppCompatImageView moreButton;

  @o0_2
  public final FrameLayout pptContainer;

  /**
   * Typed as plain View, so any view class under this id is accepted. The other fields need that
   * exact class or a subclass.
   */
  @o0_2
  public final View pptContainerPlaceHolder;

  @o0_2
  public final FrameLayout productExplainContainer;

  @o0_2
  public final AppCompatImageView shopButton;

  @o0_2
  public final FrameLayout shopContainer;

  @o0_2
  public final TextView speakMessage;

  @o0_2
  public final AppCompatImageView studentSpeakButton;

  @o0_2
  public final AppCompatImageView teacherSpeakButton;

  @o0_2
  public final LinearLayout toolboxBottom;

  @o0_2
  public final RelativeLayout toolboxContainer;

  @o0_2
  public final TextView tvLikeCount;

  @o0_2
  public final TextView tvSpeakCount;

  /**
   * Argument order must match the call at the end of bind. Many parameters share a type, such as
   * FrameLayout or AppCompatImageView, so swapping two still compiles and silently binds the wrong
   * view to a field.
   */
  private BjlsActivityLiveShowBinding(@o0_2 ConstraintLayout rootView,
      @o0_2 RelativeLayout backContainer, @o0_2 Button btnStartClass,
      @o0_2 FrameLayout chatContainer, @o0_2 ClearScreenLayout clearScreenContainer,
      @o0_2 FrameLayout closeContainer, @o0_2 ConstraintLayout dragContainer,
      @o0_2 FrameLayout errorContainer, @o0_2 TextView exitClearedTv,
      @o0_2 ConstraintLayout featureContainer, @o0_2 FrameLayout fullContainer,
      @o0_2 AppCompatImageView giftButton, @o0_2 LinearLayout giftContainer,
      @o0_2 CustomerGiftView giftView, @o0_2 FrameLayout headerContainer,
      @o0_2 TCHeartLayout heartLayout, @o0_2 AppCompatImageView likeButton,
      @o0_2 RelativeLayout likeContainer, @o0_2 BaseLayer liveShowToolboxWindowLayer,
      @o0_2 FrameLayout loadingContainer, @o0_2 FrameLayout lotteryAnimContainer,
      @o0_2 LotteryCommandBubbleView lotteryContainer, @o0_2 FrameLayout mainVideoContainer,
      @o0_2 AppCompatImageView moreButton, @o0_2 FrameLayout pptContainer,
      @o0_2 View pptContainerPlaceHolder, @o0_2 FrameLayout productExplainContainer,
      @o0_2 AppCompatImageView shopButton, @o0_2 FrameLayout shopContainer,
      @o0_2 TextView speakMessage, @o0_2 AppCompatImageView studentSpeakButton,
      @o0_2 AppCompatImageView teacherSpeakButton, @o0_2 LinearLayout toolboxBottom,
      @o0_2 RelativeLayout toolboxContainer, @o0_2 TextView tvLikeCount,
      @o0_2 TextView tvSpeakCount) {
    this.rootView = rootView;
    this.backContainer = backContainer;
    this.btnStartClass = btnStartClass;
    this.chatContainer = chatContainer;
    this.clearScreenContainer = clearScreenContainer;
    this.closeContainer = closeContainer;
    this.dragContainer = dragContainer;
    this.errorContainer = errorContainer;
    this.exitClearedTv = exitClearedTv;
    this.featureContainer = featureContainer;
    this.fullContainer = fullContainer;
    this.giftButton = giftButton;
    this.giftContainer = giftContainer;
    this.giftView = giftView;
    this.headerContainer = headerContainer;
    this.heartLayout = heartLayout;
    this.likeButton = likeButton;
    this.likeContainer = likeContainer;
    this.liveShowToolboxWindowLayer = liveShowToolboxWindowLayer;
    this.loadingContainer = loadingContainer;
    this.lotteryAnimContainer = lotteryAnimContainer;
    this.lotteryContainer = lotteryContainer;
    this.mainVideoContainer = mainVideoContainer;
    this.moreButton = moreButton;
    this.pptContainer = pptContainer;
    this.pptContainerPlaceHolder = pptContainerPlaceHolder;
    this.productExplainContainer = productExplainContainer;
    this.shopButton = shopButton;
    this.shopContainer = shopContainer;
    this.speakMessage = speakMessage;
    this.studentSpeakButton = studentSpeakButton;
    this.teacherSpeakButton = teacherSpeakButton;
    this.toolboxBottom = toolboxBottom;
    this.toolboxContainer = toolboxContainer;
    this.tvLikeCount = tvLikeCount;
    this.tvSpeakCount = tvSpeakCount;
  }

  @Override
  @o0_2
  public ConstraintLayout getRoot() {
    // Returns the inflated layout root, never the parent passed to inflate.
    return rootView;
  }

  @o0_2
  public static BjlsActivityLiveShowBinding inflate(@o0_2 LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params for the root from a container. Use
    // the three-argument overload when a parent is known.
    return inflate(inflater, null, false);
  }

  @o0_2
  public static BjlsActivityLiveShowBinding inflate(@o0_2 LayoutInflater inflater,
      @q0_2 ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root rather than the
    // parent, and bind needs that root. A non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.bjls_activity_live_show, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Each id must exist under rootView with a compatible class. A wrong class fails in the cast
   * with ClassCastException, not with the missing-view message.
   */
  @o0_2
  public static BjlsActivityLiveShowBinding bind(@o0_2 View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Lookups run in field order. If several views are missing, only the earliest one in this
    // sequence is named.
    missingId: {
      id = R.id_2.backContainer;
      RelativeLayout backContainer = (RelativeLayout) c_2.a(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id_2.btnStartClass;
      Button btnStartClass = (Button) c_2.a(rootView, id);
      if (btnStartClass == null) {
        break missingId;
      }

      id = R.id_2.chatContainer;
      FrameLayout chatContainer = (FrameLayout) c_2.a(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id_2.clearScreenContainer;
      ClearScreenLayout clearScreenContainer = (ClearScreenLayout) c_2.a(rootView, id);
      if (clearScreenContainer == null) {
        break missingId;
      }

      id = R.id_2.closeContainer;
      FrameLayout closeContainer = (FrameLayout) c_2.a(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id_2.dragContainer;
      ConstraintLayout dragContainer = (ConstraintLayout) c_2.a(rootView, id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id_2.errorContainer;
      FrameLayout errorContainer = (FrameLayout) c_2.a(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id_2.exitClearedTv;
      TextView exitClearedTv = (TextView) c_2.a(rootView, id);
      if (exitClearedTv == null) {
        break missingId;
      }

      id = R.id_2.featureContainer;
      ConstraintLayout featureContainer = (ConstraintLayout) c_2.a(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }

      // Some ids are snake_case while the fields are camelCase, for example full_container,
      // like_container and toolbox_bottom. Renaming an id in the layout means changing it here
      // too.
      id = R.id_2.full_container;
      FrameLayout fullContainer = (FrameLayout) c_2.a(rootView, id);
      if (fullContainer == null) {
        break missingId;
      }

      id = R.id_2.giftButton;
      AppCompatImageView giftButton = (AppCompatImageView) c_2.a(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id_2.giftContainer;
      LinearLayout giftContainer = (LinearLayout) c_2.a(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id_2.giftView;
      CustomerGiftView giftView = (CustomerGiftView) c_2.a(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id_2.headerContainer;
      FrameLayout headerContainer = (FrameLayout) c_2.a(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id_2.heartLayout;
      TCHeartLayout heartLayout = (TCHeartLayout) c_2.a(rootView, id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id_2.likeButton;
      AppCompatImageView likeButton = (AppCompatImageView) c_2.a(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id_2.like_container;
      RelativeLayout likeContainer = (RelativeLayout) c_2.a(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id_2.live_show_toolbox_window_layer;
      BaseLayer liveShowToolboxWindowLayer = (BaseLayer) c_2.a(rootView, id);
      if (liveShowToolboxWindowLayer == null) {
        break missingId;
      }

      id = R.id_2.loadingContainer;
      FrameLayout loadingContainer = (FrameLayout) c_2.a(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id_2.lottery_anim_container;
      FrameLayout lotteryAnimContainer = (FrameLayout) c_2.a(rootView, id);
      if (lotteryAnimContainer == null) {
        break missingId;
      }

      id = R.id_2.lottery_container;
      LotteryCommandBubbleView lotteryContainer = (LotteryCommandBubbleView) c_2.a(rootView, id);
      if (lotteryContainer == null) {
        break missingId;
      }

      id = R.id_2.mainVideoContainer;
      FrameLayout mainVideoContainer = (FrameLayout) c_2.a(rootView, id);
      if (mainVideoContainer == null) {
        break missingId;
      }

      id = R.id_2.moreButton;
      AppCompatImageView moreButton = (AppCompatImageView) c_2.a(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id_2.pptContainer;
      FrameLayout pptContainer = (FrameLayout) c_2.a(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      id = R.id_2.pptContainerPlaceHolder;
      // No cast, matching the plain View field.
      View pptContainerPlaceHolder = c_2.a(rootView, id);
      if (pptContainerPlaceHolder == null) {
        break missingId;
      }

      id = R.id_2.productExplainContainer;
      FrameLayout productExplainContainer = (FrameLayout) c_2.a(rootView, id);
      if (productExplainContainer == null) {
        break missingId;
      }

      id = R.id_2.shopButton;
      AppCompatImageView shopButton = (AppCompatImageView) c_2.a(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id_2.shopContainer;
      FrameLayout shopContainer = (FrameLayout) c_2.a(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id_2.speakMessage;
      TextView speakMessage = (TextView) c_2.a(rootView, id);
      if (speakMessage == null) {
        break missingId;
      }

      id = R.id_2.studentSpeakButton;
      AppCompatImageView studentSpeakButton = (AppCompatImageView) c_2.a(rootView, id);
      if (studentSpeakButton == null) {
        break missingId;
      }

      id = R.id_2.teacherSpeakButton;
      AppCompatImageView teacherSpeakButton = (AppCompatImageView) c_2.a(rootView, id);
      if (teacherSpeakButton == null) {
        break missingId;
      }

      id = R.id_2.toolbox_bottom;
      LinearLayout toolboxBottom = (LinearLayout) c_2.a(rootView, id);
      if (toolboxBottom == null) {
        break missingId;
      }

      id = R.id_2.toolboxContainer;
      RelativeLayout toolboxContainer = (RelativeLayout) c_2.a(rootView, id);
      if (toolboxContainer == null) {
        break missingId;
      }

      id = R.id_2.tvLikeCount;
      TextView tvLikeCount = (TextView) c_2.a(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id_2.tvSpeakCount;
      TextView tvSpeakCount = (TextView) c_2.a(rootView, id);
      if (tvSpeakCount == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout. Any other root class throws ClassCastException
      // here, after all child lookups have passed.
      return new BjlsActivityLiveShowBinding((ConstraintLayout) rootView, backContainer,
          btnStartClass, chatContainer, clearScreenContainer, closeContainer, dragContainer,
          errorContainer, exitClearedTv, featureContainer, fullContainer, giftButton, giftContainer,
          giftView, headerContainer, heartLayout, likeButton, likeContainer,
          liveShowToolboxWindowLayer, loadingContainer, lotteryAnimContainer, lotteryContainer,
          mainVideoContainer, moreButton, pptContainer, pptContainerPlaceHolder,
          productExplainContainer, shopButton, shopContainer, speakMessage, studentSpeakButton,
          teacherSpeakButton, toolboxBottom, toolboxContainer, tvLikeCount, tvSpeakCount);
    }
    // Turns the numeric id into its resource name so the message names the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null means callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
