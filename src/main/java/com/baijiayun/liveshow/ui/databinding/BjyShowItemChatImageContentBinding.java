/*
 * Binds a ConstraintLayout chat item holding one image view and one text view to typed fields.
 * inflate creates the item, attaches it only when asked, and passes it to bind, which requires
 * ivChatContent and then tvChatContent and throws naming the first one absent.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowItemChatImageContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChatContent;

  @NonNull
  public final TextView tvChatContent;

  private BjyShowItemChatImageContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChatContent, @NonNull TextView tvChatContent) {
    this.rootView = rootView;
    this.ivChatContent = ivChatContent;
    this.tvChatContent = tvChatContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowItemChatImageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowItemChatImageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attaching happens below through addView, which
    // needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.bjy_show_item_chat_image_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowItemChatImageContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absence: if ivChatContent is missing, id stays at that id and
    // tvChatContent is never searched.
    missingId: {
      id = R.id.ivChatContent;
      ImageView ivChatContent = ViewBindings.findChildViewById(rootView, id);
      if (ivChatContent == null) {
        break missingId;
      }
      id = R.id.tvChatContent;
      TextView tvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (tvChatContent == null) {
        break missingId;
      }
      return new BjyShowItemChatImageContentBinding((ConstraintLayout) rootView, ivChatContent,
          tvChatContent);
    }
    // The message carries the resource name of the failing id, not its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
