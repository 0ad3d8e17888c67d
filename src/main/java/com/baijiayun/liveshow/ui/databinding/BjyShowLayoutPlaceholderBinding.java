/*
 * Holds direct references to the four views of the placeholder layout. inflate builds the layout
 * and hands its root to bind, which looks each view up once and either returns the holder or
 * throws, naming the first id it could not find.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowLayoutPlaceholderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View guideLine;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivEmptyHolderIcon;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so a holder exists only after bind has found every view.
   */
  private BjyShowLayoutPlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View guideLine, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivEmptyHolderIcon, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.ivBg = ivBg;
    this.ivEmptyHolderIcon = ivEmptyHolderIcon;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent-derived layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and added afterwards, so attachToParent true needs a
    // non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.bjy_show_layout_placeholder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowLayoutPlaceholderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after any break it names the view that was absent; lookups
    // run in this fixed order and stop at the first one not found.
    missingId: {
      id = R.id.guideLine;
      View guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.ivBg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.ivEmptyHolderIcon;
      AppCompatImageView ivEmptyHolderIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyHolderIcon == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new BjyShowLayoutPlaceholderBinding((ConstraintLayout) rootView, guideLine, ivBg,
          ivEmptyHolderIcon, tvTip);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
