/*
 * Holds typed references to the views of the coupon list layout, so callers do not need to look
 * them up again. Both inflate methods end in bind, and a caller can also pass an already inflated
 * root to bind directly. bind finds each required child by id in a fixed order and stops at the
 * first one that is absent, throwing with that view's resource name. Otherwise it builds one
 * instance whose fields are final.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentCouponListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final AppCompatTextView hasGainedTv;

  @NonNull
  public final ConstraintLayout liveShowCouponContainer;

  /**
   * Same object as the root view: bind sets it by casting rootView rather than by a lookup, so
   * this field and getRoot() return one layout.
   */
  @NonNull
  public final ConstraintLayout liveShowCouponRootContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View viewDiv;

  @NonNull
  public final View viewDivH;

  @NonNull
  public final AppCompatTextView waitGainTv;

  private BjyBaseFragmentCouponListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeIv, @NonNull AppCompatTextView hasGainedTv,
      @NonNull ConstraintLayout liveShowCouponContainer,
      @NonNull ConstraintLayout liveShowCouponRootContainer, @NonNull RecyclerView recyclerView,
      @NonNull View viewDiv, @NonNull View viewDivH, @NonNull AppCompatTextView waitGainTv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.hasGainedTv = hasGainedTv;
    this.liveShowCouponContainer = liveShowCouponContainer;
    this.liveShowCouponRootContainer = liveShowCouponRootContainer;
    this.recyclerView = recyclerView;
    this.viewDiv = viewDiv;
    this.viewDivH = viewDivH;
    this.waitGainTv = waitGainTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentCouponListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent passed but attachment off, so the parent supplies layout params while
   * inflate still returns the layout's own root. When attachToParent is true, the root is then
   * added by hand, so parent must be non-null in that case.
   */
  @NonNull
  public static BjyBaseFragmentCouponListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_fragment_coupon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentCouponListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block sends every failed lookup to one error path. id always holds the last id
    // tried, so after a break it names the view that was not found.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.has_gained_tv;
      AppCompatTextView hasGainedTv = ViewBindings.findChildViewById(rootView, id);
      if (hasGainedTv == null) {
        break missingId;
      }

      id = R.id.live_show_coupon_container;
      ConstraintLayout liveShowCouponContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowCouponContainer == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root that is not a ConstraintLayout fails
      // here with a ClassCastException instead of the missing-view error.
      ConstraintLayout liveShowCouponRootContainer = (ConstraintLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      id = R.id.view_div_h;
      View viewDivH = ViewBindings.findChildViewById(rootView, id);
      if (viewDivH == null) {
        break missingId;
      }

      id = R.id.wait_gain_tv;
      AppCompatTextView waitGainTv = ViewBindings.findChildViewById(rootView, id);
      if (waitGainTv == null) {
        break missingId;
      }

      return new BjyBaseFragmentCouponListBinding((ConstraintLayout) rootView, closeIv, hasGainedTv,
          liveShowCouponContainer, liveShowCouponRootContainer, recyclerView, viewDiv, viewDivH,
          waitGainTv);
    }
    // getResourceName turns the numeric id into its package:id/name form, for example the
    // recycler_view entry when that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
