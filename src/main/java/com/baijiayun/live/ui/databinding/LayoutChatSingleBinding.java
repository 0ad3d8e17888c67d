/*
 * Binds the single-chat entry layout: a ConstraintLayout root with an image, a name text and a red
 * tip text. Inflation always goes through bind, which looks up the three children in the order
 * image, name, tip. It builds the binding only when all three are found, so the public fields are
 * never null once a binding exists.
 */
package com.baijiayun.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.live.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChatSingleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivChatSingle;

  @NonNull
  public final AppCompatTextView tvChatName;

  @NonNull
  public final TextView tvRedTip;

  private LayoutChatSingleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivChatSingle, @NonNull AppCompatTextView tvChatName,
      @NonNull TextView tvRedTip) {
    this.rootView = rootView;
    this.ivChatSingle = ivChatSingle;
    this.tvChatName = tvChatName;
    this.tvRedTip = tvRedTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root that bind casts to
    // ConstraintLayout; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.layout_chat_single, parent, false);
    // A true flag with a null parent fails at addView, so attaching needs a real container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatSingleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If the image and name resolve but tv_red_tip does not, the break leaves id at
    // R.id.tv_red_tip and the exception below reports that entry name.
    missingId: {
      id = R.id.iv_chat_single;
      AppCompatImageView ivChatSingle = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivChatSingle == null) {
        break missingId;
      }

      id = R.id.tv_chat_name;
      AppCompatTextView tvChatName = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvChatName == null) {
        break missingId;
      }

      id = R.id.tv_red_tip;
      TextView tvRedTip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvRedTip == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when all three
      // children were found.
      return new LayoutChatSingleBinding((ConstraintLayout) rootView, ivChatSingle, tvChatName,
          tvRedTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
