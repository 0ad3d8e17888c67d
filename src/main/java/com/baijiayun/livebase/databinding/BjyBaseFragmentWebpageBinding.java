/*
 * Binds the web page fragment layout to typed fields, so callers reach its web view and progress
 * bar without their own findViewById calls. Either inflate overload loads the layout and passes
 * its root to bind. bind looks up both children by ID and wraps them, together with the root, in
 * one object whose fields never change. If a child is absent, bind throws a NullPointerException
 * that names that child's resource ID. getRoot returns the LinearLayout, which callers attach to a
 * parent or set as a content view.
 */
package com.baijiayun.livebase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baijiayun.livebase.R;
import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentWebpageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BJWebViewImpl baseWebview;

  @NonNull
  public final ProgressBar pbWebViewQuiz;

  private BjyBaseFragmentWebpageBinding(@NonNull LinearLayout rootView,
      @NonNull BJWebViewImpl baseWebview, @NonNull ProgressBar pbWebViewQuiz) {
    this.rootView = rootView;
    this.baseWebview = baseWebview;
    this.pbWebViewQuiz = pbWebViewQuiz;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentWebpageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentWebpageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, and false leaves
    // attaching to the step below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.bjy_base_fragment_webpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentWebpageBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.base_webview;
      BJWebViewImpl baseWebview = ViewBindings.findChildViewById(rootView, id);
      if (baseWebview == null) {
        break missingId;
      }

      id = R.id.pb_web_view_quiz;
      ProgressBar pbWebViewQuiz = ViewBindings.findChildViewById(rootView, id);
      if (pbWebViewQuiz == null) {
        break missingId;
      }

      return new BjyBaseFragmentWebpageBinding((LinearLayout) rootView, baseWebview, pbWebViewQuiz);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
