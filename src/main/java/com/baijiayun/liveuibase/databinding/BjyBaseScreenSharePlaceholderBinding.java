/*
 * Binds a placeholder layout made of one image view and one text view under a ConstraintLayout
 * root. inflate loads the layout and passes its root to bind, which finds both children by id,
 * casts them and builds the binding; a missing child raises an exception naming its resource id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseScreenSharePlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain ImageView, so any ImageView subclass with this id passes the cast in bind.
   */
  @NonNull
  public final ImageView iv;

  @NonNull
  public final TextView tv;

  private BjyBaseScreenSharePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView iv, @NonNull TextView tv) {
    this.rootView = rootView;
    this.iv = iv;
    this.tv = tv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseScreenSharePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseScreenSharePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is done by hand below so the inflater returns the layout root; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bjy_base_screen_share_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseScreenSharePlaceholderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is looked up before the text, so when both are absent the message names iv.
      id = R.id.iv;
      ImageView iv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new BjyBaseScreenSharePlaceholderBinding((ConstraintLayout) rootView, iv, tv);
    }
    // Builds the message from the package:type/entry name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
