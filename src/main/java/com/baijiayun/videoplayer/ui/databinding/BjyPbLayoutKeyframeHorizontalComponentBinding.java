/*
 * Binds the horizontal keyframe layout: two arrow images, an inner content container, a recycler
 * and a spacer view under a ConstraintLayout root. inflate builds the view tree and defers to
 * bind, which resolves five children by id in order and throws with the name of the first
 * unresolved id. The container field is not looked up at all: it is the root view itself, so
 * container and getRoot() return the same object.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutKeyframeHorizontalComponentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView arrowLeftIv;

  @NonNull
  public final AppCompatImageView arrowRightIv;

  /**
   * This is the same object as rootView, so changes made through either reference affect one view.
   */
  @NonNull
  public final ConstraintLayout container;

  /**
   * Unlike container, this view is found by id among the root's descendants.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final RecyclerView keyframeRecycler;

  /**
   * Declared as plain View, so a widget of any class carrying the space_view id is accepted.
   */
  @NonNull
  public final View spaceView;

  private BjyPbLayoutKeyframeHorizontalComponentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView arrowLeftIv, @NonNull AppCompatImageView arrowRightIv,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout contentContainer,
      @NonNull RecyclerView keyframeRecycler, @NonNull View spaceView) {
    this.rootView = rootView;
    this.arrowLeftIv = arrowLeftIv;
    this.arrowRightIv = arrowRightIv;
    this.container = container;
    this.contentContainer = contentContainer;
    this.keyframeRecycler = keyframeRecycler;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutKeyframeHorizontalComponentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutKeyframeHorizontalComponentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by hand after inflation, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.bjy_pb_layout_keyframe_horizontal_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutKeyframeHorizontalComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.arrow_left_iv;
      AppCompatImageView arrowLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowLeftIv == null) {
        break missingId;
      }

      id = R.id.arrow_right_iv;
      AppCompatImageView arrowRightIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowRightIv == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than by id, so it can never trigger the missing-view
      // exception. If the root is not a ConstraintLayout, this cast throws ClassCastException
      // before the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.keyframe_recycler;
      RecyclerView keyframeRecycler = ViewBindings.findChildViewById(rootView, id);
      if (keyframeRecycler == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      return new BjyPbLayoutKeyframeHorizontalComponentBinding((ConstraintLayout) rootView,
          arrowLeftIv, arrowRightIv, container, contentContainer, keyframeRecycler, spaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
