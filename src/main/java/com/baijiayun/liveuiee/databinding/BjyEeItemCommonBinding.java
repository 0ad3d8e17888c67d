/*
 * Binds the common item layout to its root ConstraintLayout and three children: a TextView, an
 * AppCompatImageView and an AppCompatTextView. Inflating goes through the three-argument inflate,
 * which attaches only on request and then calls bind. bind checks each child in a fixed order and
 * builds the binding only when all three exist; otherwise it throws and names the first missing
 * id.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuiee.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyEeItemCommonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemCommonCorner;

  @NonNull
  public final AppCompatImageView itemCommonIcon;

  @NonNull
  public final AppCompatTextView itemCommonTitle;

  /**
   * Only bind reaches this constructor, so every stored reference has already been checked for
   * null.
   */
  private BjyEeItemCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemCommonCorner, @NonNull AppCompatImageView itemCommonIcon,
      @NonNull AppCompatTextView itemCommonTitle) {
    this.rootView = rootView;
    this.itemCommonCorner = itemCommonCorner;
    this.itemCommonIcon = itemCommonIcon;
    this.itemCommonTitle = itemCommonTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyEeItemCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is built detached, with no
    // parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyEeItemCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the inflater from adding the view itself; the parent is still used to pick
    // the LayoutParams type.
    View root = inflater.inflate(R.layout.bjy_ee_item_common, parent, false);
    // Callers must pass a non-null parent whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyEeItemCommonBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each null result breaks to the throw after this block while id still names the failed
    // lookup.
    missingId: {
      id = R.id.item_common_corner;
      TextView itemCommonCorner = ViewBindings.findChildViewById(rootView, id);
      if (itemCommonCorner == null) {
        break missingId;
      }

      id = R.id.item_common_icon;
      AppCompatImageView itemCommonIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemCommonIcon == null) {
        break missingId;
      }

      id = R.id.item_common_title;
      // The generic lookup is cast to AppCompatTextView on assignment. A plain TextView carrying
      // this id would throw ClassCastException, not take the missing-view path.
      AppCompatTextView itemCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemCommonTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout, not just any View.
      return new BjyEeItemCommonBinding((ConstraintLayout) rootView, itemCommonCorner,
          itemCommonIcon, itemCommonTitle);
    }
    // If item_common_icon were the first missing child, the message would end in
    // id/item_common_icon, and the later title lookup would never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
