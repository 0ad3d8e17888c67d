/*
 * Binds the bjls_activity_live_show layout to typed references. bind searches below a
 * ConstraintLayout root for thirty-five child views by resource id and casts each one to its
 * field's class. Only when all of them are present does it pass them to the private constructor,
 * which stores them in final public fields. Both inflate overloads end in bind, and bind is the
 * only caller of the constructor, so no instance exists with a null child field. Lookups run in
 * field order, and the first absent id aborts the whole bind with a NullPointerException that
 * names that id, so a partly filled binding is never returned.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjlsActivityLiveShowBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. It is the same object passed to bind, cast to
   * ConstraintLayout only after all thirty-five child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout backContainer;

  @NonNull
  public final Button btnStartClass;

  @NonNull
  public final FrameLayout chatContainer;

  /**
   * Typed as the custom ClearScreenLayout, so bind accepts only a view of that class or a subclass
   * under this id.
   */
  @NonNull
  public final ClearScreenLayout clearScreenContainer;

  @NonNull
  public final FrameLayout closeContainer;

  /**
   * A ConstraintLayout nested below the root, held as that type so callers can work with its
   * constraints without a cast.
   */
  @NonNull
  public final ConstraintLayout dragContainer;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final TextView exitClearedTv;

  @NonNull
  public final ConstraintLayout featureContainer;

  @NonNull
  public final FrameLayout fullContainer;

  @NonNull
  public final AppCompatImageView giftButton;

  @NonNull
  public final LinearLayout giftContainer;

  @NonNull
  public final CustomerGiftView giftView;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final TCHeartLayout heartLayout;

  @NonNull
  public final AppCompatImageView likeButton;

  @NonNull
  public final RelativeLayout likeContainer;

  /**
   * Held as BaseLayer, so the layout must declare this id with BaseLayer or a subclass, or the
   * cast in bind throws ClassCastException.
   */
  @NonNull
  public final BaseLayer liveShowToolboxWindowLayer;

  @NonNull
  public final FrameLayout loadingContainer;

  @NonNull
  public final FrameLayout lotteryAnimContainer;

  /**
   * Despite the container-style name, the field is typed as the view class
   * LotteryCommandBubbleView, and bind casts to exactly that.
   */
  @NonNull
  public final LotteryCommandBubbleView lotteryContainer;

  @NonNull
  public final FrameLayout mainVideoContainer;

  @NonNull
  public final AppCompatImageView moreButton;

  @NonNull
  public final FrameLayout pptContainer;

  /**
   * The only field typed as plain View, so any view class under this id satisfies bind.
   */
  @NonNull
  public final View pptContainerPlaceHolder;

  @NonNull
  public final FrameLayout productExplainContainer;

  @NonNull
  public final AppCompatImageView shopButton;

  @NonNull
  public final FrameLayout shopContainer;

  @NonNull
  public final TextView speakMessage;

  @NonNull
  public final AppCompatImageView studentSpeakButton;

  @NonNull
  public final AppCompatImageView teacherSpeakButton;

  @NonNull
  public final LinearLayout toolboxBottom;

  @NonNull
  public final RelativeLayout toolboxContainer;

  @NonNull
  public final TextView tvLikeCount;

  @NonNull
  public final TextView tvSpeakCount;

  /**
   * Private, so bind is the only way to build an instance. It only stores references and does no
   * checks of its own, because bind has already rejected nulls. Parameter order must match the
   * argument list at the end of bind: many neighbours share a type, such as the run of
   * FrameLayouts, so a swapped pair would still compile but bind the wrong views.
   */
  private BjlsActivityLiveShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout backContainer, @NonNull Button btnStartClass,
      @NonNull FrameLayout chatContainer, @NonNull ClearScreenLayout clearScreenContainer,
      @NonNull FrameLayout closeContainer, @NonNull ConstraintLayout dragContainer,
      @NonNull FrameLayout errorContainer, @NonNull TextView exitClearedTv,
      @NonNull ConstraintLayout featureContainer, @NonNull FrameLayout fullContainer,
      @NonNull AppCompatImageView giftButton, @NonNull LinearLayout giftContainer,
      @NonNull CustomerGiftView giftView, @NonNull FrameLayout headerContainer,
      @NonNull TCHeartLayout heartLayout, @NonNull AppCompatImageView likeButton,
      @NonNull RelativeLayout likeContainer, @NonNull BaseLayer liveShowToolboxWindowLayer,
      @NonNull FrameLayout loadingContainer, @NonNull FrameLayout lotteryAnimContainer,
      @NonNull LotteryCommandBubbleView lotteryContainer, @NonNull FrameLayout mainVideoContainer,
      @NonNull AppCompatImageView moreButton, @NonNull FrameLayout pptContainer,
      @NonNull View pptContainerPlaceHolder, @NonNull FrameLayout productExplainContainer,
      @NonNull AppCompatImageView shopButton, @NonNull FrameLayout shopContainer,
      @NonNull TextView speakMessage, @NonNull AppCompatImageView studentSpeakButton,
      @NonNull AppCompatImageView teacherSpeakButton, @NonNull LinearLayout toolboxBottom,
      @NonNull RelativeLayout toolboxContainer, @NonNull TextView tvLikeCount,
      @NonNull TextView tvSpeakCount) {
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

  /**
   * Returns the view given to bind, narrowed to ConstraintLayout. The covariant return lets
   * callers use ConstraintLayout methods without a cast, while code that holds a plain ViewBinding
   * still sees a View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. The root comes back detached, and because the
   * inflater has no container to build LayoutParams from, the root's own layout_ attributes are
   * not turned into LayoutParams. The caller adds getRoot() somewhere afterwards.
   */
  @NonNull
  public static BjlsActivityLiveShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent supplies LayoutParams for the root even when attachToParent is false.
   * Attachment is done here by hand rather than by the inflater, so the inflated root, not parent,
   * is what reaches bind.
   */
  @NonNull
  public static BjlsActivityLiveShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false matters: with true, LayoutInflater.inflate returns parent instead of the new
    // root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.bjls_activity_live_show, parent, false);
    // On this path parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks an already inflated hierarchy. For each id it records the id, searches below rootView
   * for that view, casts it to the field's class and leaves the labeled block if the result is
   * null. A view that has the right id but a different class throws ClassCastException at its cast
   * instead of the NullPointerException at the end.
   */
  @NonNull
  public static BjlsActivityLiveShowBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Labeled block used as a forward jump: break missingId skips the remaining lookups and the
    // return, and lands on the error path below. Its name matches the String local declared later,
    // which compiles because labels and variables live in separate namespaces.
    missingId: {
      // Only the first gap is reported. For example, if both giftView and tvLikeCount were absent,
      // the exception names the giftView id and tvLikeCount is never searched.
      id = R.id.backContainer;
      RelativeLayout backContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backContainer == null) {
        break missingId;
      }

      id = R.id.btnStartClass;
      Button btnStartClass = (Button) ViewBindings.findChildViewById(rootView, id);
      if (btnStartClass == null) {
        break missingId;
      }

      id = R.id.chatContainer;
      FrameLayout chatContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.clearScreenContainer;
      // Custom classes such as ClearScreenLayout, CustomerGiftView, TCHeartLayout, BaseLayer and
      // LotteryCommandBubbleView are cast the same way as the framework widgets, so the layout
      // must declare each of them with that class or a subclass.
      ClearScreenLayout clearScreenContainer = (ClearScreenLayout) ViewBindings.findChildViewById(rootView, id);
      if (clearScreenContainer == null) {
        break missingId;
      }

      id = R.id.closeContainer;
      FrameLayout closeContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (closeContainer == null) {
        break missingId;
      }

      id = R.id.dragContainer;
      ConstraintLayout dragContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (dragContainer == null) {
        break missingId;
      }

      id = R.id.errorContainer;
      FrameLayout errorContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.exitClearedTv;
      TextView exitClearedTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (exitClearedTv == null) {
        break missingId;
      }

      id = R.id.featureContainer;
      ConstraintLayout featureContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }

      // The snake_case id full_container maps to the camelCase field fullContainer.
      // like_container, live_show_toolbox_window_layer, lottery_anim_container, lottery_container
      // and toolbox_bottom map the same way.
      id = R.id.full_container;
      FrameLayout fullContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fullContainer == null) {
        break missingId;
      }

      id = R.id.giftButton;
      AppCompatImageView giftButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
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

      id = R.id.headerContainer;
      FrameLayout headerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.heartLayout;
      TCHeartLayout heartLayout = (TCHeartLayout) ViewBindings.findChildViewById(rootView, id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.likeButton;
      AppCompatImageView likeButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (likeButton == null) {
        break missingId;
      }

      id = R.id.like_container;
      RelativeLayout likeContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (likeContainer == null) {
        break missingId;
      }

      id = R.id.live_show_toolbox_window_layer;
      BaseLayer liveShowToolboxWindowLayer = (BaseLayer) ViewBindings.findChildViewById(rootView, id);
      if (liveShowToolboxWindowLayer == null) {
        break missingId;
      }

      id = R.id.loadingContainer;
      FrameLayout loadingContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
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

      id = R.id.moreButton;
      AppCompatImageView moreButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.pptContainer;
      FrameLayout pptContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (pptContainer == null) {
        break missingId;
      }

      id = R.id.pptContainerPlaceHolder;
      // No cast here, matching the plain View field, so only the absence of this id can stop the
      // bind at this step.
      View pptContainerPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (pptContainerPlaceHolder == null) {
        break missingId;
      }

      id = R.id.productExplainContainer;
      FrameLayout productExplainContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (productExplainContainer == null) {
        break missingId;
      }

      id = R.id.shopButton;
      AppCompatImageView shopButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shopButton == null) {
        break missingId;
      }

      id = R.id.shopContainer;
      FrameLayout shopContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shopContainer == null) {
        break missingId;
      }

      id = R.id.speakMessage;
      TextView speakMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speakMessage == null) {
        break missingId;
      }

      id = R.id.studentSpeakButton;
      AppCompatImageView studentSpeakButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (studentSpeakButton == null) {
        break missingId;
      }

      id = R.id.teacherSpeakButton;
      AppCompatImageView teacherSpeakButton = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (teacherSpeakButton == null) {
        break missingId;
      }

      id = R.id.toolbox_bottom;
      LinearLayout toolboxBottom = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolboxBottom == null) {
        break missingId;
      }

      id = R.id.toolboxContainer;
      RelativeLayout toolboxContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolboxContainer == null) {
        break missingId;
      }

      id = R.id.tvLikeCount;
      TextView tvLikeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvLikeCount == null) {
        break missingId;
      }

      id = R.id.tvSpeakCount;
      TextView tvSpeakCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakCount == null) {
        break missingId;
      }

      // Reached only when all thirty-five lookups have found a view. The root is cast to
      // ConstraintLayout last, so a root of another class passes every lookup and then throws
      // ClassCastException here.
      return new BjlsActivityLiveShowBinding((ConstraintLayout) rootView, backContainer,
          btnStartClass, chatContainer, clearScreenContainer, closeContainer, dragContainer,
          errorContainer, exitClearedTv, featureContainer, fullContainer, giftButton, giftContainer,
          giftView, headerContainer, heartLayout, likeButton, likeContainer,
          liveShowToolboxWindowLayer, loadingContainer, lotteryAnimContainer, lotteryContainer,
          mainVideoContainer, moreButton, pptContainer, pptContainerPlaceHolder,
          productExplainContainer, shopButton, shopContainer, speakMessage, studentSpeakButton,
          teacherSpeakButton, toolboxBottom, toolboxContainer, tvLikeCount, tvSpeakCount);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the message
    // names the view. For example, the message ends in id/chatContainer when that lookup was the
    // first to fail.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so inflate and other callers need no throws clause. The
    // message is the fixed prefix joined to the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
