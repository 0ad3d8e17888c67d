/*
 * Binds the graphic live layout's views to typed fields: a content list, an empty-state image and
 * text, two image-and-text pairs, and a refresh layout. inflate creates the view tree and hands
 * its root to bind. bind resolves all eight children before constructing anything, so an instance
 * exists only when every view was found. A missing view produces a NullPointerException that names
 * its resource instead of a later null dereference.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.ixtavan.live.view.smartrefresh.layout.SmartRefreshLayout;

public final class BjyBaseFragmentGraphicLiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView graphicContentRecycler;

  @NonNull
  public final ImageView graphicNoContentIv;

  @NonNull
  public final TextView graphicNoContentTv;

  @NonNull
  public final ImageView placeIv;

  @NonNull
  public final TextView placeTv;

  @NonNull
  public final ImageView sequenceIv;

  @NonNull
  public final TextView sequenceTv;

  /**
   * Looked up and cast exactly like the platform widgets; bind only needs the id to resolve to a
   * view of this type.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private BjyBaseFragmentGraphicLiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView graphicContentRecycler, @NonNull ImageView graphicNoContentIv,
      @NonNull TextView graphicNoContentTv, @NonNull ImageView placeIv, @NonNull TextView placeTv,
      @NonNull ImageView sequenceIv, @NonNull TextView sequenceTv,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.graphicContentRecycler = graphicContentRecycler;
    this.graphicNoContentIv = graphicNoContentIv;
    this.graphicNoContentTv = graphicNoContentTv;
    this.placeIv = placeIv;
    this.placeTv = placeTv;
    this.sequenceIv = sequenceIv;
    this.sequenceTv = sequenceTv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentGraphicLiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentGraphicLiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach off lets the parent's layout params apply while keeping the
    // returned view the inflated root, which bind needs as its rootView.
    View root = inflater.inflate(R.layout.bjy_base_fragment_graphic_live, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentGraphicLiveBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still identifies
    // the failed child.
    missingId: {
      id = R.id.graphic_content_recycler;
      // findChildViewById searches the views beneath rootView, and the result is typed by the
      // assignment target.
      RecyclerView graphicContentRecycler = ViewBindings.findChildViewById(rootView, id);
      if (graphicContentRecycler == null) {
        break missingId;
      }

      id = R.id.graphic_no_content_iv;
      ImageView graphicNoContentIv = ViewBindings.findChildViewById(rootView, id);
      if (graphicNoContentIv == null) {
        break missingId;
      }

      id = R.id.graphic_no_content_tv;
      TextView graphicNoContentTv = ViewBindings.findChildViewById(rootView, id);
      if (graphicNoContentTv == null) {
        break missingId;
      }

      id = R.id.place_iv;
      ImageView placeIv = ViewBindings.findChildViewById(rootView, id);
      if (placeIv == null) {
        break missingId;
      }

      id = R.id.place_tv;
      TextView placeTv = ViewBindings.findChildViewById(rootView, id);
      if (placeTv == null) {
        break missingId;
      }

      id = R.id.sequence_iv;
      ImageView sequenceIv = ViewBindings.findChildViewById(rootView, id);
      if (sequenceIv == null) {
        break missingId;
      }

      id = R.id.sequence_tv;
      TextView sequenceTv = ViewBindings.findChildViewById(rootView, id);
      if (sequenceTv == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. Arguments follow the constructor's
      // parameter order, so a reordering there must be mirrored here.
      return new BjyBaseFragmentGraphicLiveBinding((ConstraintLayout) rootView, graphicContentRecycler, graphicNoContentIv, graphicNoContentTv, placeIv, placeTv, sequenceIv, sequenceTv, smartRefreshLayout);
    }
    // The message names the first absent view in lookup order. If several views are missing, only
    // graphic_content_recycler, say, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
