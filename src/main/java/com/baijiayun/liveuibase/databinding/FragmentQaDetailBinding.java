/*
 * Holds typed references to the question detail layout: an empty-state container with icon and
 * text, a new-reminder container, a recycler view and a swipe-refresh layout under a FrameLayout
 * root. inflate builds the tree and hands it to bind. bind finds all six children in a fixed order
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentQaDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout qaEmptyContainer;

  @NonNull
  public final AppCompatImageView qaEmptyIconIv;

  @NonNull
  public final TextView qaEmptyTv;

  @NonNull
  public final LinearLayout qaNewReminderContainer;

  @NonNull
  public final RecyclerView qaRecyclerview;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private FragmentQaDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout qaEmptyContainer, @NonNull AppCompatImageView qaEmptyIconIv,
      @NonNull TextView qaEmptyTv, @NonNull LinearLayout qaNewReminderContainer,
      @NonNull RecyclerView qaRecyclerview, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.qaEmptyContainer = qaEmptyContainer;
    this.qaEmptyIconIv = qaEmptyIconIv;
    this.qaEmptyTv = qaEmptyTv;
    this.qaNewReminderContainer = qaNewReminderContainer;
    this.qaRecyclerview = qaRecyclerview;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is done afterwards, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_qa_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQaDetailBinding bind(@NonNull View rootView) {
    // id keeps the view looked up last, so a missing one is named in the exception.
    int id;
    missingId: {
      // Children are searched in this order, so if several are missing the exception names the
      // earliest one in the sequence.
      id = R.id.qa_empty_container;
      LinearLayout qaEmptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (qaEmptyContainer == null) {
        break missingId;
      }

      id = R.id.qa_empty_icon_iv;
      AppCompatImageView qaEmptyIconIv = ViewBindings.findChildViewById(rootView, id);
      if (qaEmptyIconIv == null) {
        break missingId;
      }

      id = R.id.qa_empty_tv;
      TextView qaEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (qaEmptyTv == null) {
        break missingId;
      }

      id = R.id.qa_new_reminder_container;
      LinearLayout qaNewReminderContainer = ViewBindings.findChildViewById(rootView, id);
      if (qaNewReminderContainer == null) {
        break missingId;
      }

      id = R.id.qa_recyclerview;
      // The recycler view and the swipe-refresh layout are separate lookups, so each must carry
      // its own id somewhere under the root.
      RecyclerView qaRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (qaRecyclerview == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws a ClassCastException once all
      // children are found.
      return new FragmentQaDetailBinding((FrameLayout) rootView, qaEmptyContainer, qaEmptyIconIv,
          qaEmptyTv, qaNewReminderContainer, qaRecyclerview, refreshLayout);
    }
    // Reached only by a break, with id still set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
