/*
 * Inflates or wraps the bjy_base_answer_window_situation layout and keeps typed references to its
 * ConstraintLayout root and seven child views, including two StateTextView instances and a
 * FrameLayout. Both inflate overloads end in bind, and bind is the sole caller of the private
 * constructor. Lookups run in a fixed order, and the first missing id stops binding with a
 * NullPointerException naming it. A returned binding therefore always has all seven fields set and
 * they never change afterwards.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.livebase.widgets.view.StateTextView;
import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseAnswerWindowSituationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so bind accepts any view type found under this id.
   */
  @NonNull
  public final View dividerView1;

  @NonNull
  public final LinearLayout llRankingContainer;

  @NonNull
  public final LinearLayout llResultContainer;

  @NonNull
  public final FrameLayout situationContainer;

  @NonNull
  public final StateTextView tvRanking;

  @NonNull
  public final StateTextView tvResult;

  @NonNull
  public final TextView tvRuleDescription;

  /**
   * Reached only from bind, after every argument has been checked for null.
   */
  private BjyBaseAnswerWindowSituationBinding(@NonNull ConstraintLayout rootView,
      @NonNull View dividerView1, @NonNull LinearLayout llRankingContainer,
      @NonNull LinearLayout llResultContainer, @NonNull FrameLayout situationContainer,
      @NonNull StateTextView tvRanking, @NonNull StateTextView tvResult,
      @NonNull TextView tvRuleDescription) {
    this.rootView = rootView;
    this.dividerView1 = dividerView1;
    this.llRankingContainer = llRankingContainer;
    this.llResultContainer = llResultContainer;
    this.situationContainer = situationContainer;
    this.tvRanking = tvRanking;
    this.tvResult = tvResult;
    this.tvRuleDescription = tvRuleDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseAnswerWindowSituationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the XML root's layout attributes
    // are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseAnswerWindowSituationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here. Attaching happens
    // separately below.
    View root = inflater.inflate(R.layout.bjy_base_answer_window_situation, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseAnswerWindowSituationBinding bind(@NonNull View rootView) {
    // Look up each child; the first one missing ends the block and its id is reported.
    int id;
    // id tracks the lookup in progress, so after a break it names the missing view. If
    // situation_container and tv_result are both absent, the error names situation_container
    // because it is checked earlier.
    missingId: {
      id = R.id.divider_view1;
      View dividerView1 = ViewBindings.findChildViewById(rootView, id);
      if (dividerView1 == null) {
        break missingId;
      }

      id = R.id.ll_ranking_container;
      LinearLayout llRankingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRankingContainer == null) {
        break missingId;
      }

      id = R.id.ll_result_container;
      LinearLayout llResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (llResultContainer == null) {
        break missingId;
      }

      id = R.id.situation_container;
      FrameLayout situationContainer = ViewBindings.findChildViewById(rootView, id);
      if (situationContainer == null) {
        break missingId;
      }

      id = R.id.tv_ranking;
      StateTextView tvRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvRanking == null) {
        break missingId;
      }

      id = R.id.tv_result;
      StateTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_rule_description;
      TextView tvRuleDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRuleDescription == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point. Casting the root to ConstraintLayout is the last
      // step and throws ClassCastException if the layout's root is another type.
      return new BjyBaseAnswerWindowSituationBinding((ConstraintLayout) rootView, dividerView1,
          llRankingContainer, llResultContainer, situationContainer, tvRanking, tvResult,
          tvRuleDescription);
    }
    // The id is resolved to its resource name for a readable message. The missing view is
    // signalled with an unchecked NullPointerException, which reaches callers of inflate as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
