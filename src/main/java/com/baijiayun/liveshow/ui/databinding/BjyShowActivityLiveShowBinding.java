/*
 * Binds the main live-show screen layout and holds its required views as public final fields,
 * including three nested bindings for included sub-layouts. Callers either inflate the layout
 * through an inflate overload or hand an already inflated root to bind; both routes end in bind.
 * bind resolves each id in a fixed order and delegates the included layouts to the bind methods of
 * their own binding classes. The first id that cannot be found stops the process with a
 * NullPointerException that names it, so a constructed instance always has every field set.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.CustomerGiftView;
import com.baijiayun.liveshow.ui.view.ClearScreenLayout2;
import com.baijiayun.liveuibase.base.BaseLayer;
import com.baijiayun.liveuibase.toolbox.lottery.LotteryCommandBubbleView;
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowActivityLiveShowBinding implements ViewBinding {
  /**
   * Root of the screen, returned by getRoot; filled by casting the view given to bind, so that
   * view must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout activeContainer;

  @NonNull
  public final FrameLayout activityLiveRoomPadRoomErrorContainer;

  /**
   * Typed as plain View because bind stores the lookup result without a cast, so any view type
   * with this id is accepted.
   */
  @NonNull
  public final View backBackgroundView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final ControllerWebView bjyShowActivityWebview;

  @NonNull
  public final Button btnStartClass;

  @NonNull
  public final ClearScreenLayout2 clearScreenContainer;

  @NonNull
  public final FrameLayout couponContainer;

  @NonNull
  public final ImageView couponIv;

  @NonNull
  public final FrameLayout couponListContainer;

  @NonNull
  public final ConstraintLayout dragContainer;

  @NonNull
  public final FrameLayout dynamicGiftEffectsContainer;

  @NonNull
  public final TextView exitClearedTv;

  /**
   * Nested binding built from the view with id featureContainer. That view is also the root of the
   * nested binding and must be a ConstraintLayout, as its bind casts it.
   */
  @NonNull
  public final BjyShowActivityFeatureContainerBinding featureContainer;

  @NonNull
  public final FrameLayout fullContainer;

  @NonNull
  public final LinearLayout giftContainer;

  @NonNull
  public final CustomerGiftView giftView;

  @NonNull
  public final BaseLayer liveShowToolboxWindowLayer;

  @NonNull
  public final FrameLayout lotteryAnimContainer;

  @NonNull
  public final LotteryCommandBubbleView lotteryContainer;

  @NonNull
  public final FrameLayout mainVideoContainer;

  /**
   * Nested binding created by passing the view with id placeHolderContainer to
   * BjyShowLayoutPlaceholderBinding.bind.
   */
  @NonNull
  public final BjyShowLayoutPlaceholderBinding placeHolderContainer;

  @NonNull
  public final FrameLayout pptContainer;

  @NonNull
  public final FrameLayout productExplainContainer;

  @NonNull
  public final ImageView rewardIv;

  @NonNull
  public final FrameLayout rewardListContainer;

  @NonNull
  public final FrameLayout rewardTaskContainer;

  @NonNull
  public final TextView rewardTv;

  @NonNull
  public final FrameLayout shopContainer;

  @NonNull
  public final FrameLayout tempContainer;

  /**
   * Nested binding created by passing the view with id top_header_layout to
   * BjyShowLayoutHeaderBinding.bind.
   */
  @NonNull
  public final BjyShowLayoutHeaderBinding topHeaderLayout;

  /**
   * Private so that instances are created only in bind, after every view and nested binding has
   * been resolved.
   */
  private BjyShowActivityLiveShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout activeContainer,
      @NonNull FrameLayout activityLiveRoomPadRoomErrorContainer, @NonNull View backBackgroundView,
      @NonNull AppCompatImageView backIv, @NonNull ControllerWebView bjyShowActivityWebview,
      @NonNull Button btnStartClass, @NonNull ClearScreenLayout2 clearScreenContainer,
      @NonNull FrameLayout couponContainer, @NonNull ImageView couponIv,
      @NonNull FrameLayout couponListContainer, @NonNull ConstraintLayout dragContainer,
      @NonNull FrameLayout dynamicGiftEffectsContainer, @NonNull TextView exitClearedTv,
      @NonNull BjyShowActivityFeatureContainerBinding featureContainer,
      @NonNull FrameLayout fullContainer, @NonNull LinearLayout giftContainer,
      @NonNull CustomerGiftView giftView, @NonNull BaseLayer liveShowToolboxWindowLayer,
      @NonNull FrameLayout lotteryAnimContainer, @NonNull LotteryCommandBubbleView lotteryContainer,
      @NonNull FrameLayout mainVideoContainer, @NonNull BjyShowLayoutPlaceholderBinding placeHolderContainer,
      @NonNull FrameLayout pptContainer, @NonNull FrameLayout productExplainContainer,
      @NonNull ImageView rewardIv, @NonNull FrameLayout rewardListContainer,
      @NonNull FrameLayout rewardTaskContainer, @NonNull TextView rewardTv,
      @NonNull FrameLayout shopContainer, @NonNull FrameLayout tempContainer,
      @NonNull BjyShowLayoutHeaderBinding topHeaderLayout) {
    this.rootView = rootView;
    this.activeContainer = activeContainer;
    this.activityLiveRoomPadRoomErrorContainer = activityLiveRoomPadRoomErrorContainer;
    this.backBackgroundView = backBackgroundView;
    this.backIv = backIv;
    this.bjyShowActivityWebview = bjyShowActivityWebview;
    this.btnStartClass = btnStartClass;
    this.clearScreenContainer = clearScreenContainer;
    this.couponContainer = couponContainer;
    this.couponIv = couponIv;
    this.couponListContainer = couponListContainer;
    this.dragContainer = dragContainer;
    this.dynamicGiftEffectsContainer = dynamicGiftEffectsContainer;
    this.exitClearedTv = exitClearedTv;
    this.featureContainer = featureContainer;
    this.fullContainer = fullContainer;
    this.giftContainer = giftContainer;
    this.giftView = giftView;
    this.liveShowToolboxWindowLayer = liveShowToolboxWindowLayer;
    this.lotteryAnimContainer = lotteryAnimContainer;
    this.lotteryContainer = lotteryContainer;
    this.mainVideoContainer = mainVideoContainer;
    this.placeHolderContainer = placeHolderContainer;
    this.pptContainer = pptContainer;
    this.productExplainContainer = productExplainContainer;
    this.rewardIv = rewardIv;
    this.rewardListContainer = rewardListContainer;
    this.rewardTaskContainer = rewardTaskContainer;
    this.rewardTv = rewardTv;
    this.shopContainer = shopContainer;
    this.tempContainer = tempContainer;
    this.topHeaderLayout = topHeaderLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: null and false are passed on, so the result is detached and has no
   * parent-derived layout params.
   */
  @NonNull
  public static BjyShowActivityLiveShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at parent.addView, so callers must supply a
   * parent whenever they ask for attachment.
   */
  @NonNull
  public static BjyShowActivityLiveShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself, which bind
    // needs; attachment, if requested, happens in the next step.
    View root = inflater.inflate(R.layout.bjy_show_activity_live_show, parent, false);
    // Adding the view manually after inflation keeps a single code path into bind, whether or not
    // the view is attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be the inflated root of this layout, or at least a ConstraintLayout whose
   * subtree contains every id below; otherwise bind throws ClassCastException or
   * NullPointerException.
   */
  @NonNull
  public static BjyShowActivityLiveShowBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, after a break, it still identifies the view that was
    // missing when the error message is built.
    int id;
    // Any null lookup breaks out of this labeled block to the throw at the end, skipping all later
    // lookups and the constructor call.
    missingId: {
      id = R.id.activeContainer;
      LinearLayout activeContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activeContainer == null) {
        break missingId;
      }

      id = R.id.activity_live_room_pad_room_error_container;
      FrameLayout activityLiveRoomPadRoomErrorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (activityLiveRoomPadRoomErrorContainer == null) {
        break missingId;
      }

      id = R.id.back_background_view;
      // No cast here, so only the presence of the id is checked and not the view's type.
      View backBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backBackgroundView == null) {
        break missingId;
      }

      id = R.id.back_iv;
      AppCompatImageView backIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.bjy_show_activity_webview;
      ControllerWebView bjyShowActivityWebview = (ControllerWebView) ViewBindings.findChildViewById(rootView, id);
      if (bjyShowActivityWebview == null) {
        break missingId;
      }

      id = R.id.btnStartClass;
      Button btnStartClass = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStartClass == null) {
        break missingId;
      }

      id = R.id.clearScreenContainer;
      ClearScreenLayout2 clearScreenContainer = (ClearScreenLayout2) ViewBindings.findChildViewById(rootView, id);
      if (clearScreenContainer == null) {
        break missingId;
      }

      id = R.id.couponContainer;
      FrameLayout couponContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponContainer == null) {
        break missingId;
      }

      id = R.id.couponIv;
      ImageView couponIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (couponIv == null) {
        break missingId;
      }

      id = R.id.couponListContainer;
      FrameLayout couponListContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (couponListContainer == null) {
        break missingId;
      }

      id = R.id.dragContainer;
      ConstraintLayout dragContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id.dynamic_gift_effects_container;
      FrameLayout dynamicGiftEffectsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (dynamicGiftEffectsContainer == null) {
        break missingId;
      }

      id = R.id.exitClearedTv;
      TextView exitClearedTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exitClearedTv == null) {
        break missingId;
      }

      id = R.id.featureContainer;
      // The included layout is fetched as a plain View, since its contents are resolved by a
      // separate binding class rather than cast here.
      View featureContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }
      // Runs before the remaining outer lookups. If a child inside featureContainer is missing,
      // the NullPointerException comes from the nested bind and names the inner id, for example
      // call_manage_ic, rather than an id of this layout.
      BjyShowActivityFeatureContainerBinding binding_featureContainer = BjyShowActivityFeatureContainerBinding.bind(featureContainer);

      id = R.id.full_container;
      FrameLayout fullContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullContainer == null) {
        break missingId;
      }

      id = R.id.giftContainer;
      LinearLayout giftContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (giftContainer == null) {
        break missingId;
      }

      id = R.id.giftView;
      CustomerGiftView giftView = (CustomerGiftView) ViewBindings.findChildViewById(rootView, id);
      if (giftView == null) {
        break missingId;
      }

      id = R.id.live_show_toolbox_window_layer;
      BaseLayer liveShowToolboxWindowLayer = (BaseLayer) ViewBindings.findChildViewById(rootView, id);
      if (liveShowToolboxWindowLayer == null) {
        break missingId;
      }

      id = R.id.lottery_anim_container;
      FrameLayout lotteryAnimContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (lotteryAnimContainer == null) {
        break missingId;
      }

      id = R.id.lottery_container;
      LotteryCommandBubbleView lotteryContainer = (LotteryCommandBubbleView) ViewBindings.findChildViewById(rootView, id);
      if (lotteryContainer == null) {
        break missingId;
      }

      id = R.id.mainVideoContainer;
      FrameLayout mainVideoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainVideoContainer == null) {
        break missingId;
      }

      // Same pattern as featureContainer: only the presence of the include's root is checked here,
      // and its children are checked by the nested bind.
      id = R.id.placeHolderContainer;
      View placeHolderContainer = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderContainer == null) {
        break missingId;
      }
      // A failure inside the placeholder layout propagates from this call, so the lookups from
      // pptContainer onward are not attempted.
      BjyShowLayoutPlaceholderBinding binding_placeHolderContainer = BjyShowLayoutPlaceholderBinding.bind(placeHolderContainer);

      id = R.id.pptContainer;
      FrameLayout pptContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      id = R.id.productExplainContainer;
      FrameLayout productExplainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (productExplainContainer == null) {
        break missingId;
      }

      id = R.id.rewardIv;
      ImageView rewardIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rewardIv == null) {
        break missingId;
      }

      id = R.id.rewardListContainer;
      FrameLayout rewardListContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardListContainer == null) {
        break missingId;
      }

      id = R.id.rewardTaskContainer;
      FrameLayout rewardTaskContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rewardTaskContainer == null) {
        break missingId;
      }

      id = R.id.rewardTv;
      TextView rewardTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rewardTv == null) {
        break missingId;
      }

      id = R.id.shopContainer;
      FrameLayout shopContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.tempContainer;
      FrameLayout tempContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tempContainer == null) {
        break missingId;
      }

      // Last lookup in the chain, so a missing top_header_layout is reported only after every
      // earlier id has been found.
      id = R.id.top_header_layout;
      View topHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (topHeaderLayout == null) {
        break missingId;
      }
      // The header binding is the last nested bind; an exception from it means every outer view
      // was already present.
      BjyShowLayoutHeaderBinding binding_topHeaderLayout = BjyShowLayoutHeaderBinding.bind(topHeaderLayout);

      // The nested binding objects are passed here instead of the raw include views, so callers
      // reach included children through featureContainer, placeHolderContainer and
      // topHeaderLayout.
      return new BjyShowActivityLiveShowBinding((ConstraintLayout) rootView, activeContainer,
          activityLiveRoomPadRoomErrorContainer, backBackgroundView, backIv,
          bjyShowActivityWebview, btnStartClass, clearScreenContainer, couponContainer, couponIv,
          couponListContainer, dragContainer, dynamicGiftEffectsContainer, exitClearedTv,
          binding_featureContainer, fullContainer, giftContainer, giftView, liveShowToolboxWindowLayer,
          lotteryAnimContainer, lotteryContainer, mainVideoContainer, binding_placeHolderContainer,
          pptContainer, productExplainContainer, rewardIv, rewardListContainer, rewardTaskContainer,
          rewardTv, shopContainer, tempContainer, binding_topHeaderLayout);
    }
    // Reached only through a break, so id holds the outer id that failed; ids missing inside a
    // nested layout are reported by that layout's own bind instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is raised as a NullPointerException with the full resource name appended, for
    // example a name ending in id/giftView when giftView was the first absent id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
