/*
 * Binds the bjy_item_switch_ppt layout to typed fields: a RelativeLayout root with an order label,
 * an inner RelativeLayout, a page image and a delete image. inflate creates the row detached,
 * optionally adds it to the parent, then passes it to bind. bind collects the four children by id
 * and stops with a NullPointerException at the first absent one.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Renders a PPT page thumbnail with its order and a delete button.
 */
public final class BjyItemSwitchPptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemPptOrder;

  /**
   * A container distinct from the root, found by its own id; getRoot() returns the outer
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout itemPptRl;

  @NonNull
  public final ImageView itemPptView;

  @NonNull
  public final ImageView ivPptDelete;

  private BjyItemSwitchPptBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemPptOrder,
      @NonNull RelativeLayout itemPptRl, @NonNull ImageView itemPptView,
      @NonNull ImageView ivPptDelete) {
    this.rootView = rootView;
    this.itemPptOrder = itemPptOrder;
    this.itemPptRl = itemPptRl;
    this.itemPptView = itemPptView;
    this.ivPptDelete = ivPptDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemSwitchPptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemSwitchPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row itself so bind searches it; the parent still
    // determines its layout params.
    View root = inflater.inflate(R.layout.bjy_item_switch_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemSwitchPptBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, label first. If item_ppt_view is missing, for instance, the block
    // breaks after two successes with id set to item_ppt_view, and iv_ppt_delete is not searched.
    missingId: {
      id = R.id.item_ppt_order;
      TextView itemPptOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemPptOrder == null) {
        break missingId;
      }

      id = R.id.item_ppt_rl;
      RelativeLayout itemPptRl = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (itemPptRl == null) {
        break missingId;
      }

      id = R.id.item_ppt_view;
      ImageView itemPptView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (itemPptView == null) {
        break missingId;
      }

      id = R.id.iv_ppt_delete;
      ImageView ivPptDelete = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPptDelete == null) {
        break missingId;
      }

      return new BjyItemSwitchPptBinding((RelativeLayout) rootView, itemPptOrder, itemPptRl,
          itemPptView, ivPptDelete);
    }
    // The labeled block ends only through a break, so on this path id is always set to an absent
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
