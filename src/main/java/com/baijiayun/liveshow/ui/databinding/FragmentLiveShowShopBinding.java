package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.webview.ControllerWebView;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import v2.ViewBinding;
import v2.ViewBindings;

/**
 * View binding for fragment_live_show_shop. Every field is non-null because bind() refuses to
 * build an instance unless all listed ids are found.
 */
public final class FragmentLiveShowShopBinding implements ViewBinding {
  @g.NonNull
  private final ConstraintLayout rootView;

  @g.NonNull
  public final FrameLayout fragmentReplaceContainer;

  @g.NonNull
  public final AppCompatImageView ivSearch;

  @g.NonNull
  public final AppCompatImageView ivSort;

  @g.NonNull
  public final View liveShowProductCloseBg;

  @g.NonNull
  public final ControllerWebView liveShowProductDetailWebview;

  @g.NonNull
  public final TextView liveShowProductEmptyDesc;

  @g.NonNull
  public final AppCompatImageView liveShowProductEmptyIcon;

  @g.NonNull
  public final Button liveShowProductEmptyRefresh;

  @g.NonNull
  public final ConstraintLayout liveShowShopContainer;

  @g.NonNull
  public final View liveShowShopDivideLive;

  @g.NonNull
  public final RecyclerView recyclerView;

  @g.NonNull
  public final Switch showShopSw;

  @g.NonNull
  public final TextView showShopTv;

  @g.NonNull
  public final TabItem tabOnSale;

  @g.NonNull
  public final TabItem tabTakeOff;

  @g.NonNull
  public final TabLayout tlShop;

  @g.NonNull
  public final TextView tvSearch;

  @g.NonNull
  public final TextView tvSort;

  @g.NonNull
  public final TextView tvStuCount;

  private FragmentLiveShowShopBinding(@g.NonNull ConstraintLayout rootView,
      @g.NonNull FrameLayout fragmentReplaceContainer, @g.NonNull AppCompatImageView ivSearch,
      @g.NonNull AppCompatImageView ivSort, @g.NonNull View liveShowProductCloseBg,
      @g.NonNull ControllerWebView liveShowProductDetailWebview,
      @g.NonNull TextView liveShowProductEmptyDesc,
      @g.NonNull AppCompatImageView liveShowProductEmptyIcon,
      @g.NonNull Button liveShowProductEmptyRefresh,
      @g.NonNull ConstraintLayout liveShowShopContainer,
      @g.NonNull View liveShowShopDivideLive, @g.NonNull RecyclerView recyclerView,
      @g.NonNull Switch showShopSw, @g.NonNull TextView showShopTv, @g.NonNull TabItem tabOnSale,
      @g.NonNull TabItem tabTakeOff, @g.NonNull TabLayout tlShop, @g.NonNull TextView tvSearch,
      @g.NonNull TextView tvSort, @g.NonNull TextView tvStuCount) {
    this.rootView = rootView;
    this.fragmentReplaceContainer = fragmentReplaceContainer;
    this.ivSearch = ivSearch;
    this.ivSort = ivSort;
    this.liveShowProductCloseBg = liveShowProductCloseBg;
    this.liveShowProductDetailWebview = liveShowProductDetailWebview;
    this.liveShowProductEmptyDesc = liveShowProductEmptyDesc;
    this.liveShowProductEmptyIcon = liveShowProductEmptyIcon;
    this.liveShowProductEmptyRefresh = liveShowProductEmptyRefresh;
    this.liveShowShopContainer = liveShowShopContainer;
    this.liveShowShopDivideLive = liveShowShopDivideLive;
    this.recyclerView = recyclerView;
    this.showShopSw = showShopSw;
    this.showShopTv = showShopTv;
    this.tabOnSale = tabOnSale;
    this.tabTakeOff = tabTakeOff;
    this.tlShop = tlShop;
    this.tvSearch = tvSearch;
    this.tvSort = tvSort;
    this.tvStuCount = tvStuCount;
  }

