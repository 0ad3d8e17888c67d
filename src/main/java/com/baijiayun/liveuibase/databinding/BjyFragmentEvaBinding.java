/*
 * Binds the views of the bjy_fragment_eva layout to typed fields: both inflate overloads inflate
 * the layout detached and pass the root to bind, which looks up the progress bar and the web view
 * by id and builds the instance. The one-argument inflate passes a null parent and false, so its
 * result is never attached. A missing child makes bind throw a NullPointerException naming the
 * resource, so callers get either a fully populated binding or an exception.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baijiayun.livebase.widgets.view.webview.BJWebViewImpl;
import com.baijiayun.liveuibase.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyFragmentEvaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbWebViewEva;

  @NonNull
  public final BJWebViewImpl wvEvaMain;

  private BjyFragmentEvaBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar pbWebViewEva,
      @NonNull BJWebViewImpl wvEvaMain) {
    this.rootView = rootView;
    this.pbWebViewEva = pbWebViewEva;
    this.wvEvaMain = wvEvaMain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyFragmentEvaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyFragmentEvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view equal to the layout's own root,
    // which bind casts to LinearLayout, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.bjy_fragment_eva, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyFragmentEvaBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.pb_web_view_eva;
      ProgressBar pbWebViewEva = ViewBindings.findChildViewById(rootView, id);
      if (pbWebViewEva == null) {
        break missingId;
      }

      id = R.id.wv_eva_main;
      BJWebViewImpl wvEvaMain = ViewBindings.findChildViewById(rootView, id);
      if (wvEvaMain == null) {
        break missingId;
      }

      return new BjyFragmentEvaBinding((LinearLayout) rootView, pbWebViewEva, wvEvaMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
