/*
 * Gives the explained product's card typed access to its price, buy button, flash sale and stock
 * views. The one-argument inflate passes a null parent and no attaching. The three-argument form
 * inflates unattached and adds the root itself when asked. Both end in bind, which needs all
 * eleven child ids and a ConstraintLayout root, or else throws a NullPointerException naming the
 * first missing id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

/**
 * Holds the views of R.layout.bjy_base_shop_explain_fragment that the explained product's card
 * reaches as fields, each looked up once in bind.
 */
public final class BjyBaseShopExplainFragmentBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, so callers reach the card's root only through the
   * ViewBinding interface.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields are sorted by name, which is also the order the constructor takes them and bind
   * checks their ids.
   */
  @NonNull
  public final ConstraintLayout liveShowFlashSaleStockContainer;

  @NonNull
  public final TextView liveShowFlashSaleStockTv;

  @NonNull
  public final ConstraintLayout liveShowSoldOutContainer;

  @NonNull
  public final ConstraintLayout liveShowSoldStockContainer;

  @NonNull
  public final TextView liveShowSoldStockTv;

  @NonNull
  public final TextView shopExplainFlashSaleTv;

  /**
   * Typed as a TextView, so only TextView methods are reachable through it without a cast.
   */
  @NonNull
  public final TextView shopExplainProductBuyBtn;

  @NonNull
  public final ConstraintLayout shopExplainProductContainer;

  @NonNull
  public final TextView shopExplainProductPrice;

  @NonNull
  public final TextView shopExplainProductRealPrice;

  @NonNull
  public final TextView shopExplainingTv;

  /**
   * Private, so the only way to get an instance is bind, which passes views that have already been
   * checked for null.
   */
  private BjyBaseShopExplainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout liveShowFlashSaleStockContainer,
      @NonNull TextView liveShowFlashSaleStockTv,
      @NonNull ConstraintLayout liveShowSoldOutContainer,
      @NonNull ConstraintLayout liveShowSoldStockContainer,
      @NonNull TextView liveShowSoldStockTv,
      @NonNull TextView shopExplainFlashSaleTv,
      @NonNull TextView shopExplainProductBuyBtn,
      @NonNull ConstraintLayout shopExplainProductContainer,
      @NonNull TextView shopExplainProductPrice,
      @NonNull TextView shopExplainProductRealPrice,
      @NonNull TextView shopExplainingTv) {
    // Every field is final, so each one keeps the view found by bind for the life of the binding.
    this.rootView = rootView;
    this.liveShowFlashSaleStockContainer = liveShowFlashSaleStockContainer;
    this.liveShowFlashSaleStockTv = liveShowFlashSaleStockTv;
    this.liveShowSoldOutContainer = liveShowSoldOutContainer;
    this.liveShowSoldStockContainer = liveShowSoldStockContainer;
    this.liveShowSoldStockTv = liveShowSoldStockTv;
    this.shopExplainFlashSaleTv = shopExplainFlashSaleTv;
    this.shopExplainProductBuyBtn = shopExplainProductBuyBtn;
    this.shopExplainProductContainer = shopExplainProductContainer;
    this.shopExplainProductPrice = shopExplainProductPrice;
    this.shopExplainProductRealPrice = shopExplainProductRealPrice;
    this.shopExplainingTv = shopExplainingTv;
  }

  /**
   * Returns the ConstraintLayout handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); with a null parent, the layout parameters written on
   * the card's root in the XML are not applied.
   */
  @NonNull
  public static BjyBaseShopExplainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseShopExplainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the card itself; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.bjy_base_shop_explain_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseShopExplainFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.live_show_flash_sale_stock_container;
      // Searches only the descendants of rootView, so a view elsewhere on screen with the same id
      // is never returned.
      ConstraintLayout liveShowFlashSaleStockContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowFlashSaleStockContainer == null) {
        break missingId;
      }

      id = R.id.live_show_flash_sale_stock_tv;
      TextView liveShowFlashSaleStockTv = ViewBindings.findChildViewById(rootView, id);
      if (liveShowFlashSaleStockTv == null) {
        break missingId;
      }

      id = R.id.live_show_sold_out_container;
      ConstraintLayout liveShowSoldOutContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldOutContainer == null) {
        break missingId;
      }

      id = R.id.live_show_sold_stock_container;
      ConstraintLayout liveShowSoldStockContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldStockContainer == null) {
        break missingId;
      }

      id = R.id.live_show_sold_stock_tv;
      TextView liveShowSoldStockTv = ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldStockTv == null) {
        break missingId;
      }

      id = R.id.shop_explain_flash_sale_tv;
      TextView shopExplainFlashSaleTv = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainFlashSaleTv == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_buy_btn;
      TextView shopExplainProductBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductBuyBtn == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_container;
      ConstraintLayout shopExplainProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductContainer == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_price;
      TextView shopExplainProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductPrice == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_real_price;
      TextView shopExplainProductRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductRealPrice == null) {
        break missingId;
      }

      id = R.id.shop_explaining_tv;
      TextView shopExplainingTv = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainingTv == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast needs a ConstraintLayout root, or
      // it throws ClassCastException.
      return new BjyBaseShopExplainFragmentBinding((ConstraintLayout) rootView, liveShowFlashSaleStockContainer, liveShowFlashSaleStockTv, liveShowSoldOutContainer, liveShowSoldStockContainer, liveShowSoldStockTv, shopExplainFlashSaleTv, shopExplainProductBuyBtn, shopExplainProductContainer, shopExplainProductPrice, shopExplainProductRealPrice, shopExplainingTv);
    }
    // For example, a missing shop_explain_product_price gives Missing required view with ID:
    // followed by package:id/shop_explain_product_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
