/*
 * Gives typed access to the six views of the bjls_fragment_gift layout under a ConstraintLayout
 * root: a RecyclerView with its PageIndicator, an ImageView, two TextViews and a plain View.
 * inflate creates the layout and hands it to bind, which resolves each view by ID and throws if
 * any is missing. As a result, every field of a returned instance is non-null.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.PageIndicator;

public final class BjlsFragmentGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChooseGift;

  /**
   * Typed only as View, so callers get no widget-specific methods through this field, yet bind
   * still refuses to build the binding without it.
   */
  @NonNull
  public final View liveShowGiftGuideLine;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * PageIndicator is this library's own view type; no cast is needed in bind because
   * findChildViewById is generic over the requested view type.
   */
  @NonNull
  public final PageIndicator recyclerViewIndicator;

  @NonNull
  public final TextView tvChooseTip;

  @NonNull
  public final TextView tvSendGift;

  private BjlsFragmentGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChooseGift, @NonNull View liveShowGiftGuideLine,
      @NonNull RecyclerView recyclerView, @NonNull PageIndicator recyclerViewIndicator,
      @NonNull TextView tvChooseTip, @NonNull TextView tvSendGift) {
    this.rootView = rootView;
    this.ivChooseGift = ivChooseGift;
    this.liveShowGiftGuideLine = liveShowGiftGuideLine;
    this.recyclerView = recyclerView;
    this.recyclerViewIndicator = recyclerViewIndicator;
    this.tvChooseTip = tvChooseTip;
    this.tvSendGift = tvSendGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjlsFragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjlsFragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes the parent's layout params but is added only when attachToParent is true, and
    // in that case parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bjls_fragment_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjlsFragmentGiftBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break leaves it holding the missing view's ID. Checks
    // follow field order: if both tv_choose_tip and tvSendGift are absent, the message names only
    // tv_choose_tip.
    missingId: {
      id = R.id.ivChooseGift;
      ImageView ivChooseGift = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseGift == null) {
        break missingId;
      }

      id = R.id.live_show_gift_guide_line;
      View liveShowGiftGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (liveShowGiftGuideLine == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewIndicator;
      PageIndicator recyclerViewIndicator = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIndicator == null) {
        break missingId;
      }

      id = R.id.tv_choose_tip;
      TextView tvChooseTip = ViewBindings.findChildViewById(rootView, id);
      if (tvChooseTip == null) {
        break missingId;
      }

      id = R.id.tvSendGift;
      TextView tvSendGift = ViewBindings.findChildViewById(rootView, id);
      if (tvSendGift == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new BjlsFragmentGiftBinding((ConstraintLayout) rootView, ivChooseGift,
          liveShowGiftGuideLine, recyclerView, recyclerViewIndicator, tvChooseTip, tvSendGift);
    }
    // Converts the stored numeric ID into its resource name so the failure message identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
