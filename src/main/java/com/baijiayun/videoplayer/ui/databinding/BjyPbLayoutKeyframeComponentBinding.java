/*
 * Wraps the keyframe layout: a ConstraintLayout root holding a guideline, a bookmark image, a
 * recycler and the frame that contains the recycler. inflate builds the view tree and passes its
 * root to bind. bind finds the four children by id and returns a binding only if all of them are
 * present; otherwise it throws with the name of the first absent id.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutKeyframeComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a View subclass, so it is looked up by id like the other children and must be
   * present in the layout.
   */
  @NonNull
  public final Guideline bookmarkBenchmark;

  @NonNull
  public final ImageView keyframeBookmark;

  @NonNull
  public final RecyclerView keyframeRecycler;

  @NonNull
  public final FrameLayout keyframeRecyclerContainer;

  private BjyPbLayoutKeyframeComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bookmarkBenchmark, @NonNull ImageView keyframeBookmark,
      @NonNull RecyclerView keyframeRecycler,
      @NonNull FrameLayout keyframeRecyclerContainer) {
    this.rootView = rootView;
    this.bookmarkBenchmark = bookmarkBenchmark;
    this.keyframeBookmark = keyframeBookmark;
    this.keyframeRecycler = keyframeRecycler;
    this.keyframeRecyclerContainer = keyframeRecyclerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutKeyframeComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutKeyframeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root explicitly, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_pb_layout_keyframe_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutKeyframeComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookup order is guideline, bookmark, recycler, then container. The first null in that
      // order decides which id is reported.
      id = R.id.bookmark_benchmark;
      Guideline bookmarkBenchmark = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkBenchmark == null) {
        break missingId;
      }

      id = R.id.keyframe_bookmark;
      ImageView keyframeBookmark = ViewBindings.findChildViewById(rootView, id);
      if (keyframeBookmark == null) {
        break missingId;
      }

      id = R.id.keyframe_recycler;
      RecyclerView keyframeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (keyframeRecycler == null) {
        break missingId;
      }

      id = R.id.keyframe_recycler_container;
      FrameLayout keyframeRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
      if (keyframeRecyclerContainer == null) {
        break missingId;
      }

      // The root is cast rather than found by id. A root of any other class makes this line throw
      // ClassCastException.
      return new BjyPbLayoutKeyframeComponentBinding((ConstraintLayout) rootView, bookmarkBenchmark,
          keyframeBookmark, keyframeRecycler, keyframeRecyclerContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
