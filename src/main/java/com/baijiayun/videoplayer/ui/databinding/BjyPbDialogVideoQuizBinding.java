/*
 * Binds the bjy_pb_dialog_video_quiz layout, whose root is a ConstraintLayout, to fifteen public
 * final fields covering TextViews, ImageViews, nested ConstraintLayouts, a RecyclerView and a
 * plain View. Fourteen of them are found by id under the root. The fifteenth, the window
 * container, is the root view itself, cast rather than searched for. Inflate produces the tree,
 * bind checks the fourteen ids in a fixed order and builds the binding only when all exist, and
 * getRoot hands back the same root that fills the window container field.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Any binding that exists has all fifteen view fields non-null, because the constructor is private
 * and bind calls it only after every check passes.
 */
public final class BjyPbDialogVideoQuizBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView videoQuizBackoffTip;

  @NonNull
  public final TextView videoQuizConfirmTv;

  @NonNull
  public final ConstraintLayout videoQuizContainer;

  @NonNull
  public final ConstraintLayout videoQuizContentContainer;

  @NonNull
  public final ImageView videoQuizIllustrationIv;

  @NonNull
  public final RecyclerView videoQuizOptionsRecycler;

  @NonNull
  public final TextView videoQuizResultAnalysisTv;

  @NonNull
  public final ConstraintLayout videoQuizResultContainer;

  @NonNull
  public final ImageView videoQuizResultIv;

  @NonNull
  public final TextView videoQuizSkipTv;

  /**
   * Typed as plain View, so any widget class with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View videoQuizSplit;

  @NonNull
  public final TextView videoQuizTitleTv;

  @NonNull
  public final TextView videoQuizTypeTv;

  /**
   * Holds the same object as rootView; the binding exposes one ConstraintLayout through two
   * references.
   */
  @NonNull
  public final ConstraintLayout videoQuizWindowContainer;

  @NonNull
  public final TextView videoQuizWindowTitle;

  private BjyPbDialogVideoQuizBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView videoQuizBackoffTip, @NonNull TextView videoQuizConfirmTv,
      @NonNull ConstraintLayout videoQuizContainer,
      @NonNull ConstraintLayout videoQuizContentContainer,
      @NonNull ImageView videoQuizIllustrationIv, @NonNull RecyclerView videoQuizOptionsRecycler,
      @NonNull TextView videoQuizResultAnalysisTv,
      @NonNull ConstraintLayout videoQuizResultContainer, @NonNull ImageView videoQuizResultIv,
      @NonNull TextView videoQuizSkipTv, @NonNull View videoQuizSplit,
      @NonNull TextView videoQuizTitleTv, @NonNull TextView videoQuizTypeTv,
      @NonNull ConstraintLayout videoQuizWindowContainer, @NonNull TextView videoQuizWindowTitle) {
    this.rootView = rootView;
    this.videoQuizBackoffTip = videoQuizBackoffTip;
    this.videoQuizConfirmTv = videoQuizConfirmTv;
    this.videoQuizContainer = videoQuizContainer;
    this.videoQuizContentContainer = videoQuizContentContainer;
    this.videoQuizIllustrationIv = videoQuizIllustrationIv;
    this.videoQuizOptionsRecycler = videoQuizOptionsRecycler;
    this.videoQuizResultAnalysisTv = videoQuizResultAnalysisTv;
    this.videoQuizResultContainer = videoQuizResultContainer;
    this.videoQuizResultIv = videoQuizResultIv;
    this.videoQuizSkipTv = videoQuizSkipTv;
    this.videoQuizSplit = videoQuizSplit;
    this.videoQuizTitleTv = videoQuizTitleTv;
    this.videoQuizTypeTv = videoQuizTypeTv;
    this.videoQuizWindowContainer = videoQuizWindowContainer;
    this.videoQuizWindowTitle = videoQuizWindowTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbDialogVideoQuizBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the root comes back detached and without
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbDialogVideoQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params during inflation; attaching happens in
    // the branch below and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_pb_dialog_video_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbDialogVideoQuizBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The fourteen id lookups run in field order, and each one sets id first. If
    // video_quiz_options_recycler were absent, the five views before it would be found, its check
    // would break, and the exception would name that id.
    missingId: {
      id = R.id.video_quiz_backoff_tip;
      TextView videoQuizBackoffTip = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizBackoffTip == null) {
        break missingId;
      }

      id = R.id.video_quiz_confirm_tv;
      TextView videoQuizConfirmTv = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizConfirmTv == null) {
        break missingId;
      }

      id = R.id.video_quiz_container;
      ConstraintLayout videoQuizContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizContainer == null) {
        break missingId;
      }

      id = R.id.video_quiz_content_container;
      ConstraintLayout videoQuizContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizContentContainer == null) {
        break missingId;
      }

      id = R.id.video_quiz_illustration_iv;
      ImageView videoQuizIllustrationIv = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizIllustrationIv == null) {
        break missingId;
      }

      id = R.id.video_quiz_options_recycler;
      // The lookup is generic, so the view found under this id is used as a RecyclerView; a
      // different class there would fail with ClassCastException, not with a null check.
      RecyclerView videoQuizOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizOptionsRecycler == null) {
        break missingId;
      }

      id = R.id.video_quiz_result_analysis_tv;
      TextView videoQuizResultAnalysisTv = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizResultAnalysisTv == null) {
        break missingId;
      }

      id = R.id.video_quiz_result_container;
      ConstraintLayout videoQuizResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizResultContainer == null) {
        break missingId;
      }

      id = R.id.video_quiz_result_iv;
      ImageView videoQuizResultIv = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizResultIv == null) {
        break missingId;
      }

      id = R.id.video_quiz_skip_tv;
      TextView videoQuizSkipTv = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizSkipTv == null) {
        break missingId;
      }

      id = R.id.video_quiz_split;
      View videoQuizSplit = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizSplit == null) {
        break missingId;
      }

      id = R.id.video_quiz_title_tv;
      TextView videoQuizTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizTitleTv == null) {
        break missingId;
      }

      id = R.id.video_quiz_type_tv;
      TextView videoQuizTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizTypeTv == null) {
        break missingId;
      }

      // This field is not looked up: ViewBindings.findChildViewById searches only the root's
      // children and their descendants, never the root itself, so the id carried by the root is
      // taken by cast instead. No id is assigned for this step, so it can never be the id named in
      // the exception.
      ConstraintLayout videoQuizWindowContainer = (ConstraintLayout) rootView;

      id = R.id.video_quiz_window_title;
      TextView videoQuizWindowTitle = ViewBindings.findChildViewById(rootView, id);
      if (videoQuizWindowTitle == null) {
        break missingId;
      }

      // rootView appears twice in this call, once as the root and once as the window container, so
      // both fields refer to one view; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new BjyPbDialogVideoQuizBinding((ConstraintLayout) rootView, videoQuizBackoffTip,
          videoQuizConfirmTv, videoQuizContainer, videoQuizContentContainer, videoQuizIllustrationIv,
          videoQuizOptionsRecycler, videoQuizResultAnalysisTv, videoQuizResultContainer,
          videoQuizResultIv, videoQuizSkipTv, videoQuizSplit, videoQuizTitleTv, videoQuizTypeTv,
          videoQuizWindowContainer, videoQuizWindowTitle);
    }
    // Reached only after a break, and the id is then one of the fourteen searched ids.
    // getResourceName turns it into package:id/name, so the NullPointerException points straight
    // at the absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
