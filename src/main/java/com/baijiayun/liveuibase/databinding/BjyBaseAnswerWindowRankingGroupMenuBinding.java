/*
 * Wraps the bjy_base_answer_window_ranking_group_menu layout, whose root is itself the only
 * referenced view, so getRoot and answerMenuTv return the same TextView. inflate builds the view
 * and delegates to bind.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class BjyBaseAnswerWindowRankingGroupMenuBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView answerMenuTv;

  private BjyBaseAnswerWindowRankingGroupMenuBinding(@NonNull TextView rootView,
      @NonNull TextView answerMenuTv) {
    this.rootView = rootView;
    this.answerMenuTv = answerMenuTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingGroupMenuBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingGroupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, and the parent only supplies layout params. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.bjy_base_answer_window_ranking_group_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseAnswerWindowRankingGroupMenuBinding bind(@NonNull View rootView) {
    // The check runs despite the annotation, so a null argument fails here with the message
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup takes place; the root is cast directly, so a view that is not a TextView
    // throws ClassCastException.
    TextView answerMenuTv = (TextView) rootView;

    return new BjyBaseAnswerWindowRankingGroupMenuBinding((TextView) rootView, answerMenuTv);
  }
}
