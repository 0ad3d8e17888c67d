/*
 * Binds layout_home_header to its LinearLayout root and three children: the organisation label,
 * the search entry and the actions row. bind checks them in that order and throws on the first
 * missing id, so a binding exists only when all three are present.
 */
package com.baijiayun.videoplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtavan.live.R;

/**
 * View binding for layout_home_header. The home header: the user's organisation, the invite-code entry and the actions.
 */
public final class HomeHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCompany;

  /**
   * A plain View, so the layout may use any view class here, and click handling or casts are left
   * to the caller.
   */
  @NonNull
  public final View searchView;

  /**
   * Bound to R.id.ll_header_actions.
   */
  @NonNull
  public final LinearLayout llActions;

  private HomeHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCompany, @NonNull View searchView, @NonNull LinearLayout llActions) {
    this.rootView = rootView;
    this.tvCompany = tvCompany;
    this.searchView = searchView;
    this.llActions = llActions;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_home_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_company;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.search_view;
      View searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.ll_header_actions;
      LinearLayout llActions = ViewBindings.findChildViewById(rootView, id);
      if (llActions == null) {
        break missingId;
      }

      return new HomeHeaderBinding((LinearLayout) rootView, tvCompany, searchView, llActions);
    }
    // id still holds the last value set before the break, which is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
