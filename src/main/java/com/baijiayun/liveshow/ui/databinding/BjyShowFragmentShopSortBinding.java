/*
 * Binds the shop sort layout's seven id'd views to typed fields, following the same
 * inflate-then-bind path as the other shop bindings. bind checks each id in field order and throws
 * on the first null, naming the id's resource. Otherwise it casts the root to ConstraintLayout for
 * the private constructor. The divider is found through the same R.id constant that the shop
 * binding uses, since R ids are shared across the module's layouts.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentShopSortBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its type matches the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivSortBack;

  @NonNull
  public final AppCompatImageView ivSortEmptyIcon;

  /**
   * Declared as TextView, not an image view. bind's lookup assigns to the same type, so the layout
   * must hold a TextView or a subclass under this id.
   */
  @NonNull
  public final TextView ivSortSave;

  @NonNull
  public final View liveShowShopDivideLive;

  @NonNull
  public final RecyclerView recyclerSortResult;

  @NonNull
  public final TextView tvSortEmptyDesc;

  @NonNull
  public final TextView tvSortTitle;

  private BjyShowFragmentShopSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSortBack, @NonNull AppCompatImageView ivSortEmptyIcon,
      @NonNull TextView ivSortSave, @NonNull View liveShowShopDivideLive,
      @NonNull RecyclerView recyclerSortResult, @NonNull TextView tvSortEmptyDesc,
      @NonNull TextView tvSortTitle) {
    this.rootView = rootView;
    this.ivSortBack = ivSortBack;
    this.ivSortEmptyIcon = ivSortEmptyIcon;
    this.ivSortSave = ivSortSave;
    this.liveShowShopDivideLive = liveShowShopDivideLive;
    this.recyclerSortResult = recyclerSortResult;
    this.tvSortEmptyDesc = tvSortEmptyDesc;
    this.tvSortTitle = tvSortTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout params.
    // Attaching then happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bjy_show_fragment_shop_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding bind(@NonNull View rootView) {
    // Last id tried; it is what the exception names once a lookup breaks out of the block below.
    int id;
    missingId: {
      id = R.id.iv_sort_back;
      AppCompatImageView ivSortBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSortBack == null) {
        break missingId;
      }

      id = R.id.iv_sort_empty_icon;
      AppCompatImageView ivSortEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSortEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_sort_save;
      TextView ivSortSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSortSave == null) {
        break missingId;
      }

      id = R.id.live_show_shop_divide_live;
      View liveShowShopDivideLive = ViewBindings.findChildViewById(rootView, id);
      if (liveShowShopDivideLive == null) {
        break missingId;
      }

      id = R.id.recycler_sort_result;
      RecyclerView recyclerSortResult = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSortResult == null) {
        break missingId;
      }

      id = R.id.tv_sort_empty_desc;
      TextView tvSortEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSortEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_sort_title;
      TextView tvSortTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSortTitle == null) {
        break missingId;
      }

      // All seven required views were found; a root that is not a ConstraintLayout fails this cast
      // with ClassCastException.
      return new BjyShowFragmentShopSortBinding((ConstraintLayout) rootView, ivSortBack,
          ivSortEmptyIcon, ivSortSave, liveShowShopDivideLive, recyclerSortResult,
          tvSortEmptyDesc, tvSortTitle);
    }
    // Resolves the failing id to its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
