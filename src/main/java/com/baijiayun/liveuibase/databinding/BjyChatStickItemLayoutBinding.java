/*
 * Wraps one inflated sticky chat item, a RelativeLayout holding five text views and one image, and
 * exposes each child through a final field. Both inflate overloads lead into bind. bind looks up
 * every required child by id in a fixed order, then either builds the binding or throws a
 * NullPointerException that names the first id it could not find. The constructor is private, so
 * instances come only from these static factories.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyChatStickItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fragmentChatCancelSticky;

  @NonNull
  public final TextView fragmentChatStickyContent;

  @NonNull
  public final TextView fragmentChatStickyCount;

  @NonNull
  public final AppCompatImageView fragmentChatStickyImage;

  @NonNull
  public final TextView fragmentChatStickyLogo;

  @NonNull
  public final TextView fragmentChatStickyUser;

  /**
   * Only bind calls this, and only after all six lookups returned non-null views, which is what
   * keeps the NonNull promises on the fields true.
   */
  private BjyChatStickItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView fragmentChatCancelSticky, @NonNull TextView fragmentChatStickyContent,
      @NonNull TextView fragmentChatStickyCount, @NonNull AppCompatImageView fragmentChatStickyImage,
      @NonNull TextView fragmentChatStickyLogo, @NonNull TextView fragmentChatStickyUser) {
    this.rootView = rootView;
    this.fragmentChatCancelSticky = fragmentChatCancelSticky;
    this.fragmentChatStickyContent = fragmentChatStickyContent;
    this.fragmentChatStickyCount = fragmentChatStickyCount;
    this.fragmentChatStickyImage = fragmentChatStickyImage;
    this.fragmentChatStickyLogo = fragmentChatStickyLogo;
    this.fragmentChatStickyUser = fragmentChatStickyUser;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params resolved against a container and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, because inflating with attach true would return the
    // parent instead of the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.bjy_chat_stick_item_layout, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, this call fails, so callers must pass a
      // parent whenever they ask for attachment.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyChatStickItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that failed, so the
    // code after the block can report it.
    missingId: {
      // The first missing view in this order is the one reported: if only
      // fragment_chat_sticky_count is absent, the two earlier lookups pass, id becomes the count
      // id, and the exception names it.
      id = R.id.fragment_chat_cancel_sticky;
      TextView fragmentChatCancelSticky = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatCancelSticky == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_content;
      TextView fragmentChatStickyContent = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyContent == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_count;
      TextView fragmentChatStickyCount = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyCount == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_image;
      AppCompatImageView fragmentChatStickyImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyImage == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_logo;
      TextView fragmentChatStickyLogo = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyLogo == null) {
        break missingId;
      }

      id = R.id.fragment_chat_sticky_user;
      TextView fragmentChatStickyUser = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatStickyUser == null) {
        break missingId;
      }

      // The cast assumes bind was given the layout's RelativeLayout root; any other view type
      // throws ClassCastException here even when every child was found.
      return new BjyChatStickItemLayoutBinding((RelativeLayout) rootView,
          fragmentChatCancelSticky, fragmentChatStickyContent, fragmentChatStickyCount,
          fragmentChatStickyImage, fragmentChatStickyLogo, fragmentChatStickyUser);
    }
    // getResourceName turns the numeric id into its full package, type and entry name, so the
    // message shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
