/*
 * Gives typed, non-null handles to the views of the bjy_base_show_item_product layout, so callers
 * need no findViewById calls or casts. Both inflate overloads pass the inflated root to bind. bind
 * casts that root to ConstraintLayout, looks up 26 child ids under it and hands the results, with
 * the root, to the private constructor. The container field is the root itself, not a looked-up
 * child. If any id is absent, binding stops with a NullPointerException naming that resource, so a
 * returned binding never holds a null view. An instance keeps only these final references, and its
 * fields are usable as soon as inflate or bind returns.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was bound from; a different root needs a new instance from bind.
 */
public final class BjyBaseShowItemProductBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot, which is how the ViewBinding interface hands out the
   * layout's top-level view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the cast root for both, so changing this view's
   * visibility, padding or background changes the whole layout.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView liveShotSoldOutTv;

  @NonNull
  public final TextView liveShowExplainLabel;

  /**
   * Declared as a plain View, so its lookup in bind needs no cast and accepts whatever widget
   * class the layout declares for that id.
   */
  @NonNull
  public final View liveShowExplainLayer;

  @NonNull
  public final ImageView liveShowFlashSaleIv;

  @NonNull
  public final ConstraintLayout liveShowFlashSaleStockContainer;

  @NonNull
  public final TextView liveShowFlashSaleStockTv;

  @NonNull
  public final TextView liveShowFlashSaleTitleTv;

  @NonNull
  public final TextView liveShowFlashSaleTv;

  @NonNull
  public final TextView liveShowProductBuy;

  @NonNull
  public final TextView liveShowProductChangeShelfStateOrTop;

  @NonNull
  public final TextView liveShowProductCheckDetailOrDown;

  @NonNull
  public final TextView liveShowProductExplain;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the layout must declare this id with
   * that class or a subclass, or the cast in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView liveShowProductIcon;

  @NonNull
  public final TextView liveShowProductName;

  @NonNull
  public final RelativeLayout liveShowProductOptContainer;

  @NonNull
  public final TextView liveShowProductOrder;

  @NonNull
  public final TextView liveShowProductPrice;

  @NonNull
  public final TextView liveShowProductPriceScore;

  @NonNull
  public final TextView liveShowProductRealPrice;

  @NonNull
  public final TextView liveShowProductSellCount;

  @NonNull
  public final ConstraintLayout liveShowSoldOutContainer;

  @NonNull
  public final ConstraintLayout liveShowSoldStockContainer;

  @NonNull
  public final ImageView liveShowSoldStockIv;

  @NonNull
  public final TextView liveShowSoldStockTitleTv;

  @NonNull
  public final TextView liveShowSoldStockTv;

  @NonNull
  public final TextView tvDragTip;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument; the
   * parameters follow the same order as the lookups in bind.
   */
  private BjyBaseShowItemProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView liveShotSoldOutTv,
      @NonNull TextView liveShowExplainLabel, @NonNull View liveShowExplainLayer,
      @NonNull ImageView liveShowFlashSaleIv,
      @NonNull ConstraintLayout liveShowFlashSaleStockContainer,
      @NonNull TextView liveShowFlashSaleStockTv, @NonNull TextView liveShowFlashSaleTitleTv,
      @NonNull TextView liveShowFlashSaleTv, @NonNull TextView liveShowProductBuy,
      @NonNull TextView liveShowProductChangeShelfStateOrTop,
      @NonNull TextView liveShowProductCheckDetailOrDown,
      @NonNull TextView liveShowProductExplain, @NonNull AppCompatImageView liveShowProductIcon,
      @NonNull TextView liveShowProductName,
      @NonNull RelativeLayout liveShowProductOptContainer,
      @NonNull TextView liveShowProductOrder, @NonNull TextView liveShowProductPrice,
      @NonNull TextView liveShowProductPriceScore, @NonNull TextView liveShowProductRealPrice,
      @NonNull TextView liveShowProductSellCount,
      @NonNull ConstraintLayout liveShowSoldOutContainer,
      @NonNull ConstraintLayout liveShowSoldStockContainer,
      @NonNull ImageView liveShowSoldStockIv, @NonNull TextView liveShowSoldStockTitleTv,
      @NonNull TextView liveShowSoldStockTv, @NonNull TextView tvDragTip) {
    this.rootView = rootView;
    this.container = container;
    this.liveShotSoldOutTv = liveShotSoldOutTv;
    this.liveShowExplainLabel = liveShowExplainLabel;
    this.liveShowExplainLayer = liveShowExplainLayer;
    this.liveShowFlashSaleIv = liveShowFlashSaleIv;
    this.liveShowFlashSaleStockContainer = liveShowFlashSaleStockContainer;
    this.liveShowFlashSaleStockTv = liveShowFlashSaleStockTv;
    this.liveShowFlashSaleTitleTv = liveShowFlashSaleTitleTv;
    this.liveShowFlashSaleTv = liveShowFlashSaleTv;
    this.liveShowProductBuy = liveShowProductBuy;
    this.liveShowProductChangeShelfStateOrTop = liveShowProductChangeShelfStateOrTop;
    this.liveShowProductCheckDetailOrDown = liveShowProductCheckDetailOrDown;
    this.liveShowProductExplain = liveShowProductExplain;
    this.liveShowProductIcon = liveShowProductIcon;
    this.liveShowProductName = liveShowProductName;
    this.liveShowProductOptContainer = liveShowProductOptContainer;
    this.liveShowProductOrder = liveShowProductOrder;
    this.liveShowProductPrice = liveShowProductPrice;
    this.liveShowProductPriceScore = liveShowProductPriceScore;
    this.liveShowProductRealPrice = liveShowProductRealPrice;
    this.liveShowProductSellCount = liveShowProductSellCount;
    this.liveShowSoldOutContainer = liveShowSoldOutContainer;
    this.liveShowSoldStockContainer = liveShowSoldStockContainer;
    this.liveShowSoldStockIv = liveShowSoldStockIv;
    this.liveShowSoldStockTitleTv = liveShowSoldStockTitleTv;
    this.liveShowSoldStockTv = liveShowSoldStockTv;
    this.tvDragTip = tvDragTip;
  }

  /**
   * Returns the narrower ConstraintLayout type, so callers can set constraints or add the root to
   * a parent without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params built from a container; whoever
   * later adds it to a parent supplies them.
   */
  @NonNull
  public static BjyBaseShowItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater while attachToRoot stays false, so the inflater can build
   * layout params for parent from the XML without attaching. addView then attaches the view only
   * when asked. When attachToParent is true, parent must be non-null, because addView is called on
   * it directly. bind runs the same way whether or not the root was attached.
   */
  @NonNull
  public static BjyBaseShowItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_base_show_item_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Casts rootView to ConstraintLayout without a check, so a root of any other class throws
   * ClassCastException before any id is looked up.
   */
  @NonNull
  public static BjyBaseShowItemProductBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets every failed lookup leave with one break. Its end can only be reached
    // that way, since success returns from inside it, so the code after it runs only on failure,
    // with id holding the id that was not found.
    missingId: {
      // The root itself fills the container field and is never searched for by id.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // id is set before each lookup so that, after a break, it still names the view not found.
      // For example, if live_show_explain_label is absent, the block stops there and later ids
      // such as tv_drag_tip are never searched.
      id = R.id.live_shot_sold_out_tv;
      TextView liveShotSoldOutTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShotSoldOutTv == null) {
        break missingId;
      }

      id = R.id.live_show_explain_label;
      TextView liveShowExplainLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowExplainLabel == null) {
        break missingId;
      }

      id = R.id.live_show_explain_layer;
      // No cast here, because the field is typed View.
      View liveShowExplainLayer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowExplainLayer == null) {
        break missingId;
      }

      id = R.id.live_show_flash_sale_iv;
      ImageView liveShowFlashSaleIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowFlashSaleIv == null) {
        break missingId;
      }

      id = R.id.live_show_flash_sale_stock_container;
      // Each cast relies on the layout declaring the id with a compatible class; a mismatch shows
      // up as ClassCastException, not as the missing-view exception below.
      ConstraintLayout liveShowFlashSaleStockContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveShowFlashSaleStockContainer == null) {
        break missingId;
      }

      id = R.id.live_show_flash_sale_stock_tv;
      TextView liveShowFlashSaleStockTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowFlashSaleStockTv == null) {
        break missingId;
      }

      id = R.id.live_show_flash_sale_title_tv;
      TextView liveShowFlashSaleTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowFlashSaleTitleTv == null) {
        break missingId;
      }

      id = R.id.live_show_flash_sale_tv;
      TextView liveShowFlashSaleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowFlashSaleTv == null) {
        break missingId;
      }

      id = R.id.live_show_product_buy;
      TextView liveShowProductBuy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductBuy == null) {
        break missingId;
      }

      id = R.id.live_show_product_change_shelf_state_or_top;
      TextView liveShowProductChangeShelfStateOrTop =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductChangeShelfStateOrTop == null) {
        break missingId;
      }

      id = R.id.live_show_product_check_detail_or_down;
      TextView liveShowProductCheckDetailOrDown =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductCheckDetailOrDown == null) {
        break missingId;
      }

      id = R.id.live_show_product_explain;
      TextView liveShowProductExplain = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductExplain == null) {
        break missingId;
      }

      id = R.id.live_show_product_icon;
      // Cast to AppCompatImageView to match the field type; an id declared as a plain ImageView in
      // the layout would fail here.
      AppCompatImageView liveShowProductIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductIcon == null) {
        break missingId;
      }

      id = R.id.live_show_product_name;
      TextView liveShowProductName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductName == null) {
        break missingId;
      }

      id = R.id.live_show_product_opt_container;
      RelativeLayout liveShowProductOptContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductOptContainer == null) {
        break missingId;
      }

      id = R.id.live_show_product_order;
      TextView liveShowProductOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductOrder == null) {
        break missingId;
      }

      id = R.id.live_show_product_price;
      TextView liveShowProductPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductPrice == null) {
        break missingId;
      }

      id = R.id.live_show_product_price_score;
      TextView liveShowProductPriceScore = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductPriceScore == null) {
        break missingId;
      }

      id = R.id.live_show_product_real_price;
      TextView liveShowProductRealPrice = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductRealPrice == null) {
        break missingId;
      }

      id = R.id.live_show_product_sell_count;
      TextView liveShowProductSellCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductSellCount == null) {
        break missingId;
      }

      id = R.id.live_show_sold_out_container;
      ConstraintLayout liveShowSoldOutContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldOutContainer == null) {
        break missingId;
      }

      id = R.id.live_show_sold_stock_container;
      ConstraintLayout liveShowSoldStockContainer =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldStockContainer == null) {
        break missingId;
      }

      id = R.id.live_show_sold_stock_iv;
      ImageView liveShowSoldStockIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldStockIv == null) {
        break missingId;
      }

      id = R.id.live_show_sold_stock_title_tv;
      TextView liveShowSoldStockTitleTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldStockTitleTv == null) {
        break missingId;
      }

      id = R.id.live_show_sold_stock_tv;
      TextView liveShowSoldStockTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowSoldStockTv == null) {
        break missingId;
      }

      // Last lookup: once it succeeds, every required child has been found and the constructor
      // below receives no nulls.
      id = R.id.tv_drag_tip;
      TextView tvDragTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDragTip == null) {
        break missingId;
      }

      // rootView reaches the constructor twice: once as the root and once, through the local
      // container, as the container field.
      return new BjyBaseShowItemProductBinding((ConstraintLayout) rootView, container,
          liveShotSoldOutTv, liveShowExplainLabel, liveShowExplainLayer, liveShowFlashSaleIv,
          liveShowFlashSaleStockContainer, liveShowFlashSaleStockTv, liveShowFlashSaleTitleTv,
          liveShowFlashSaleTv, liveShowProductBuy, liveShowProductChangeShelfStateOrTop,
          liveShowProductCheckDetailOrDown, liveShowProductExplain, liveShowProductIcon,
          liveShowProductName, liveShowProductOptContainer, liveShowProductOrder,
          liveShowProductPrice, liveShowProductPriceScore, liveShowProductRealPrice,
          liveShowProductSellCount, liveShowSoldOutContainer, liveShowSoldStockContainer,
          liveShowSoldStockIv, liveShowSoldStockTitleTv, liveShowSoldStockTv, tvDragTip);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message identifies the view. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes the failure happen at bind time, instead of later when some field is
    // dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
