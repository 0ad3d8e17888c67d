/*
 * Wraps an inflated feature-container layout and exposes its 13 required child views as public
 * final fields, so callers use fields instead of repeated id lookups. Either inflate the layout
 * through one of the inflate overloads or pass an already inflated view to bind. Both paths end in
 * bind, which looks up every child by id in a fixed order and calls the private constructor only
 * when all of them are present. If any lookup fails, bind throws a NullPointerException naming the
 * first missing id, so a binding either holds all its views or is never created.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.toolbox.like.TCHeartLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.opensource.svgaplayer.SVGAImageView;

public final class BjyShowActivityFeatureContainerBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the view it receives to ConstraintLayout
   * to fill this field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView callManageIc;

  @NonNull
  public final FrameLayout chatContainer;

  @NonNull
  public final AppCompatImageView giftMenuIv;

  @NonNull
  public final TCHeartLayout heartLayout;

  @NonNull
  public final TextView likeCountTv;

  @NonNull
  public final SVGAImageView likeMenuIv;

  @NonNull
  public final AppCompatImageView menuIv;

  @NonNull
  public final AppCompatImageView openChatIv;

  @NonNull
  public final RelativeLayout openChatRl;

  @NonNull
  public final SVGAImageView shopMenuIv;

  @NonNull
  public final AppCompatImageView speakApplyIv;

  @NonNull
  public final TextView speakApplyNumberTv;

  @NonNull
  public final TextView speakMessage;

  /**
   * Private so that every instance comes from bind, which has already checked that each argument
   * is non-null.
   */
  private BjyShowActivityFeatureContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView callManageIc, @NonNull FrameLayout chatContainer,
      @NonNull AppCompatImageView giftMenuIv, @NonNull TCHeartLayout heartLayout,
      @NonNull TextView likeCountTv, @NonNull SVGAImageView likeMenuIv,
      @NonNull AppCompatImageView menuIv, @NonNull AppCompatImageView openChatIv,
      @NonNull RelativeLayout openChatRl, @NonNull SVGAImageView shopMenuIv,
      @NonNull AppCompatImageView speakApplyIv, @NonNull TextView speakApplyNumberTv,
      @NonNull TextView speakMessage) {
    this.rootView = rootView;
    this.callManageIc = callManageIc;
    this.chatContainer = chatContainer;
    this.giftMenuIv = giftMenuIv;
    this.heartLayout = heartLayout;
    this.likeCountTv = likeCountTv;
    this.likeMenuIv = likeMenuIv;
    this.menuIv = menuIv;
    this.openChatIv = openChatIv;
    this.openChatRl = openChatRl;
    this.shopMenuIv = shopMenuIv;
    this.speakApplyIv = speakApplyIv;
    this.speakApplyNumberTv = speakApplyNumberTv;
    this.speakMessage = speakMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload for inflating with no parent: it passes a null parent and false, so the
   * new view is detached and gets no layout params from a parent.
   */
  @NonNull
  public static BjyShowActivityFeatureContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowActivityFeatureContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false so the returned view is the layout root itself,
    // which is what bind expects; the parent, when given, still supplies layout params.
    View root = inflater.inflate(R.layout.bjy_show_activity_feature_container, parent, false);
    // The view is added to the parent by hand, and only after inflation, so the same root view can
    // be passed to bind on either path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowActivityFeatureContainerBinding bind(@NonNull View rootView) {
    // Assigned just before each lookup, so after a break it still holds the id that failed and can
    // be turned into a readable name below.
    int id;
    // Every failed lookup breaks out of this labeled block, skipping the constructor call and
    // falling through to the throw. For example, if call_manage_ic is found but chatContainer is
    // not, id holds R.id.chatContainer at the break and the lookups after it never run.
    missingId: {
      id = R.id.call_manage_ic;
      // findChildViewById searches the children of rootView rather than rootView itself; a view
      // found with a different type makes the cast throw ClassCastException instead of reaching
      // the null check.
      AppCompatImageView callManageIc = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (callManageIc == null) {
        break missingId;
      }

      id = R.id.chatContainer;
      FrameLayout chatContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.gift_menu_iv;
      AppCompatImageView giftMenuIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (giftMenuIv == null) {
        break missingId;
      }

      id = R.id.heartLayout;
      TCHeartLayout heartLayout = (TCHeartLayout) ViewBindings.findChildViewById(rootView, id);
      if (heartLayout == null) {
        break missingId;
      }

      id = R.id.like_count_tv;
      TextView likeCountTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (likeCountTv == null) {
        break missingId;
      }

      id = R.id.like_menu_iv;
      SVGAImageView likeMenuIv = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (likeMenuIv == null) {
        break missingId;
      }

      id = R.id.menu_iv;
      AppCompatImageView menuIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuIv == null) {
        break missingId;
      }

      id = R.id.open_chat_iv;
      AppCompatImageView openChatIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (openChatIv == null) {
        break missingId;
      }

      id = R.id.open_chat_rl;
      RelativeLayout openChatRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (openChatRl == null) {
        break missingId;
      }

      id = R.id.shop_menu_iv;
      SVGAImageView shopMenuIv = (SVGAImageView) ViewBindings.findChildViewById(rootView, id);
      if (shopMenuIv == null) {
        break missingId;
      }

      id = R.id.speak_apply_iv;
      AppCompatImageView speakApplyIv = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (speakApplyIv == null) {
        break missingId;
      }

      id = R.id.speak_apply_number_tv;
      TextView speakApplyNumberTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speakApplyNumberTv == null) {
        break missingId;
      }

      id = R.id.speakMessage;
      TextView speakMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (speakMessage == null) {
        break missingId;
      }

      // Reached only when all 13 lookups returned a view, which is what lets every field be
      // declared @NonNull.
      return new BjyShowActivityFeatureContainerBinding((ConstraintLayout) rootView, callManageIc,
          chatContainer, giftMenuIv, heartLayout, likeCountTv, likeMenuIv, menuIv, openChatIv,
          openChatRl, shopMenuIv, speakApplyIv, speakApplyNumberTv, speakMessage);
    }
    // getResourceName gives the full package:type/entry form of the id, so the message names the
    // layout id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
