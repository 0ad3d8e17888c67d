/*
 * Wraps the gift fragment layout's root ConstraintLayout together with a RecyclerView and the
 * project's PageIndicator view. Inflation always happens detached, attaching to the parent is an
 * optional later step, and then bind looks up both children by id. If a required child is missing,
 * bind throws a NullPointerException whose message carries the resource name of the first id it
 * could not find.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;
import com.baijiayun.liveshow.ui.view.PageIndicator;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PageIndicator recyclerViewIndicator;

  private BjyShowFragmentGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull PageIndicator recyclerViewIndicator) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewIndicator = recyclerViewIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that attaching stays under this method's control. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.bjy_show_fragment_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentGiftBinding bind(@NonNull View rootView) {
    // The first missing required view is reported by its resource name.
    int id;
    missingId: {
      // The RecyclerView is checked before the indicator, so if both are missing the error names
      // the RecyclerView's id.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerViewIndicator;
      // A view carrying this id that is not a PageIndicator fails the cast with a
      // ClassCastException rather than being reported as missing.
      PageIndicator recyclerViewIndicator = (PageIndicator) ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewIndicator == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new BjyShowFragmentGiftBinding((ConstraintLayout) rootView, recyclerView,
          recyclerViewIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