  /**
   * Returns the same view that was passed to bind(), cast to ConstraintLayout.
   */
  @g.NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @g.NonNull
  public static FragmentLiveShowShopBinding inflate(@g.NonNull LayoutInflater inflater) {
    // With a null parent, the layout params on the layout's root tag are not applied.
    return inflate(inflater, null, false);
  }

  @g.NonNull
  public static FragmentLiveShowShopBinding inflate(@g.NonNull LayoutInflater inflater,
      @g.Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind() sees a standalone root. The parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.fragment_live_show_shop, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @g.NonNull
  public static FragmentLiveShowShopBinding bind(@g.NonNull View rootView) {
    // id keeps the most recent lookup so the error below can name the first view that is missing.
    int id;
    // Any missing view breaks out of this block. Only a complete set reaches the constructor.
    missingId: {
      id = R.id.fragment_replace_container;
      // Lookups run in this order, so the first missing id in this order is the one reported.
      FrameLayout fragmentReplaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReplaceContainer == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_sort;
      AppCompatImageView ivSort = ViewBindings.findChildViewById(rootView, id);
      if (ivSort == null) {
        break missingId;
      }

      id = R.id.live_show_product_close_bg;
      View liveShowProductCloseBg = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductCloseBg == null) {
        break missingId;
      }

      id = R.id.live_show_product_detail_webview;
      ControllerWebView liveShowProductDetailWebview = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductDetailWebview == null) {
        break missingId;
      }

      id = R.id.live_show_product_empty_desc;
      TextView liveShowProductEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductEmptyDesc == null) {
        break missingId;
      }

      id = R.id.live_show_product_empty_icon;
      AppCompatImageView liveShowProductEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductEmptyIcon == null) {
        break missingId;
      }

      id = R.id.live_show_product_empty_refresh;
      Button liveShowProductEmptyRefresh = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductEmptyRefresh == null) {
        break missingId;
      }

      id = R.id.live_show_shop_container;
      ConstraintLayout liveShowShopContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowShopContainer == null) {
        break missingId;
      }

      id = R.id.live_show_shop_divide_live;
      View liveShowShopDivideLive = ViewBindings.findChildViewById(rootView, id);
      if (liveShowShopDivideLive == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_shop_sw;
      Switch showShopSw = ViewBindings.findChildViewById(rootView, id);
      if (showShopSw == null) {
        break missingId;
      }

      id = R.id.show_shop_tv;
      TextView showShopTv = ViewBindings.findChildViewById(rootView, id);
      if (showShopTv == null) {
        break missingId;
      }

      id = R.id.tab_on_sale;
      TabItem tabOnSale = ViewBindings.findChildViewById(rootView, id);
      if (tabOnSale == null) {
        break missingId;
      }

      id = R.id.tab_take_off;
      TabItem tabTakeOff = ViewBindings.findChildViewById(rootView, id);
      if (tabTakeOff == null) {
        break missingId;
      }

      id = R.id.tl_shop;
      TabLayout tlShop = ViewBindings.findChildViewById(rootView, id);
      if (tlShop == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_sort;
      TextView tvSort = ViewBindings.findChildViewById(rootView, id);
      if (tvSort == null) {
        break missingId;
      }

      id = R.id.tv_stu_count;
      TextView tvStuCount = ViewBindings.findChildViewById(rootView, id);
      if (tvStuCount == null) {
        break missingId;
      }

      // Assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here.
      return new FragmentLiveShowShopBinding((ConstraintLayout) rootView, fragmentReplaceContainer,
          ivSearch, ivSort, liveShowProductCloseBg, liveShowProductDetailWebview,
          liveShowProductEmptyDesc, liveShowProductEmptyIcon, liveShowProductEmptyRefresh,
          liveShowShopContainer, liveShowShopDivideLive, recyclerView, showShopSw, showShopTv,
          tabOnSale, tabTakeOff, tlShop, tvSearch, tvSort, tvStuCount);
    }
    // Reached only through break. getResourceName turns the numeric id into a readable
    // "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
