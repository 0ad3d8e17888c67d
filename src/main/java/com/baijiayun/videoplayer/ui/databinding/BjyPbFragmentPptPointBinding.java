/*
 * Inflates or wraps the page list layout, a FrameLayout root with one RecyclerView, and returns
 * them as typed fields. inflate always ends in bind, the one place the child is looked up and
 * checked.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiayun.videoplayer.ui.R;

/** Binding of bjy_pb_fragment_ppt_point: the rows of the room outline's document pages, required. */
public final class BjyPbFragmentPptPointBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private BjyPbFragmentPptPointBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbFragmentPptPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards gives the root the parent's layout params while
    // still returning the root rather than the parent, which bind relies on.
    View root = inflater.inflate(R.layout.bjy_pb_fragment_ppt_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbFragmentPptPointBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    // findChildViewById searches the root's own children by id, so the list must sit inside this
    // layout's root.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // A missing list ends binding here with a NullPointerException whose message carries the
      // id's resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast to FrameLayout, so the layout's top element has to stay a FrameLayout.
    return new BjyPbFragmentPptPointBinding((FrameLayout) rootView, recyclerView);
  }
}
