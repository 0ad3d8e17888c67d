/*
 * Holds typed references to the shop fragment layout's views, so callers can use them without
 * repeated lookups or casts. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up 23 children by id in a fixed order and builds an instance only when every
 * lookup succeeds; otherwise it throws, naming the first id it could not find. The root itself
 * also serves as liveShowShopRootContainer, so the layout's top element must be a
 * ConstraintLayout. Every field is final and is set only in the private constructor, so the
 * references never change after bind returns.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

public final class BjyShowFragmentShopBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentMoreContainer;

  @NonNull
  public final FrameLayout fragmentReplaceContainer;

  @NonNull
  public final AppCompatTextView iconCouponTv;

  @NonNull
  public final AppCompatTextView iconProductTv;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final ControllerWebView liveShowProductDetailWebview;

  @NonNull
  public final TextView liveShowProductEmptyDesc;

  @NonNull
  public final AppCompatImageView liveShowProductEmptyIcon;

  @NonNull
  public final Button liveShowProductEmptyRefresh;

  @NonNull
  public final ConstraintLayout liveShowShopContainer;

  @NonNull
  public final View liveShowShopDivideLive;

  @NonNull
  public final ConstraintLayout liveShowShopRootContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Switch showShopSw;

  @NonNull
  public final TextView showShopTv;

  @NonNull
  public final TabLayout tlShop;

  @NonNull
  public final TextView tvMore;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvStuCount;

  @NonNull
  public final View viewDiv;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only non-null views. The
   * rootView and liveShowShopRootContainer arguments receive the same object.
   */
  private BjyShowFragmentShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentMoreContainer, @NonNull FrameLayout fragmentReplaceContainer,
      @NonNull AppCompatTextView iconCouponTv, @NonNull AppCompatTextView iconProductTv,
      @NonNull AppCompatImageView ivClose, @NonNull AppCompatImageView ivMore,
      @NonNull AppCompatImageView ivSearch, @NonNull AppCompatImageView ivSort,
      @NonNull ControllerWebView liveShowProductDetailWebview,
      @NonNull TextView liveShowProductEmptyDesc,
      @NonNull AppCompatImageView liveShowProductEmptyIcon,
      @NonNull Button liveShowProductEmptyRefresh, @NonNull ConstraintLayout liveShowShopContainer,
      @NonNull View liveShowShopDivideLive, @NonNull ConstraintLayout liveShowShopRootContainer,
      @NonNull RecyclerView recyclerView, @NonNull Switch showShopSw,
      @NonNull TextView showShopTv, @NonNull TabLayout tlShop, @NonNull TextView tvMore,
      @NonNull TextView tvSearch, @NonNull TextView tvSort, @NonNull TextView tvStuCount,
      @NonNull View viewDiv) {
    this.rootView = rootView;
    this.fragmentMoreContainer = fragmentMoreContainer;
    this.fragmentReplaceContainer = fragmentReplaceContainer;
    this.iconCouponTv = iconCouponTv;
    this.iconProductTv = iconProductTv;
    this.ivClose = ivClose;
    this.ivMore = ivMore;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.liveShowProductDetailWebview = liveShowProductDetailWebview;
    this.liveShowProductEmptyDesc = liveShowProductEmptyDesc;
    this.liveShowProductEmptyIcon = liveShowProductEmptyIcon;
    this.liveShowProductEmptyRefresh = liveShowProductEmptyRefresh;
    this.liveShowShopContainer = liveShowShopContainer;
    this.liveShowShopDivideLive = liveShowShopDivideLive;
    this.liveShowShopRootContainer = liveShowShopRootContainer;
    this.recyclerView = recyclerView;
    this.showShopSw = showShopSw;
    this.showShopTv = showShopTv;
    this.tlShop = tlShop;
    this.tvMore = tvMore;
    this.tvSearch = tvSearch;
    this.tvSort = tvSort;
    this.tvStuCount = tvStuCount;
    this.viewDiv = viewDiv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view given to bind. After the one-argument inflate, this root is not yet
    // attached anywhere and the caller must add it to a hierarchy.
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while still giving false lets the inflater create layout params that suit
    // the parent's type without attaching the view. The explicit addView below then attaches it
    // only when asked.
    View root = inflater.inflate(R.layout.bjy_show_fragment_shop, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true. With attachToParent false, parent
      // may be null and the root comes back detached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShopBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed lookup it still holds the id of the absent view,
    // which the code after the labelled block reports.
    int id;
    // Any break skips the return below and falls through to the exception. Reaching the end of the
    // block means all required views were found.
    missingId: {
      id = R.id.fragment_more_container;
      // findChildViewById searches the views below rootView and gives null when none has this id.
      // A view with the id but a different class fails at the cast with a ClassCastException
      // instead.
      FrameLayout fragmentMoreContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentMoreContainer == null) {
        break missingId;
      }

      id = R.id.fragment_replace_container;
      FrameLayout fragmentReplaceContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentReplaceContainer == null) {
        break missingId;
      }

      id = R.id.icon_coupon_tv;
      AppCompatTextView iconCouponTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (iconCouponTv == null) {
        break missingId;
      }

      id = R.id.icon_product_tv;
      AppCompatTextView iconProductTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (iconProductTv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_more;
      AppCompatImageView ivMore = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      AppCompatImageView ivSort = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.live_show_product_detail_webview;
      ControllerWebView liveShowProductDetailWebview =
          (ControllerWebView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductDetailWebview == null) {
        break missingId;
      }

      id = R.id.live_show_product_empty_desc;
      TextView liveShowProductEmptyDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductEmptyDesc == null) {
        break missingId;
      }

      id = R.id.live_show_product_empty_icon;
      AppCompatImageView liveShowProductEmptyIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductEmptyIcon == null) {
        break missingId;
      }

      id = R.id.live_show_product_empty_refresh;
      Button liveShowProductEmptyRefresh = (Button) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductEmptyRefresh == null) {
        break missingId;
      }

      id = R.id.live_show_shop_container;
      ConstraintLayout liveShowShopContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveShowShopContainer == null) {
        break missingId;
      }

      id = R.id.live_show_shop_divide_live;
      // Kept as a plain View, so a view of any class with this id is accepted without a cast.
      View liveShowShopDivideLive = ViewBindings.findChildViewById(rootView, id);
      if (liveShowShopDivideLive == null) {
        break missingId;
      }

      // Not looked up: the root itself is this container. A root that is not a ConstraintLayout
      // throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout liveShowShopRootContainer = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_shop_sw;
      Switch showShopSw = (Switch) ViewBindings.findChildViewById(rootView, id);
      if (showShopSw == null) {
        break missingId;
      }

      id = R.id.show_shop_tv;
      TextView showShopTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showShopTv == null) {
        break missingId;
      }

      id = R.id.tl_shop;
      TabLayout tlShop = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tlShop == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_stu_count;
      TextView tvStuCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvStuCount == null) {
        break missingId;
      }

      id = R.id.view_div;
      View viewDiv = ViewBindings.findChildViewById(rootView, id);
      if (viewDiv == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view. The root is cast again for the private
      // rootView field.
      return new BjyShowFragmentShopBinding((ConstraintLayout) rootView, fragmentMoreContainer,
          fragmentReplaceContainer, iconCouponTv, iconProductTv, ivClose, ivMore, ivSearch, ivSort,
          liveShowProductDetailWebview, liveShowProductEmptyDesc, liveShowProductEmptyIcon,
          liveShowProductEmptyRefresh, liveShowShopContainer, liveShowShopDivideLive,
          liveShowShopRootContainer, recyclerView, showShopSw, showShopTv, tlShop, tvMore, tvSearch,
          tvSort, tvStuCount, viewDiv);
    }
    // Example: if iv_close is absent, id still equals R.id.iv_close, and getResourceName gives a
    // full name in the form <package>:id/iv_close, which ends the thrown message. Only the first
    // missing view is reported, because the lookups stop at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
