/*
 * Binds the bjy_item_chat_image layout: an image view and three text views under a LinearLayout
 * root, all of them required. inflate inflates the layout detached from any parent, adds it to the
 * parent only when attachToParent is true, and returns bind of the root. bind looks up each id
 * within the root and returns a binding only when all four are found; otherwise it throws, naming
 * the first absent view in declaration order.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are made only through bind, since the constructor is private, so every instance has
 * passed the four lookups.
 */
public final class BjyItemChatImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView itemChatImage;

  @NonNull
  public final TextView itemChatImageExclamation;

  @NonNull
  public final TextView itemChatImageMask;

  @NonNull
  public final TextView itemChatImageName;

  private BjyItemChatImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView itemChatImage, @NonNull TextView itemChatImageExclamation,
      @NonNull TextView itemChatImageMask, @NonNull TextView itemChatImageName) {
    this.rootView = rootView;
    this.itemChatImage = itemChatImage;
    this.itemChatImageExclamation = itemChatImageExclamation;
    this.itemChatImageMask = itemChatImageMask;
    this.itemChatImageName = itemChatImageName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the caller must add the root to a view hierarchy; parent still
   * supplies layout params during inflation.
   */
  @NonNull
  public static BjyItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemChatImageBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      // Checks run in the order image, exclamation, mask, name; for example, with mask and name
      // both absent the message names item_chat_image_mask.
      id = R.id.item_chat_image;
      AppCompatImageView itemChatImage = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImage == null) {
        break missingId;
      }

      id = R.id.item_chat_image_exclamation;
      TextView itemChatImageExclamation = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImageExclamation == null) {
        break missingId;
      }

      id = R.id.item_chat_image_mask;
      TextView itemChatImageMask = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImageMask == null) {
        break missingId;
      }

      id = R.id.item_chat_image_name;
      TextView itemChatImageName = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImageName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a LinearLayout.
      return new BjyItemChatImageBinding((LinearLayout) rootView, itemChatImage,
          itemChatImageExclamation, itemChatImageMask, itemChatImageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
