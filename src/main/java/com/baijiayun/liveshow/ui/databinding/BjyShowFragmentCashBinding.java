/*
 * Wraps the cash fragment layout's root ConstraintLayout and its one required RecyclerView, so
 * callers can reach the list without looking it up again. Both inflate overloads inflate the
 * layout detached and pass the root to bind. bind finds the child by id and either builds the
 * binding or throws, naming the id that is missing.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentCashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView cashRecyclerView;

  private BjyShowFragmentCashBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView cashRecyclerView) {
    this.rootView = rootView;
    this.cashRecyclerView = cashRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentCashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back unattached and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached and added afterwards. A true attachToParent therefore
    // needs a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.bjy_show_fragment_cash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentCashBinding bind(@NonNull View rootView) {
    // A missing required view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cash_recyclerView;
      RecyclerView cashRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (cashRecyclerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new BjyShowFragmentCashBinding((ConstraintLayout) rootView, cashRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
