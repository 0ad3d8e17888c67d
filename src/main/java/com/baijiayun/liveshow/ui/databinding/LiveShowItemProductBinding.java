/*
 * Binds the live_show_item_product layout, a ConstraintLayout root with thirteen required
 * children, into one object of final, non-null fields so callers reach each view without their own
 * lookups. Both inflate overloads produce the view tree and pass its root to bind. bind looks up
 * each child by id in a fixed order, stores the id it is checking, and builds the instance through
 * the private constructor only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first missing id. A caller that holds an instance can therefore
 * use any field without a null check.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LiveShowItemProductBinding implements ViewBinding {
  /**
   * Private and exposed only via getRoot; bind casts the given view to ConstraintLayout, so a
   * layout with another root type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView liveShowExplainLabel;

  /**
   * Typed as plain View, so any view class at this id is accepted; the other children must match
   * their declared types.
   */
  @NonNull
  public final View liveShowExplainLayer;

  @NonNull
  public final TextView liveShowProductBuy;

  @NonNull
  public final TextView liveShowProductChangeShelfStateOrTop;

  @NonNull
  public final TextView liveShowProductCheckDetailOrDown;

  @NonNull
  public final TextView liveShowProductExplain;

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
  public final TextView liveShowProductRealPrice;

  @NonNull
  public final TextView tvDragTip;

  /**
   * Only bind calls this, after all thirteen lookups returned views, so no field is ever null.
   */
  private LiveShowItemProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView liveShowExplainLabel, @NonNull View liveShowExplainLayer,
      @NonNull TextView liveShowProductBuy, @NonNull TextView liveShowProductChangeShelfStateOrTop,
      @NonNull TextView liveShowProductCheckDetailOrDown, @NonNull TextView liveShowProductExplain,
      @NonNull AppCompatImageView liveShowProductIcon, @NonNull TextView liveShowProductName,
      @NonNull RelativeLayout liveShowProductOptContainer, @NonNull TextView liveShowProductOrder,
      @NonNull TextView liveShowProductPrice, @NonNull TextView liveShowProductRealPrice,
      @NonNull TextView tvDragTip) {
    this.rootView = rootView;
    this.liveShowExplainLabel = liveShowExplainLabel;
    this.liveShowExplainLayer = liveShowExplainLayer;
    this.liveShowProductBuy = liveShowProductBuy;
    this.liveShowProductChangeShelfStateOrTop = liveShowProductChangeShelfStateOrTop;
    this.liveShowProductCheckDetailOrDown = liveShowProductCheckDetailOrDown;
    this.liveShowProductExplain = liveShowProductExplain;
    this.liveShowProductIcon = liveShowProductIcon;
    this.liveShowProductName = liveShowProductName;
    this.liveShowProductOptContainer = liveShowProductOptContainer;
    this.liveShowProductOrder = liveShowProductOrder;
    this.liveShowProductPrice = liveShowProductPrice;
    this.liveShowProductRealPrice = liveShowProductRealPrice;
    this.tvDragTip = tvDragTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveShowItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root receives no LayoutParams from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveShowItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout's root, not the parent;
    // attaching, when asked, is done by addView below.
    View root = inflater.inflate(R.layout.live_show_item_product, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveShowItemProductBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Example: if live_show_product_opt_container is absent, eight lookups succeed, the break
    // leaves id set to R.id.live_show_product_opt_container, and later ids such as tv_drag_tip are
    // never checked.
    missingId: {
      id = R.id.live_show_explain_label;
      // The search covers the views below rootView, not rootView itself; a view found with the
      // wrong class fails the implicit cast with ClassCastException, not the null check.
      TextView liveShowExplainLabel = ViewBindings.findChildViewById(rootView, id);
      if (liveShowExplainLabel == null) {
        break missingId;
      }

      id = R.id.live_show_explain_layer;
      // Because the target type is View, this lookup can only fail by absence, never by a class
      // mismatch.
      View liveShowExplainLayer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowExplainLayer == null) {
        break missingId;
      }

      id = R.id.live_show_product_buy;
      TextView liveShowProductBuy = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductBuy == null) {
        break missingId;
      }

      id = R.id.live_show_product_change_shelf_state_or_top;
      TextView liveShowProductChangeShelfStateOrTop = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductChangeShelfStateOrTop == null) {
        break missingId;
      }

      id = R.id.live_show_product_check_detail_or_down;
      TextView liveShowProductCheckDetailOrDown = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductCheckDetailOrDown == null) {
        break missingId;
      }

      id = R.id.live_show_product_explain;
      TextView liveShowProductExplain = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductExplain == null) {
        break missingId;
      }

      id = R.id.live_show_product_icon;
      AppCompatImageView liveShowProductIcon = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductIcon == null) {
        break missingId;
      }

      id = R.id.live_show_product_name;
      TextView liveShowProductName = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductName == null) {
        break missingId;
      }

      id = R.id.live_show_product_opt_container;
      RelativeLayout liveShowProductOptContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductOptContainer == null) {
        break missingId;
      }

      id = R.id.live_show_product_order;
      TextView liveShowProductOrder = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductOrder == null) {
        break missingId;
      }

      id = R.id.live_show_product_price;
      TextView liveShowProductPrice = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductPrice == null) {
        break missingId;
      }

      id = R.id.live_show_product_real_price;
      TextView liveShowProductRealPrice = ViewBindings.findChildViewById(rootView, id);
      if (liveShowProductRealPrice == null) {
        break missingId;
      }

      id = R.id.tv_drag_tip;
      TextView tvDragTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDragTip == null) {
        break missingId;
      }

      // Reached only after every lookup above succeeded; the root cast happens here, after all
      // children were found.
      return new LiveShowItemProductBinding((ConstraintLayout) rootView, liveShowExplainLabel,
          liveShowExplainLayer, liveShowProductBuy, liveShowProductChangeShelfStateOrTop,
          liveShowProductCheckDetailOrDown, liveShowProductExplain, liveShowProductIcon,
          liveShowProductName, liveShowProductOptContainer, liveShowProductOrder,
          liveShowProductPrice, liveShowProductRealPrice, tvDragTip);
    }
    // Converts the numeric id into its full resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the first missing view, for example the resource name of
    // live_show_product_buy if that lookup failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
