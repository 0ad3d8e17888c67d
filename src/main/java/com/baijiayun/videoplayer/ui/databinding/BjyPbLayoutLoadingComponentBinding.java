/*
 * Binds the loading layout, whose LinearLayout root holds a single tips text view. bind looks up
 * that one id and either returns the binding or throws with its name, so no instance can exist
 * without the text view.
 */
package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyPbLayoutLoadingComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the only child held. Its absence is the only case in which bind throws the
   * missing-view exception.
   */
  @NonNull
  public final TextView loadingTipsTv;

  private BjyPbLayoutLoadingComponentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView loadingTipsTv) {
    this.rootView = rootView;
    this.loadingTipsTv = loadingTipsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyPbLayoutLoadingComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyPbLayoutLoadingComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView after inflation, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.bjy_pb_layout_loading_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyPbLayoutLoadingComponentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loading_tips_tv;
      TextView loadingTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTipsTv == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this throws ClassCastException instead of the
      // missing-view exception.
      return new BjyPbLayoutLoadingComponentBinding((LinearLayout) rootView, loadingTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
