/*
 * Binds the layout_chat_image_preview layout, a FrameLayout root that wraps one PreviewViewpager.
 * inflate builds the tree and hands it to bind. bind finds the pager by id and stores it with the
 * root, or throws a NullPointerException whose message holds the pager's resource name.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.dialog.preview.PreviewViewpager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutChatImagePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PreviewViewpager chatPreviewViewpager;

  private LayoutChatImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull PreviewViewpager chatPreviewViewpager) {
    this.rootView = rootView;
    this.chatPreviewViewpager = chatPreviewViewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment, so the caller decides where getRoot
    // goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChatImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root get LayoutParams from that parent. A
    // true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_chat_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChatImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.chat_preview_viewpager;
      // The pager is searched for under rootView, and a view with this id of another type throws
      // ClassCastException at the assignment.
      PreviewViewpager chatPreviewViewpager = ViewBindings.findChildViewById(rootView, id);
      if (chatPreviewViewpager == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after the pager lookup
      // has succeeded.
      return new LayoutChatImagePreviewBinding((FrameLayout) rootView, chatPreviewViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
