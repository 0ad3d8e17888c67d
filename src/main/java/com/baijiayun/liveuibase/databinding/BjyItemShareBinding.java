/*
 * Binds the bjy_item_share layout, a ConstraintLayout root with a corner label, an icon and a
 * title, to typed fields. Both inflate overloads funnel into bind, which looks the three children
 * up in order and throws, naming the id, at the first one missing.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Represents a share item with an icon, a title and a corner label.
 */
public final class BjyItemShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView lpItemShareCorner;

  @NonNull
  public final AppCompatImageView lpItemShareIcon;

  @NonNull
  public final TextView lpItemShareTitle;

  private BjyItemShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView lpItemShareCorner, @NonNull AppCompatImageView lpItemShareIcon,
      @NonNull TextView lpItemShareTitle) {
    this.rootView = rootView;
    this.lpItemShareCorner = lpItemShareCorner;
    this.lpItemShareIcon = lpItemShareIcon;
    this.lpItemShareTitle = lpItemShareTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is deferred so the ConstraintLayout root,
    // not the parent, reaches bind.
    View root = inflater.inflate(R.layout.bjy_item_share, parent, false);
    // parent is dereferenced without a check when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemShareBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the missing child's id. For
    // example, a layout lacking lp_item_share_icon passes the corner lookup, breaks on the icon,
    // and never searches for the title.
    missingId: {
      id = R.id.lp_item_share_corner;
      TextView lpItemShareCorner = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lpItemShareCorner == null) {
        break missingId;
      }

      id = R.id.lp_item_share_icon;
      AppCompatImageView lpItemShareIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (lpItemShareIcon == null) {
        break missingId;
      }

      id = R.id.lp_item_share_title;
      TextView lpItemShareTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (lpItemShareTitle == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a ConstraintLayout or this
      // cast throws.
      return new BjyItemShareBinding((ConstraintLayout) rootView, lpItemShareCorner,
          lpItemShareIcon, lpItemShareTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
