/*
 * Binds the bjy_item_online_user_loadmore layout, a LinearLayout root holding one ProgressBar, to
 * a typed field. inflate adds the row to the parent only when asked and then calls bind, which
 * throws if the ProgressBar id is absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Uses to show loading next page.
 */
public final class BjyItemOnlineUserLoadmoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar itemOnlineUserProgress;

  private BjyItemOnlineUserLoadmoreBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar itemOnlineUserProgress) {
    this.rootView = rootView;
    this.itemOnlineUserProgress = itemOnlineUserProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemOnlineUserLoadmoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the LinearLayout row, not the parent, is returned and bound; the
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.bjy_item_online_user_loadmore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemOnlineUserLoadmoreBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always names item_online_user_progress in the exception
    // message.
    missingId: {
      id = R.id.item_online_user_progress;
      ProgressBar itemOnlineUserProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (itemOnlineUserProgress == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; otherwise a ClassCastException is thrown.
      return new BjyItemOnlineUserLoadmoreBinding((LinearLayout) rootView, itemOnlineUserProgress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
