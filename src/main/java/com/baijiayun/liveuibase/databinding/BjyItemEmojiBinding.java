/*
 * Binds the bjy_item_emoji layout, a LinearLayout root with one ImageView, to typed fields.
 * inflate builds the view and hands its root to bind, which finds the ImageView by id and throws,
 * naming the id, when it is absent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.liveuibase.R;

public final class BjyItemEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemEmojiIv;

  /**
   * Private, so an instance comes only from bind, after its view has been found.
   */
  private BjyItemEmojiBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemEmojiIv) {
    this.rootView = rootView;
    this.itemEmojiIv = itemEmojiIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from one and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemEmojiBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      id = R.id.item_emoji_iv;
      // The search runs over the root's children by id, and a null result means the layout has no
      // item_emoji_iv.
      ImageView itemEmojiIv = ViewBindings.findChildViewById(rootView, id);
      if (itemEmojiIv == null) {
        break missingId;
      }

      return new BjyItemEmojiBinding((LinearLayout) rootView, itemEmojiIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
