/*
 * Wraps the views of the bjy_show_shop_explain_fragment layout in one object with typed, final,
 * non-null fields, so callers reach each child without their own lookups. Either inflate overload
 * builds the view tree and hands its root to bind, which finds every required child by id in a
 * fixed order. If all are found, bind passes them to the private constructor; if any is absent, it
 * throws a NullPointerException naming the first missing id. An instance therefore only exists
 * when every field holds a view.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveuibase.widgets.RadiusImageView;
import com.baijiayun.livebase.widgets.view.webview.ControllerWebView;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowShopExplainFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; bind casts the incoming view to
   * ConstraintLayout, so a layout whose root is another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout shopExplainCloseContainer;

  @NonNull
  public final AppCompatImageView shopExplainCloseSmall;

  @NonNull
  public final AppCompatImageView shopExplainExit;

  @NonNull
  public final ConstraintLayout shopExplainProductContainer;

  @NonNull
  public final ControllerWebView shopExplainProductDetailWebview;

  @NonNull
  public final RadiusImageView shopExplainProductIcon;

  @NonNull
  public final TextView shopExplainProductName;

  @NonNull
  public final TextView shopExplainProductPrice;

  @NonNull
  public final TextView shopExplainProductRealPrice;

  @NonNull
  public final TextView shopExplainTime;

  /**
   * Private so instances come only from bind, which calls this only after every lookup returned a
   * non-null view.
   */
  private BjyShowShopExplainFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout shopExplainCloseContainer,
      @NonNull AppCompatImageView shopExplainCloseSmall,
      @NonNull AppCompatImageView shopExplainExit,
      @NonNull ConstraintLayout shopExplainProductContainer,
      @NonNull ControllerWebView shopExplainProductDetailWebview,
      @NonNull RadiusImageView shopExplainProductIcon,
      @NonNull TextView shopExplainProductName,
      @NonNull TextView shopExplainProductPrice,
      @NonNull TextView shopExplainProductRealPrice,
      @NonNull TextView shopExplainTime) {
    this.rootView = rootView;
    this.shopExplainCloseContainer = shopExplainCloseContainer;
    this.shopExplainCloseSmall = shopExplainCloseSmall;
    this.shopExplainExit = shopExplainExit;
    this.shopExplainProductContainer = shopExplainProductContainer;
    this.shopExplainProductDetailWebview = shopExplainProductDetailWebview;
    this.shopExplainProductIcon = shopExplainProductIcon;
    this.shopExplainProductName = shopExplainProductName;
    this.shopExplainProductPrice = shopExplainProductPrice;
    this.shopExplainProductRealPrice = shopExplainProductRealPrice;
    this.shopExplainTime = shopExplainTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowShopExplainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no LayoutParams from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowShopExplainFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach forced to false so the parent only supplies LayoutParams and the call
    // returns the layout's own root; with true, LayoutInflater would return the parent, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.bjy_show_shop_explain_fragment, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowShopExplainFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if shop_explain_exit is absent, the first two lookups succeed, id holds
    // R.id.shop_explain_exit at the break, and the exception names it; views after it are never
    // checked.
    missingId: {
      id = R.id.shop_explain_close_container;
      // The lookup searches the views below rootView, not rootView itself; a found view of another
      // type fails the implicit cast with ClassCastException instead of reaching the null check.
      ConstraintLayout shopExplainCloseContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainCloseContainer == null) {
        break missingId;
      }

      id = R.id.shop_explain_close_small;
      AppCompatImageView shopExplainCloseSmall = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainCloseSmall == null) {
        break missingId;
      }

      id = R.id.shop_explain_exit;
      AppCompatImageView shopExplainExit = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainExit == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_container;
      ConstraintLayout shopExplainProductContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductContainer == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_detail_webview;
      ControllerWebView shopExplainProductDetailWebview = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductDetailWebview == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_icon;
      RadiusImageView shopExplainProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductIcon == null) {
        break missingId;
      }

      id = R.id.shop_explain_product_name;
      TextView shopExplainProductName = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainProductName == null) {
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

      id = R.id.shop_explain_time;
      TextView shopExplainTime = ViewBindings.findChildViewById(rootView, id);
      if (shopExplainTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded.
      return new BjyShowShopExplainFragmentBinding((ConstraintLayout) rootView,
          shopExplainCloseContainer, shopExplainCloseSmall, shopExplainExit,
          shopExplainProductContainer, shopExplainProductDetailWebview, shopExplainProductIcon,
          shopExplainProductName, shopExplainProductPrice, shopExplainProductRealPrice,
          shopExplainTime);
    }
    // Turns the numeric id into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing required view, for example "Missing required view with ID: " followed by
    // the name of shop_explain_time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
