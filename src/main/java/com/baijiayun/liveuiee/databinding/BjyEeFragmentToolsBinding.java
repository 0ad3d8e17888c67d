/*
 * Binds the tools layout's root ConstraintLayout and twenty of its child views to typed, final
 * references. Both inflate overloads end in bind, which is also the entry point for a view
 * inflated elsewhere. bind looks up each child by resource id in a fixed order and passes them all
 * to the private constructor. It either returns a binding with every reference filled or throws,
 * so callers never see a partial binding, and each view is found once per binding and then read
 * through the public fields.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.widgets.common.ProgressCircleView;
import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private and nothing else calls it.
 */
public final class BjyEeFragmentToolsBinding implements ViewBinding {
  /**
   * This is the same object passed to bind, kept under its ConstraintLayout type after the cast
   * there; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btStartClass;

  @NonNull
  public final ImageView downSeatIv;

  @NonNull
  public final RecyclerView floatingRecycler;

  @NonNull
  public final TextView floatingTv;

  @NonNull
  public final ImageView fullScreenIv;

  @NonNull
  public final ImageView ivHandsUpImg;

  @NonNull
  public final ConstraintLayout leftContainer;

  @NonNull
  public final AppCompatImageView menuExpandIv;

  @NonNull
  public final AppCompatImageView menuQaIv;

  @NonNull
  public final AppCompatImageView menuToolboxIv;

  @NonNull
  public final TextView qaTip;

  @NonNull
  public final ConstraintLayout rightContainer;

  @NonNull
  public final RelativeLayout rlSpeakWrapper;

  @NonNull
  public final AppCompatImageView screenShotIv;

  @NonNull
  public final TextView toolboxTip;

  @NonNull
  public final CheckedTextView tvAudio;

  @NonNull
  public final ProgressCircleView tvCountDown;

  @NonNull
  public final TextView tvHandsUpCount;

  @NonNull
  public final CheckedTextView tvSpeakApply;

  @NonNull
  public final CheckedTextView tvVideo;

  private BjyEeFragmentToolsBinding(@NonNull ConstraintLayout rootView, @NonNull Button btStartClass,
      @NonNull ImageView downSeatIv, @NonNull RecyclerView floatingRecycler,
      @NonNull TextView floatingTv, @NonNull ImageView fullScreenIv, @NonNull ImageView ivHandsUpImg,
      @NonNull ConstraintLayout leftContainer, @NonNull AppCompatImageView menuExpandIv,
      @NonNull AppCompatImageView menuQaIv, @NonNull AppCompatImageView menuToolboxIv,
      @NonNull TextView qaTip, @NonNull ConstraintLayout rightContainer,
      @NonNull RelativeLayout rlSpeakWrapper, @NonNull AppCompatImageView screenShotIv,
      @NonNull TextView toolboxTip, @NonNull CheckedTextView tvAudio,
      @NonNull ProgressCircleView tvCountDown, @NonNull TextView tvHandsUpCount,
      @NonNull CheckedTextView tvSpeakApply, @NonNull CheckedTextView tvVideo) {
    this.rootView = rootView;
    this.btStartClass = btStartClass;
    this.downSeatIv = downSeatIv;
    this.floatingRecycler = floatingRecycler;
    this.floatingTv = floatingTv;
    this.fullScreenIv = fullScreenIv;
    this.ivHandsUpImg = ivHandsUpImg;
    this.leftContainer = leftContainer;
    this.menuExpandIv = menuExpandIv;
    this.menuQaIv = menuQaIv;
    this.menuToolboxIv = menuToolboxIv;
    this.qaTip = qaTip;
    this.rightContainer = rightContainer;
    this.rlSpeakWrapper = rlSpeakWrapper;
    this.screenShotIv = screenShotIv;
    this.toolboxTip = toolboxTip;
    this.tvAudio = tvAudio;
    this.tvCountDown = tvCountDown;
    this.tvHandsUpCount = tvHandsUpCount;
    this.tvSpeakApply = tvSpeakApply;
    this.tvVideo = tvVideo;
  }

  /**
   * Implements ViewBinding so code that only knows the interface can still reach the top-level
   * view, for example to add it to a hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeFragmentToolsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout_ attributes get no
    // parent-specific LayoutParams; use the three-argument overload when the future parent is
    // known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeFragmentToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The inflater still builds LayoutParams
    // suited to that parent's type, and attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.bjy_ee_fragment_tools, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeFragmentToolsBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // If a lookup fails, the break leaves this labeled block with id still holding the failed id,
    // skips the return and falls through to the throw below.
    missingId: {
      // The lookup order decides which missing view gets reported. If floating_tv and tvVideo were
      // both absent, only floating_tv would be named.
      id = R.id.bt_start_class;
      // findChildViewById is generic, so assigning its result to Button casts it. A view with this
      // id but an unrelated class fails here with ClassCastException rather than returning null.
      Button btStartClass = ViewBindings.findChildViewById(rootView, id);
      if (btStartClass == null) {
        break missingId;
      }

      id = R.id.down_seat_iv;
      ImageView downSeatIv = ViewBindings.findChildViewById(rootView, id);
      if (downSeatIv == null) {
        break missingId;
      }

      id = R.id.floating_recycler;
      RecyclerView floatingRecycler = ViewBindings.findChildViewById(rootView, id);
      if (floatingRecycler == null) {
        break missingId;
      }

      id = R.id.floating_tv;
      TextView floatingTv = ViewBindings.findChildViewById(rootView, id);
      if (floatingTv == null) {
        break missingId;
      }

      id = R.id.full_screen_iv;
      ImageView fullScreenIv = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenIv == null) {
        break missingId;
      }

      id = R.id.ivHandsUpImg;
      ImageView ivHandsUpImg = ViewBindings.findChildViewById(rootView, id);
      if (ivHandsUpImg == null) {
        break missingId;
      }

      id = R.id.left_container;
      ConstraintLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.menu_expand_iv;
      AppCompatImageView menuExpandIv = ViewBindings.findChildViewById(rootView, id);
      if (menuExpandIv == null) {
        break missingId;
      }

      id = R.id.menu_qa_iv;
      AppCompatImageView menuQaIv = ViewBindings.findChildViewById(rootView, id);
      if (menuQaIv == null) {
        break missingId;
      }

      id = R.id.menu_toolbox_iv;
      AppCompatImageView menuToolboxIv = ViewBindings.findChildViewById(rootView, id);
      if (menuToolboxIv == null) {
        break missingId;
      }

      id = R.id.qaTip;
      TextView qaTip = ViewBindings.findChildViewById(rootView, id);
      if (qaTip == null) {
        break missingId;
      }

      id = R.id.right_container;
      ConstraintLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.rlSpeakWrapper;
      RelativeLayout rlSpeakWrapper = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeakWrapper == null) {
        break missingId;
      }

      id = R.id.screen_shot_iv;
      AppCompatImageView screenShotIv = ViewBindings.findChildViewById(rootView, id);
      if (screenShotIv == null) {
        break missingId;
      }

      id = R.id.toolboxTip;
      TextView toolboxTip = ViewBindings.findChildViewById(rootView, id);
      if (toolboxTip == null) {
        break missingId;
      }

      id = R.id.tvAudio;
      CheckedTextView tvAudio = ViewBindings.findChildViewById(rootView, id);
      if (tvAudio == null) {
        break missingId;
      }

      id = R.id.tvCountDown;
      ProgressCircleView tvCountDown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDown == null) {
        break missingId;
      }

      id = R.id.tvHandsUpCount;
      TextView tvHandsUpCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHandsUpCount == null) {
        break missingId;
      }

      id = R.id.tvSpeakApply;
      CheckedTextView tvSpeakApply = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakApply == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      CheckedTextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all twenty children were found.
      return new BjyEeFragmentToolsBinding((ConstraintLayout) rootView, btStartClass, downSeatIv,
          floatingRecycler, floatingTv, fullScreenIv, ivHandsUpImg, leftContainer, menuExpandIv,
          menuQaIv, menuToolboxIv, qaTip, rightContainer, rlSpeakWrapper, screenShotIv, toolboxTip,
          tvAudio, tvCountDown, tvHandsUpCount, tvSpeakApply, tvVideo);
    }
    // getResourceName returns the package:type/entry form, so a missing floating_tv yields a
    // message ending in id/floating_tv. An id unknown to these resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
