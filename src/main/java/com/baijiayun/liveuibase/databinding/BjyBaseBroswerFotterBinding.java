/*
 * Wraps an inflated bjy_base_broswer_fotter layout. It holds the ConstraintLayout root plus a
 * StateButton, a CheckBox and a TextView found by ID. Callers either use one of the two inflate
 * methods, which both end in bind, or pass an existing view straight to bind. Either way, bind
 * looks up every required view before the binding object is built, so a binding never has a null
 * field.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.widgets.StateButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseBroswerFotterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StateButton windowPublishBrowserBtnPublish;

  @NonNull
  public final CheckBox windowPublishBrowserCb;

  @NonNull
  public final TextView windowPublishBrowserTvTips;

  private BjyBaseBroswerFotterBinding(@NonNull ConstraintLayout rootView,
      @NonNull StateButton windowPublishBrowserBtnPublish, @NonNull CheckBox windowPublishBrowserCb,
      @NonNull TextView windowPublishBrowserTvTips) {
    this.rootView = rootView;
    this.windowPublishBrowserBtnPublish = windowPublishBrowserBtnPublish;
    this.windowPublishBrowserCb = windowPublishBrowserCb;
    this.windowPublishBrowserTvTips = windowPublishBrowserTvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseBroswerFotterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated view gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseBroswerFotterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and attaches by hand afterwards, so here parent
    // only supplies layout params. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.bjy_base_broswer_fotter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseBroswerFotterBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id still holding the
    // view that was not found. The checks therefore run in this order, and the error names the
    // first absent view.
    missingId: {
      id = R.id.window_publish_browser_btn_publish;
      StateButton windowPublishBrowserBtnPublish = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserBtnPublish == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_cb;
      CheckBox windowPublishBrowserCb = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserCb == null) {
        break missingId;
      }

      id = R.id.window_publish_browser_tv_tips;
      TextView windowPublishBrowserTvTips = ViewBindings.findChildViewById(rootView, id);
      if (windowPublishBrowserTvTips == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; a root of any other type fails
      // here with a ClassCastException.
      return new BjyBaseBroswerFotterBinding((ConstraintLayout) rootView,
          windowPublishBrowserBtnPublish, windowPublishBrowserCb, windowPublishBrowserTvTips);
    }
    // getResourceName returns the full package:type/entry form. For example, if the checkbox is
    // missing, the message ends with id/window_publish_browser_cb after the package prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
