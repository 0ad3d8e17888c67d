/*
 * Binds a FrameLayout root holding one BJWebViewImpl, so callers get the web view without a lookup
 * of their own. Both inflate methods build the window_sy_browser layout and hand its root to bind,
 * which returns the binding only if the web view is found.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WindowSyBrowserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BJWebViewImpl syBrowserWebView;

  private WindowSyBrowserBinding(@NonNull FrameLayout rootView,
      @NonNull BJWebViewImpl syBrowserWebView) {
    this.rootView = rootView;
    this.syBrowserWebView = syBrowserWebView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowSyBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowSyBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the value passed to bind; attaching is done below instead,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.window_sy_browser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowSyBrowserBinding bind(@NonNull View rootView) {
    // A missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.sy_browser_web_view;
      BJWebViewImpl syBrowserWebView = ViewBindings.findChildViewById(rootView, id);
      if (syBrowserWebView == null) {
        break missingId;
      }

      // The root must itself be a FrameLayout or this cast throws ClassCastException; the web view
      // is searched for among the root's descendants, not matched against the root.
      return new WindowSyBrowserBinding((FrameLayout) rootView, syBrowserWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
