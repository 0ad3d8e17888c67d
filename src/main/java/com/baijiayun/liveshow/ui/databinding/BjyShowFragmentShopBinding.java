/*
 * Binds the views of the shop fragment layout to typed fields, either by inflating the layout or
 * by looking up ids under a given root. Both inflate overloads end in bind. bind walks the ids in
 * a fixed order, stops at the first required view it cannot find, and throws with that id's
 * resource name. It calls the private constructor only when all required lookups succeed. Callers
 * then use the public fields, and getRoot gives them the root view to host.
 */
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
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds typed references to every view with an id in the shop fragment layout. Each field is set
 * once in the constructor. The tab items may be null, since the tab strip turns them into tabs
 * and keeps no view for them; every other field is non-null, because bind refuses to build an
 * instance when any of those lookups comes back null.
 */
public final class BjyShowFragmentShopBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout because bind casts the root view to that type;
   * getRoot is its only way out.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentReplaceContainer;

  @NonNull
  public final AppCompatImageView ivSearch;

  @NonNull
  public final AppCompatImageView ivSort;

  @NonNull
  public final View liveShowProductCloseBg;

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
  public final RecyclerView recyclerView;

  @NonNull
  public final Switch showShopSw;

  @NonNull
  public final TextView showShopTv;

  @Nullable
  public final TabItem tabOnSale;

  @Nullable
  public final TabItem tabTakeOff;

  @NonNull
  public final TabLayout tlShop;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSort;

  @NonNull
  public final TextView tvStuCount;

  /**
   * Private so that instances come only from bind, which has already checked every argument except
   * the tab items for null.
   */
  private BjyShowFragmentShopBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentReplaceContainer, @NonNull AppCompatImageView ivSearch,
      @NonNull AppCompatImageView ivSort, @NonNull View liveShowProductCloseBg,
      @NonNull ControllerWebView liveShowProductDetailWebview,
      @NonNull TextView liveShowProductEmptyDesc, @NonNull AppCompatImageView liveShowProductEmptyIcon,
      @NonNull Button liveShowProductEmptyRefresh, @NonNull ConstraintLayout liveShowShopContainer,
      @NonNull View liveShowShopDivideLive, @NonNull RecyclerView recyclerView,
      @NonNull Switch showShopSw, @NonNull TextView showShopTv, @Nullable TabItem tabOnSale,
      @Nullable TabItem tabTakeOff, @NonNull TabLayout tlShop, @NonNull TextView tvSearch,
      @NonNull TextView tvSort, @NonNull TextView tvStuCount) {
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
   * Narrows the ViewBinding return type to ConstraintLayout, so callers get the concrete root
   * without a cast of their own.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, so the root gets no layout params from a container and
   * is left detached for the caller to place.
   */
  @NonNull
  public static BjyShowFragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the inflater only uses parent to build the root's
    // layout params. The attach happens below through addView, and bind then runs the same way on
    // an attached or a detached root.
    View root = inflater.inflate(R.layout.bjy_show_fragment_shop, parent, false);
    // With attachToParent true, parent must be non-null, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShopBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break it still names the view that came back
    // null, which is what the error message reports.
    int id;
    // Each required lookup breaks out of this labeled block on null, skipping the constructor
    // call. The first missing view in this order is the one reported, so if both iv_search and
    // tv_sort are absent, the message names iv_search.
    missingId: {
      id = R.id.fragment_replace_container;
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

      // The two tab lookups have no null check, so a missing tab item never aborts binding and its
      // field just stays null.
      id = R.id.tab_on_sale;
      TabItem tabOnSale = ViewBindings.findChildViewById(rootView, id);

      id = R.id.tab_take_off;
      TabItem tabTakeOff = ViewBindings.findChildViewById(rootView, id);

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

      // The cast assumes the layout's root is a ConstraintLayout; any other root view throws
      // ClassCastException here rather than the missing-view error.
      return new BjyShowFragmentShopBinding((ConstraintLayout) rootView,
          fragmentReplaceContainer, ivSearch, ivSort, liveShowProductCloseBg,
          liveShowProductDetailWebview, liveShowProductEmptyDesc, liveShowProductEmptyIcon,
          liveShowProductEmptyRefresh, liveShowShopContainer, liveShowShopDivideLive,
          recyclerView, showShopSw, showShopTv, tabOnSale, tabTakeOff, tlShop, tvSearch, tvSort,
          tvStuCount);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException, so callers that want to catch a missing layout
    // view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
