/*
 * Wraps the second loading layout, whose root is a RelativeLayout containing a progress container,
 * a background image, a logo image and a progress bar. inflate builds the tree and passes its root
 * to bind. bind checks the four children in declaration order and either returns a fully populated
 * binding or throws for the first child it cannot find.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.loading.ProgressBarWithNumber;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BjyBaseFragmentLoading2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout loadingProgressContainer;

  @NonNull
  public final ImageView windowLoadingBgIv;

  @NonNull
  public final ImageView windowLoadingLogoIv;

  /**
   * Declared as the module's own ProgressBarWithNumber, so the layout must use that class at this
   * id for the lookup result to fit.
   */
  @NonNull
  public final ProgressBarWithNumber windowLoadingProgressbar;

  private BjyBaseFragmentLoading2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout loadingProgressContainer, @NonNull ImageView windowLoadingBgIv,
      @NonNull ImageView windowLoadingLogoIv,
      @NonNull ProgressBarWithNumber windowLoadingProgressbar) {
    this.rootView = rootView;
    this.loadingProgressContainer = loadingProgressContainer;
    this.windowLoadingBgIv = windowLoadingBgIv;
    this.windowLoadingLogoIv = windowLoadingLogoIv;
    this.windowLoadingProgressbar = windowLoadingProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BjyBaseFragmentLoading2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BjyBaseFragmentLoading2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; attachment happens below through addView, so
    // the root returned to bind is always the inflated layout.
    View root = inflater.inflate(R.layout.bjy_base_fragment_loading2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BjyBaseFragmentLoading2Binding bind(@NonNull View rootView) {
    int id;
    // A break out of this labeled block skips the constructor, and control falls through to the
    // resource-name lookup with id still set to the failed child.
    missingId: {
      id = R.id.loading_progress_container;
      LinearLayout loadingProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressContainer == null) {
        break missingId;
      }

      id = R.id.window_loading_bg_iv;
      ImageView windowLoadingBgIv = ViewBindings.findChildViewById(rootView, id);
      if (windowLoadingBgIv == null) {
        break missingId;
      }

      id = R.id.window_loading_logo_iv;
      ImageView windowLoadingLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (windowLoadingLogoIv == null) {
        break missingId;
      }

      id = R.id.window_loading_progressbar;
      ProgressBarWithNumber windowLoadingProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (windowLoadingProgressbar == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so bind assumes the layout's top element has that
      // type.
      return new BjyBaseFragmentLoading2Binding((RelativeLayout) rootView,
          loadingProgressContainer, windowLoadingBgIv, windowLoadingLogoIv,
          windowLoadingProgressbar);
    }
    // The numeric id is resolved through the root's Resources to produce a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
