/*
 * Binds the menu layout: a FrameLayout root containing a recycler view. bind resolves only the
 * recycler by id. bjplayerRvFl is the root cast to FrameLayout, so bjplayerRvFl, rootView and
 * getRoot() all refer to one object.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutMenuComponentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not looked up by id. It holds the root view, the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout bjplayerRvFl;

  @NonNull
  public final RecyclerView rvBjplayer;

  private BjyPbLayoutMenuComponentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bjplayerRvFl, @NonNull RecyclerView rvBjplayer) {
    this.rootView = rootView;
    this.bjplayerRvFl = bjplayerRvFl;
    this.rvBjplayer = rvBjplayer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutMenuComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutMenuComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added explicitly after inflation, so parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.bjy_pb_layout_menu_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutMenuComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast comes before any lookup. A root that is not a FrameLayout therefore throws
      // ClassCastException even when the recycler is also absent.
      FrameLayout bjplayerRvFl = (FrameLayout) rootView;

      id = R.id.rv_bjplayer;
      RecyclerView rvBjplayer = ViewBindings.findChildViewById(rootView, id);
      if (rvBjplayer == null) {
        break missingId;
      }

      return new BjyPbLayoutMenuComponentBinding((FrameLayout) rootView, bjplayerRvFl, rvBjplayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
