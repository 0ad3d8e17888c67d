/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding an avatar
 * ImageFilterView, a TextView and an inner ConstraintLayout. Either inflate overload builds the
 * view tree and hands its root to bind. bind resolves each child by id and constructs the holder.
 * bind can also wrap a view that was inflated elsewhere, as long as it carries the same ids. The
 * holder keeps no state beyond the view references set once in the private constructor.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseItemFloatingTvMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageFilterView floatingAvatarIv;

  @NonNull
  public final TextView floatingContentTv;

  @NonNull
  public final ConstraintLayout floatingRealItem;

  private BjyBaseItemFloatingTvMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView floatingAvatarIv, @NonNull TextView floatingContentTv,
      @NonNull ConstraintLayout floatingRealItem) {
    this.rootView = rootView;
    this.floatingAvatarIv = floatingAvatarIv;
    this.floatingContentTv = floatingContentTv;
    this.floatingRealItem = floatingRealItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseItemFloatingTvMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseItemFloatingTvMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can give the root layout params that suit it, but
    // attaching is done separately below. With attachToParent true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.bjy_base_item_floating_tv_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseItemFloatingTvMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing id is reported.
    int id;
    // The labelled block lets any failed lookup jump past the constructor straight to the error
    // path, with id still holding the id that failed.
    missingId: {
      id = R.id.floating_avatar_iv;
      ImageFilterView floatingAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (floatingAvatarIv == null) {
        break missingId;
      }

      id = R.id.floating_content_tv;
      TextView floatingContentTv = ViewBindings.findChildViewById(rootView, id);
      if (floatingContentTv == null) {
        break missingId;
      }

      id = R.id.floating_real_item;
      ConstraintLayout floatingRealItem = ViewBindings.findChildViewById(rootView, id);
      if (floatingRealItem == null) {
        break missingId;
      }

      // The root cast runs only after all three lookups succeed, so a missing child is reported
      // before a root that is not a ConstraintLayout would throw ClassCastException.
      return new BjyBaseItemFloatingTvMessageBinding((ConstraintLayout) rootView, floatingAvatarIv,
          floatingContentTv, floatingRealItem);
    }
    // Converts the numeric id to its resource name so the message names the view. For example, a
    // missing avatar gives a message ending in id/floating_avatar_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
