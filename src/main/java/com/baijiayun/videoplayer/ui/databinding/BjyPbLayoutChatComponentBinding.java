/*
 * Binds the bjy_pb_layout_chat_component layout, which has a ConstraintLayout root and one
 * required FrameLayout, chatContentContainer. The one-argument inflate forwards null and false to
 * the three-argument form. That form inflates the layout, optionally adds it to parent, and
 * returns what bind builds from the inflated root.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutChatComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout chatContentContainer;

  private BjyPbLayoutChatComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout chatContentContainer) {
    this.rootView = rootView;
    this.chatContentContainer = chatContentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutChatComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutChatComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_pb_layout_chat_component, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutChatComponentBinding bind(@NonNull View rootView) {
    // Only one child is required, so the lookup and its failure are handled inline. A missing
    // chat_content_container throws NullPointerException with its full resource name.
    int id = R.id.chat_content_container;
    FrameLayout chatContentContainer = ViewBindings.findChildViewById(rootView, id);
    if (chatContentContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the root to be a ConstraintLayout. A root of another type throws
    // ClassCastException after the child was already found.
    return new BjyPbLayoutChatComponentBinding((ConstraintLayout) rootView, chatContentContainer);
  }
}
