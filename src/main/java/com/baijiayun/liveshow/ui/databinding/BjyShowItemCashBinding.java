/*
 * Binds a ConstraintLayout item with a Guideline, one image view and two text views to typed
 * fields. Each inflate path creates the item and passes it to bind, which checks the four ids in
 * declared order and reports the first one it cannot find. getRoot returns the item's root.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowItemCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The Guideline is kept as a field like the other children, so the item fails to bind if the
   * layout lacks it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView ivCash;

  @NonNull
  public final TextView tvCashPrice;

  @NonNull
  public final TextView tvCashSend;

  private BjyShowItemCashBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideline,
      @NonNull AppCompatImageView ivCash, @NonNull TextView tvCashPrice,
      @NonNull TextView tvCashSend) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivCash = ivCash;
    this.tvCashPrice = tvCashPrice;
    this.tvCashSend = tvCashSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the item is attached further down, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_show_item_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemCashBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups sets which id an error names: with both ivCash and tvCashSend absent,
    // ivCash is checked first, so only ivCash is reported.
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }
      id = R.id.ivCash;
      AppCompatImageView ivCash = ViewBindings.findChildViewById(rootView, id);
      if (ivCash == null) {
        break missingId;
      }
      id = R.id.tvCashPrice;
      TextView tvCashPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCashPrice == null) {
        break missingId;
      }
      id = R.id.tvCashSend;
      TextView tvCashSend = ViewBindings.findChildViewById(rootView, id);
      if (tvCashSend == null) {
        break missingId;
      }
      return new BjyShowItemCashBinding((ConstraintLayout) rootView, guideline, ivCash, tvCashPrice,
          tvCashSend);
    }
    // getResourceName turns the failing int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
