/*
 * Wraps the chat fragment layout's root ConstraintLayout along with two required children: a
 * new-message reminder TextView and a RecyclerView. The inflate overloads inflate the layout
 * detached, optionally add it to the parent, and then call bind. bind resolves each child by id in
 * a fixed order and stops at the first one it cannot find, throwing with that view's resource
 * name.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyShowFragmentChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView liveShowNewMessageReminder;

  @NonNull
  public final RecyclerView recyclerView;

  private BjyShowFragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView liveShowNewMessageReminder, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.liveShowNewMessageReminder = liveShowNewMessageReminder;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowFragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowFragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, then added by hand. Passing attachToParent as true
    // with a null parent throws, since addView is called on parent directly.
    View root = inflater.inflate(R.layout.bjy_show_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowFragmentChatBinding bind(@NonNull View rootView) {
    // The first missing required view is reported by its resource name.
    int id;
    missingId: {
      // The id variable is overwritten before each lookup, so after a break it still holds the id
      // that failed. Example: if both views are absent, only the reminder's id is reported,
      // because it is checked first.
      id = R.id.live_show_new_message_reminder;
      TextView liveShowNewMessageReminder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (liveShowNewMessageReminder == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // This is reached only after the reminder has been found; a view with this id that is not a
      // RecyclerView fails the cast instead of returning null.
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Assumes the inflated root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new BjyShowFragmentChatBinding((ConstraintLayout) rootView,
          liveShowNewMessageReminder, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
