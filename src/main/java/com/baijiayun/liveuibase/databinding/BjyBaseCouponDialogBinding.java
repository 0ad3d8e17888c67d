/*
 * Holds direct references to the 21 required views of the bjy_base_coupon_dialog layout: five
 * ConstraintLayouts, one LinearLayout, two ImageViews and thirteen TextViews. inflate creates the
 * layout and delegates to bind. bind looks up each ID in a fixed order and stops at the first one
 * that is absent, so a binding object exists only once every field holds a non-null view. The
 * fields are final and public, so callers read views straight off the binding instead of calling
 * findViewById.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseCouponDialogBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are declared in alphabetical order of their view IDs, which is also the order bind
   * checks them and the order the constructor takes them.
   */
  @NonNull
  public final ConstraintLayout bigContainer;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ConstraintLayout couponSmallContainer;

  @NonNull
  public final ConstraintLayout couponTimerContainer;

  @NonNull
  public final TextView couponTimerTv;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final LinearLayout gainContainer;

  @NonNull
  public final TextView limitDescTv;

  @NonNull
  public final TextView negativeBtn;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final TextView smallBtn;

  @NonNull
  public final ImageView smallCloseIv;

  @NonNull
  public final ConstraintLayout smallContainer;

  @NonNull
  public final TextView smallContentTv;

  @NonNull
  public final TextView smallDescTv;

  @NonNull
  public final TextView smallTitleTv;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView useBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * When a view is added or removed, the parameter list, the field list and the call in bind must
   * all change together.
   */
  private BjyBaseCouponDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bigContainer, @NonNull TextView btn, @NonNull ImageView closeIv,
      @NonNull ConstraintLayout container, @NonNull TextView contentTv,
      @NonNull ConstraintLayout couponSmallContainer,
      @NonNull ConstraintLayout couponTimerContainer, @NonNull TextView couponTimerTv,
      @NonNull TextView descTv, @NonNull LinearLayout gainContainer,
      @NonNull TextView limitDescTv, @NonNull TextView negativeBtn, @NonNull TextView positiveBtn,
      @NonNull TextView smallBtn, @NonNull ImageView smallCloseIv,
      @NonNull ConstraintLayout smallContainer, @NonNull TextView smallContentTv,
      @NonNull TextView smallDescTv, @NonNull TextView smallTitleTv, @NonNull TextView titleTv,
      @NonNull TextView useBtn) {
    this.rootView = rootView;
    this.bigContainer = bigContainer;
    this.btn = btn;
    this.closeIv = closeIv;
    this.container = container;
    this.contentTv = contentTv;
    this.couponSmallContainer = couponSmallContainer;
    this.couponTimerContainer = couponTimerContainer;
    this.couponTimerTv = couponTimerTv;
    this.descTv = descTv;
    this.gainContainer = gainContainer;
    this.limitDescTv = limitDescTv;
    this.negativeBtn = negativeBtn;
    this.positiveBtn = positiveBtn;
    this.smallBtn = smallBtn;
    this.smallCloseIv = smallCloseIv;
    this.smallContainer = smallContainer;
    this.smallContentTv = smallContentTv;
    this.smallDescTv = smallDescTv;
    this.smallTitleTv = smallTitleTv;
    this.titleTv = titleTv;
    this.useBtn = useBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseCouponDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseCouponDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if non-null, only supplies layout params during inflation; attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.bjy_base_coupon_dialog, parent, false);
    // With attachToParent true and a null parent, this call throws, so supply a parent whenever
    // attaching.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseCouponDialogBinding bind(@NonNull View rootView) {
    int id;
    // Example: if big_container, btn and close_iv are found but container is not, id holds
    // R.id.container when the break fires. The remaining seventeen views are then never looked up,
    // and the throw reports container.
    missingId: {
      id = R.id.big_container;
      // findChildViewById searches the children of rootView rather than rootView itself. The
      // result is cast to the declared type at this assignment, so a view with this ID but of
      // another class throws ClassCastException instead of producing null.
      ConstraintLayout bigContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigContainer == null) {
        break missingId;
      }

      id = R.id.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.coupon_small_container;
      ConstraintLayout couponSmallContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponSmallContainer == null) {
        break missingId;
      }

      id = R.id.coupon_timer_container;
      ConstraintLayout couponTimerContainer = ViewBindings.findChildViewById(rootView, id);
      if (couponTimerContainer == null) {
        break missingId;
      }

      id = R.id.coupon_timer_tv;
      TextView couponTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (couponTimerTv == null) {
        break missingId;
      }

      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.gain_container;
      // The only LinearLayout in the set; the layout must give gain_container that type, or the
      // assignment fails with a cast error rather than a missing-ID error.
      LinearLayout gainContainer = ViewBindings.findChildViewById(rootView, id);
      if (gainContainer == null) {
        break missingId;
      }

      id = R.id.limit_desc_tv;
      TextView limitDescTv = ViewBindings.findChildViewById(rootView, id);
      if (limitDescTv == null) {
        break missingId;
      }

      id = R.id.negative_btn;
      TextView negativeBtn = ViewBindings.findChildViewById(rootView, id);
      if (negativeBtn == null) {
        break missingId;
      }

      id = R.id.positive_btn;
      TextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = R.id.small_btn;
      TextView smallBtn = ViewBindings.findChildViewById(rootView, id);
      if (smallBtn == null) {
        break missingId;
      }

      id = R.id.small_close_iv;
      // A second ImageView after close_iv; because both are looked up by separate IDs, each must
      // exist in the layout even if only one is visible at a time.
      ImageView smallCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (smallCloseIv == null) {
        break missingId;
      }

      id = R.id.small_container;
      ConstraintLayout smallContainer = ViewBindings.findChildViewById(rootView, id);
      if (smallContainer == null) {
        break missingId;
      }

      id = R.id.small_content_tv;
      TextView smallContentTv = ViewBindings.findChildViewById(rootView, id);
      if (smallContentTv == null) {
        break missingId;
      }

      id = R.id.small_desc_tv;
      TextView smallDescTv = ViewBindings.findChildViewById(rootView, id);
      if (smallDescTv == null) {
        break missingId;
      }

      id = R.id.small_title_tv;
      TextView smallTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (smallTitleTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.use_btn;
      TextView useBtn = ViewBindings.findChildViewById(rootView, id);
      if (useBtn == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout. The arguments are
      // positional, and many of them are TextViews, so reordering them still compiles but binds
      // the wrong fields.
      return new BjyBaseCouponDialogBinding((ConstraintLayout) rootView, bigContainer, btn, closeIv,
          container, contentTv, couponSmallContainer, couponTimerContainer, couponTimerTv, descTv,
          gainContainer, limitDescTv, negativeBtn, positiveBtn, smallBtn, smallCloseIv,
          smallContainer, smallContentTv, smallDescTv, smallTitleTv, titleTv, useBtn);
    }
    // The message carries the package-qualified name. For example, when only the last lookup
    // fails, it ends in id/use_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
