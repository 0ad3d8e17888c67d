/*
 * Binds the six children of the window_publish_browser layout, two ImageViews, an EditText, a
 * LinearLayout, a TextView and a BJWebViewImpl, to final fields. Callers inflate through either
 * inflate method or pass an existing view to bind; every path ends in bind, which checks the
 * children in declaration order and fails on the first one not found. Because the fields are fixed
 * at bind time, a child later swapped out of the tree is not reflected here.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WindowPublishBrowserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView windowPublishBrowserClear;

  @NonNull
  public final EditText windowPublishBrowserEtUrl;

  @NonNull
  public final ImageView windowPublishBrowserIvRefresh;

  @NonNull
  public final LinearLayout windowPublishBrowserLayoutSearch;

  @NonNull
  public final TextView windowPublishBrowserTips;

  /**
   * Held as BJWebViewImpl, so the layout must declare that class or a subclass for this ID, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final BJWebViewImpl windowPublishBrowserWebView;

  private WindowPublishBrowserBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView windowPublishBrowserClear, @NonNull EditText windowPublishBrowserEtUrl,
      @NonNull ImageView windowPublishBrowserIvRefresh,
      @NonNull LinearLayout windowPublishBrowserLayoutSearch,
      @NonNull TextView windowPublishBrowserTips,
      @NonNull BJWebViewImpl windowPublishBrowserWebView) {
    this.rootView = rootView;
    this.windowPublishBrowserClear = windowPublishBrowserClear;
    this.windowPublishBrowserEtUrl = windowPublishBrowserEtUrl;
    this.windowPublishBrowserIvRefresh = windowPublishBrowserIvRefresh;
    this.windowPublishBrowserLayoutSearch = windowPublishBrowserLayoutSearch;
    this.windowPublishBrowserTips = windowPublishBrowserTips;
    this.windowPublishBrowserWebView = windowPublishBrowserWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WindowPublishBrowserBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for the three-argument form with no parent and no attach, leaving the root
    // detached and without parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WindowPublishBrowserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.window_publish_browser, parent, false);
    // Attaching is done here rather than by the inflater so that the returned binding wraps the
    // inflated root; parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WindowPublishBrowserBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in field order, updating id each time; if both the clear icon and the web view
      // are missing, the clear icon's ID is the one reported.
      id = R.id.window_publish_browser_clear;
      ImageView windowPublishBrowserClear = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserClear == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_et_url;
      EditText windowPublishBrowserEtUrl = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserEtUrl == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_iv_refresh;
      ImageView windowPublishBrowserIvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserIvRefresh == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_layout_search;
      LinearLayout windowPublishBrowserLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserLayoutSearch == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_tips;
      TextView windowPublishBrowserTips = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserTips == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_web_view;
      BJWebViewImpl windowPublishBrowserWebView = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserWebView == null) {
        break missingId;
      }

      return new WindowPublishBrowserBinding((LinearLayout) rootView, windowPublishBrowserClear,
          windowPublishBrowserEtUrl, windowPublishBrowserIvRefresh, windowPublishBrowserLayoutSearch,
          windowPublishBrowserTips, windowPublishBrowserWebView);
    }
    // Only reached through a break, so id holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
