/*
 * Holds typed references to the views of a speaker list: two RecyclerView lists, title and heading
 * texts, an empty-state text, two Switch controls with their label texts, and a divider. The
 * inflate overloads build the tree from the layout and pass it to bind. bind looks up ten children
 * by ID in field order and stops at the first one missing, throwing with that view's resource
 * name. The ConstraintLayout root is exposed twice, as the binding root and as speakListContainer.
 */
package com.baijiayun.liveshow.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveshow.ui.R;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;

public final class BjyShowSpeakListFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvApplyingList;

  @NonNull
  public final RecyclerView rvSpeakingList;

  @NonNull
  public final TextView showOtherTv;

  @NonNull
  public final Switch showOthersSw;

  @NonNull
  public final Switch showSpeakApplySw;

  @NonNull
  public final TextView showSpeakApplyTv;

  @NonNull
  public final View speakDividerLine;

  /**
   * This is the same object as rootView, not a separate child view, because bind takes it from the
   * root by a cast.
   */
  @NonNull
  public final ConstraintLayout speakListContainer;

  @NonNull
  public final TextView speakTvTitle;

  @NonNull
  public final TextView tvApplyListTitle;

  @NonNull
  public final TextView tvSpeakingEmpty;

  /**
   * Only bind calls this, once all ten lookups have succeeded, so each non-null annotation holds
   * for instances it returns.
   */
  private BjyShowSpeakListFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvApplyingList, @NonNull RecyclerView rvSpeakingList,
      @NonNull TextView showOtherTv, @NonNull Switch showOthersSw,
      @NonNull Switch showSpeakApplySw, @NonNull TextView showSpeakApplyTv,
      @NonNull View speakDividerLine, @NonNull ConstraintLayout speakListContainer,
      @NonNull TextView speakTvTitle, @NonNull TextView tvApplyListTitle,
      @NonNull TextView tvSpeakingEmpty) {
    this.rootView = rootView;
    this.rvApplyingList = rvApplyingList;
    this.rvSpeakingList = rvSpeakingList;
    this.showOtherTv = showOtherTv;
    this.showOthersSw = showOthersSw;
    this.showSpeakApplySw = showSpeakApplySw;
    this.showSpeakApplyTv = showSpeakApplyTv;
    this.speakDividerLine = speakDividerLine;
    this.speakListContainer = speakListContainer;
    this.speakTvTitle = speakTvTitle;
    this.tvApplyListTitle = tvApplyListTitle;
    this.tvSpeakingEmpty = tvSpeakingEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyShowSpeakListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyShowSpeakListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params during inflation, but the view is attached only through
    // the explicit addView. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.bjy_show_speak_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyShowSpeakListFragmentBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so when the block is left early it still holds the ID
    // that failed.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return. For example, if
    // speak_tv_title is absent, the seven earlier lookups succeed and the error names
    // speak_tv_title.
    missingId: {
      id = R.id.rv_applying_list;
      RecyclerView rvApplyingList = ViewBindings.findChildViewById(rootView, id);
      if (rvApplyingList == null) {
        break missingId;
      }

      id = R.id.rv_speaking_list;
      RecyclerView rvSpeakingList = ViewBindings.findChildViewById(rootView, id);
      if (rvSpeakingList == null) {
        break missingId;
      }

      id = R.id.show_other_tv;
      TextView showOtherTv = ViewBindings.findChildViewById(rootView, id);
      if (showOtherTv == null) {
        break missingId;
      }

      id = R.id.show_others_sw;
      Switch showOthersSw = ViewBindings.findChildViewById(rootView, id);
      if (showOthersSw == null) {
        break missingId;
      }

      id = R.id.show_speak_apply_sw;
      Switch showSpeakApplySw = ViewBindings.findChildViewById(rootView, id);
      if (showSpeakApplySw == null) {
        break missingId;
      }

      id = R.id.show_speak_apply_tv;
      TextView showSpeakApplyTv = ViewBindings.findChildViewById(rootView, id);
      if (showSpeakApplyTv == null) {
        break missingId;
      }

      id = R.id.speak_divider_line;
      View speakDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (speakDividerLine == null) {
        break missingId;
      }

      // There is no ID lookup for the container: it is the root itself, so it can never be
      // reported missing. A root of another type throws ClassCastException here, after seven
      // lookups have already run.
      ConstraintLayout speakListContainer = (ConstraintLayout) rootView;

      id = R.id.speak_tv_title;
      TextView speakTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (speakTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_apply_list_title;
      TextView tvApplyListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyListTitle == null) {
        break missingId;
      }

      id = R.id.tv_speaking_empty;
      TextView tvSpeakingEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeakingEmpty == null) {
        break missingId;
      }

      // The same root reference fills both the rootView and speakListContainer parameters, once
      // cast and once through the local.
      return new BjyShowSpeakListFragmentBinding((ConstraintLayout) rootView, rvApplyingList,
          rvSpeakingList, showOtherTv, showOthersSw, showSpeakApplySw, showSpeakApplyTv,
          speakDividerLine, speakListContainer, speakTvTitle, tvApplyListTitle, tvSpeakingEmpty);
    }
    // Reached only through a break. For example, if only tv_speaking_empty is missing, nine
    // lookups pass and the message ends with id/tv_speaking_empty.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
