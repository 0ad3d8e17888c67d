/*
 * Binds the views of the fragment_live_show_shop layout to typed final fields so callers need no
 * repeated lookups. A caller either inflates the layout through one of the two inflate methods or
 * passes an already inflated root to bind. Both paths end in bind, which looks up each required
 * child by id and calls the private constructor only after all of them are found. The resulting
 * object is a fixed snapshot of the view tree: its fields never change, and getRoot returns the
 * ConstraintLayout that bind received.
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
import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLiveShowShopBinding implements ViewBinding {
  /**
   * Top of the bound hierarchy. bind casts its argument to ConstraintLayout, so a layout whose
   * root is any other view type fails at that cast with a ClassCastException.
   */
  @androidx.annotation.NonNull
  private final ConstraintLayout rootView;

  @androidx.annotation.NonNull
  public final FrameLayout fragmentReplaceContainer;

  @androidx.annotation.NonNull
  public final AppCompatImageView ivSearch;

  @androidx.annotation.NonNull
  public final AppCompatImageView ivSort;

  @androidx.annotation.NonNull
  public final View liveShowProductCloseBg;

  @androidx.annotation.NonNull
  public final ControllerWebView liveShowProductDetailWebview;

  @androidx.annotation.NonNull
  public final TextView liveShowProductEmptyDesc;

  @androidx.annotation.NonNull
  public final AppCompatImageView liveShowProductEmptyIcon;

  @androidx.annotation.NonNull
  public final Button liveShowProductEmptyRefresh;

  @androidx.annotation.NonNull
  public final ConstraintLayout liveShowShopContainer;

  @androidx.annotation.NonNull
  public final View liveShowShopDivideLive;

  @androidx.annotation.NonNull
  public final RecyclerView recyclerView;

  @androidx.annotation.NonNull
  public final Switch showShopSw;

  @androidx.annotation.NonNull
  public final TextView showShopTv;

  @androidx.annotation.NonNull
  public final TabItem tabOnSale;

  @androidx.annotation.NonNull
  public final TabItem tabTakeOff;

  @androidx.annotation.NonNull
  public final TabLayout tlShop;

  @androidx.annotation.NonNull
  public final TextView tvSearch;

  @androidx.annotation.NonNull
  public final TextView tvSort;

  @androidx.annotation.NonNull
  public final TextView tvStuCount;

  /**
   * Private so that instances come only from bind, after every one of the nineteen child views has
   * been found. The constructor itself does no checking and only stores each reference.
   */
  private FragmentLiveShowShopBinding(@androidx.annotation.NonNull ConstraintLayout rootView,
      @androidx.annotation.NonNull FrameLayout fragmentReplaceContainer, @androidx.annotation.NonNull AppCompatImageView ivSearch,
      @androidx.annotation.NonNull AppCompatImageView ivSort, @androidx.annotation.NonNull View liveShowProductCloseBg,
      @androidx.annotation.NonNull ControllerWebView liveShowProductDetailWebview,
      @androidx.annotation.NonNull TextView liveShowProductEmptyDesc,
      @androidx.annotation.NonNull AppCompatImageView liveShowProductEmptyIcon,
      @androidx.annotation.NonNull Button liveShowProductEmptyRefresh,
      @androidx.annotation.NonNull ConstraintLayout liveShowShopContainer,
      @androidx.annotation.NonNull View liveShowShopDivideLive, @androidx.annotation.NonNull RecyclerView recyclerView,
      @androidx.annotation.NonNull Switch showShopSw, @androidx.annotation.NonNull TextView showShopTv, @androidx.annotation.NonNull TabItem tabOnSale,
      @androidx.annotation.NonNull TabItem tabTakeOff, @androidx.annotation.NonNull TabLayout tlShop, @androidx.annotation.NonNull TextView tvSearch,
      @androidx.annotation.NonNull TextView tvSort, @androidx.annotation.NonNull TextView tvStuCount) {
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
   * Satisfies ViewBinding by returning the same view that was passed to bind, narrowed to
   * ConstraintLayout.
   */
  @androidx.annotation.NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static FragmentLiveShowShopBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container supplies layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static FragmentLiveShowShopBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true, the root is added
    // afterwards with addView. A non-null parent still supplies the root's layout params in both
    // cases.
    View root = inflater.inflate(R.layout.fragment_live_show_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so they share bind's missing-view check.
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static FragmentLiveShowShopBinding bind(@androidx.annotation.NonNull View rootView) {
    // Holds the id currently being looked up. It is assigned before each lookup so that, after a
    // break, it still names the view that was not found.
    int id;
    // Labeled block used as an early exit. Any failed lookup breaks out to the throw below, and
    // full success returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.fragment_replace_container;
      // findChildViewById looks among rootView's children and returns null when no view carries
      // the id. The generic result is assigned straight to the declared view type.
      FrameLayout fragmentReplaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentReplaceContainer == null) {
        break missingId;
      }

      id = R.id.iv_search;
      AppCompatImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      // Worked case: fragment_replace_container and iv_search are found, but iv_sort is absent. id
      // is left as R.id.iv_sort, the break skips every later lookup, and the exception names
      // iv_sort.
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

      // Reached only when all nineteen lookups succeeded. The argument order must match the
      // constructor's parameter order, because several parameters share a type, such as the five
      // TextView ones, and a swap would still compile.
      return new FragmentLiveShowShopBinding((ConstraintLayout) rootView, fragmentReplaceContainer,
          ivSearch, ivSort, liveShowProductCloseBg, liveShowProductDetailWebview,
          liveShowProductEmptyDesc, liveShowProductEmptyIcon, liveShowProductEmptyRefresh,
          liveShowShopContainer, liveShowShopDivideLive, recyclerView, showShopSw, showShopTv,
          tabOnSale, tabTakeOff, tlShop, tvSearch, tvSort, tvStuCount);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message
    // identifies the layout entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
