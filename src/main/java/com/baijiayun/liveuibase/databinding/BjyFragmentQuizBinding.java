/*
 * Binds the bjy_fragment_quiz layout, a LinearLayout root holding a required progress bar and web
 * view plus an optional divider, close icon and title. inflate loads the layout detached, attaches
 * it when asked, and hands the root to bind. bind resolves every id and fails only when a required
 * one is absent. The three optional fields can be null in a valid binding, so callers must check
 * them before use.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyFragmentQuizBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbWebViewQuiz;

  /**
   * Nullable: this view may be absent from the inflated layout, and bind then stores null instead
   * of failing.
   */
  @Nullable
  public final View quizDividerView;

  @Nullable
  public final AppCompatImageView quizIcClose;

  @Nullable
  public final TextView quizTvTitle;

  @NonNull
  public final BJWebViewImpl wvQuizMain;

  private BjyFragmentQuizBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbWebViewQuiz, @Nullable View quizDividerView,
      @Nullable AppCompatImageView quizIcClose, @Nullable TextView quizTvTitle,
      @NonNull BJWebViewImpl wvQuizMain) {
    this.rootView = rootView;
    this.pbWebViewQuiz = pbWebViewQuiz;
    this.quizDividerView = quizDividerView;
    this.quizIcClose = quizIcClose;
    this.quizTvTitle = quizTvTitle;
    this.wvQuizMain = wvQuizMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bjy_fragment_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentQuizBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id; optional views may be null.
    int id;
    missingId: {
      id = R.id.pb_web_view_quiz;
      ProgressBar pbWebViewQuiz = ViewBindings.findChildViewById(rootView, id);
      if (pbWebViewQuiz == null) {
        break missingId;
      }

      // id is reassigned, but a missing divider, icon or title does not break out; if wv_quiz_main
      // is then missing, the error still names wv_quiz_main.
      id = R.id.quiz_divider_view;
      View quizDividerView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.quiz_ic_close;
      AppCompatImageView quizIcClose = ViewBindings.findChildViewById(rootView, id);

      id = R.id.quiz_tv_title;
      TextView quizTvTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.wv_quiz_main;
      BJWebViewImpl wvQuizMain = ViewBindings.findChildViewById(rootView, id);
      if (wvQuizMain == null) {
        break missingId;
      }

      // Example: a layout with the progress bar and web view but no title yields quizTvTitle ==
      // null inside a valid binding.
      return new BjyFragmentQuizBinding((LinearLayout) rootView, pbWebViewQuiz, quizDividerView,
          quizIcClose, quizTvTitle, wvQuizMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
