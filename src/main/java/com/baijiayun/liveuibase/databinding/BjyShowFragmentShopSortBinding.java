/*
 * Binds the sort screen layout: inflate builds it and bind finds two images, two text labels, a
 * save label, a divider and a result list by id. An instance is built only after all seven lookups
 * succeed. The root is used as both rootView and container, so it must be a ConstraintLayout. If a
 * child is absent, bind throws a NullPointerException naming its id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentShopSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView ivSortBack;

  @NonNull
  public final AppCompatImageView ivSortEmptyIcon;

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
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivSortBack,
      @NonNull AppCompatImageView ivSortEmptyIcon, @NonNull TextView ivSortSave,
      @NonNull View liveShowShopDivideLive, @NonNull RecyclerView recyclerSortResult,
      @NonNull TextView tvSortEmptyDesc, @NonNull TextView tvSortTitle) {
    this.rootView = rootView;
    this.container = container;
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
    // Inflates with no parent; the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, using the parent only for layout params. Attaching afterwards with
    // addView requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_shop_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentShopSortBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so a failed lookup leaves it pointing at the absent view.
    int id;
    missingId: {
      // The root cast happens before any lookup, so a wrong root type fails with
      // ClassCastException first.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_sort_back;
      AppCompatImageView ivSortBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSortBack == null) {
        break missingId;
      }

      id = R.id.iv_sort_empty_icon;
      AppCompatImageView ivSortEmptyIcon =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivSortEmptyIcon == null) {
        break missingId;
      }

      id = R.id.iv_sort_save;
      TextView ivSortSave = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ivSortSave == null) {
        break missingId;
      }

      id = R.id.live_show_shop_divide_live;
      // Kept as a plain View, so any view class with this id passes without a cast.
      View liveShowShopDivideLive = ViewBindings.findChildViewById(rootView, id);
      if (liveShowShopDivideLive == null) {
        break missingId;
      }

      id = R.id.recycler_sort_result;
      RecyclerView recyclerSortResult = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerSortResult == null) {
        break missingId;
      }

      id = R.id.tv_sort_empty_desc;
      TextView tvSortEmptyDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSortEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_sort_title;
      TextView tvSortTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSortTitle == null) {
        break missingId;
      }

      return new BjyShowFragmentShopSortBinding((ConstraintLayout) rootView, container, ivSortBack,
          ivSortEmptyIcon, ivSortSave, liveShowShopDivideLive, recyclerSortResult, tvSortEmptyDesc,
          tvSortTitle);
    }
    // Example: if tv_sort_title is missing, the six earlier lookups succeed and id stays at
    // R.id.tv_sort_title. Its full resource name then ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
