/*
 * Binds the bjy_item_tv_ppt_floating_recycler layout, a LinearLayout root with a content text view
 * and a user text view, to typed fields. bind finds the content view first and the user view
 * second, and throws with the id of whichever is missing first. The inflate overloads reach bind
 * after optionally attaching the root to a parent.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Renders a chat message item (user and content) of the floating list.
 */
public final class BjyItemTvPptFloatingRecyclerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView floatChatContentTv;

  @NonNull
  public final TextView floatChatUserTv;

  private BjyItemTvPptFloatingRecyclerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView floatChatContentTv, @NonNull TextView floatChatUserTv) {
    this.rootView = rootView;
    this.floatChatContentTv = floatChatContentTv;
    this.floatChatUserTv = floatChatUserTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyItemTvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyItemTvPptFloatingRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation means bind receives the row root; the parent, if any, only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.bjy_item_tv_ppt_floating_recycler, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyItemTvPptFloatingRecyclerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views were absent, only float_chat_content_tv is reported, since the block is left
      // at the first null.
      id = R.id.float_chat_content_tv;
      TextView floatChatContentTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (floatChatContentTv == null) {
        break missingId;
      }

      id = R.id.float_chat_user_tv;
      TextView floatChatUserTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (floatChatUserTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new BjyItemTvPptFloatingRecyclerBinding((LinearLayout) rootView, floatChatContentTv,
          floatChatUserTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
