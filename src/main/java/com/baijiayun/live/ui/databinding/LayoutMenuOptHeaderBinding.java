/*
 * Binds the menu option header layout: a RelativeLayout root with a RoundImageView avatar and two
 * TextViews for name and role. Inflation hands the root to bind, which resolves userAvatar,
 * userName and userRole in turn and throws on the first one absent. The three public fields are
 * therefore set once and are never null.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baijiayun.live.ui.R;
import com.baijiayun.livebase.widgets.view.RoundImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutMenuOptHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView userAvatar;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView userRole;

  /**
   * Reached only from bind, after all three lookups have succeeded.
   */
  private LayoutMenuOptHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView userAvatar, @NonNull TextView userName, @NonNull TextView userRole) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userName = userName;
    this.userRole = userRole;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMenuOptHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMenuOptHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root, not the parent; the parent is used
    // only for LayoutParams and is attached by hand below.
    View root = inflater.inflate(R.layout.layout_menu_opt_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMenuOptHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // With an avatar present but no userName child, the break happens at the second lookup, id
    // stays R.id.userName, and userRole is never searched.
    missingId: {
      id = R.id.userAvatar;
      RoundImageView userAvatar = (RoundImageView) ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userRole;
      TextView userRole = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (userRole == null) {
        break missingId;
      }

      // Assumes the root is a RelativeLayout; any other root type throws ClassCastException here.
      return new LayoutMenuOptHeaderBinding((RelativeLayout) rootView, userAvatar, userName,
          userRole);
    }
    // Converts the failing id to its resource name for the message; an id unknown to these
    // resources makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
