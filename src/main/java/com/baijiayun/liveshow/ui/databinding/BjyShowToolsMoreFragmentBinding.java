/*
 * Binds the tools-more fragment layout's root ConstraintLayout with three children: a plain View,
 * a RecyclerView and a TextView. inflate creates the tree from
 * R.layout.bjy_show_tools_more_fragment and passes it to bind. bind looks up each id in order and
 * constructs the binding only after all three are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowToolsMoreFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as plain View, so no narrower type is assumed.
   */
  @NonNull
  public final View moreDividerView;

  @NonNull
  public final RecyclerView moreItemContainer;

  @NonNull
  public final TextView moreTitleTv;

  private BjyShowToolsMoreFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull View moreDividerView, @NonNull RecyclerView moreItemContainer,
      @NonNull TextView moreTitleTv) {
    this.rootView = rootView;
    this.moreDividerView = moreDividerView;
    this.moreItemContainer = moreItemContainer;
    this.moreTitleTv = moreTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached and without layout params from a parent.
   */
  @NonNull
  public static BjyShowToolsMoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowToolsMoreFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_show_tools_more_fragment, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowToolsMoreFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Example: a layout with more_divider_view and more_item_container but no more_title_tv passes
    // two checks, sets id to R.id.more_title_tv, breaks, and the message names that id.
    missingId: {
      id = R.id.more_divider_view;
      View moreDividerView = ViewBindings.findChildViewById(rootView, id);
      if (moreDividerView == null) {
        break missingId;
      }

      id = R.id.more_item_container;
      RecyclerView moreItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreItemContainer == null) {
        break missingId;
      }

      id = R.id.more_title_tv;
      TextView moreTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (moreTitleTv == null) {
        break missingId;
      }

      return new BjyShowToolsMoreFragmentBinding((ConstraintLayout) rootView, moreDividerView,
          moreItemContainer, moreTitleTv);
    }
    // Reached only through a break, so id is always one that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
